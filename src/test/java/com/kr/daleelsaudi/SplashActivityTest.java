/*
 * Starts the app's launcher activity the way the launcher does and taps one language button. It
 * then checks the language flag, the menu activity started next and that the splash finishes, once
 * for each language.
 */
package com.kr.daleelsaudi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kr.daleelsaudi.application.ApplicationClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1: the app starts from the manifest's launcher activity, and each language button opens the
 * menu in that language.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Starts the launcher activity as Android would: by the manifest's MAIN/LAUNCHER entry.
     */
    static SplashActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // If the manifest had no launcher entry, this intent would be null and the next line would
        // throw.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast fails if the manifest's launcher is any activity other than SplashActivity.
        return (SplashActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void eachLanguageButtonOpensTheMenuInThatLanguage() throws Exception {
        for (boolean english : new boolean[]{false, true}) {
            // The flag starts opposite to the button's language, so the assertion shows that the
            // tap set it, not a value left over from an earlier run.
            ApplicationClass.isEnglish = !english;
            SplashActivity splash = launch();
            (english ? splash.EnglishBtn : splash.ArabicBtn).performClick();
            assertEquals(english, ApplicationClass.isEnglish);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
            // Splash finishes after starting the menu.
            assertTrue(splash.isFinishing());
        }
    }
}
