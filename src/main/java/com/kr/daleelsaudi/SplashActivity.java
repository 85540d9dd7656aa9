/*
 * Launch screen that asks the user to pick a language. It opens and closes the database once, then
 * either button sets the shared ApplicationClass.isEnglish flag and moves on to MenuActivity.
 */
package com.kr.daleelsaudi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kr.daleelsaudi.application.ApplicationClass;
import com.kr.daleelsaudi.customs.SQLiteDB;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.btn_lang_ar)
    Button ArabicBtn;
    @BindView(R.id.btn_lang_en)
    Button EnglishBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // The SQLiteDB connection is opened and released straight away, so openDataBase runs at
        // launch before the menu is shown.
        SQLiteDB db = new SQLiteDB(getApplicationContext());
        db.openDataBase();
        db.close();
        ArabicBtn.setOnClickListener(this);
        EnglishBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ArabicBtn) {
            ApplicationClass.isEnglish = false;
        } else if (v == EnglishBtn) {
            ApplicationClass.isEnglish = true;
        }
        startActivity(new Intent(this, MenuActivity.class));
        // Finishing removes the splash from the back stack, so Back from the menu does not return
        // to the language choice.
        finish();

    }
}
