package com.kr.daleelsaudi.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the language chosen on the splash screen for this run, and the chosen city position,
 * which is kept in the app's preferences so that it survives a restart.
 */
public class ApplicationClass extends Application {
    public static boolean isEnglish;
    private static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static int getCity() {
        return preferences.getInt("city", 0);
    }

    public static void setCity(int city) {
        preferences.edit().putInt("city", city).apply();
    }
}
