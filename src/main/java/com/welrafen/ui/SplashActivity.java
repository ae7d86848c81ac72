/*
 * Shows the splash layout for SPLASH_TIME through a main-looper Handler, then starts
 * TabViewActivity and finishes, so back does not return to the splash.
 */
package com.welrafen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.welrafen.R;
import com.welrafen.utils.BaseActivity;

/**
 * The launcher: shows the app's name, then opens the tabs and finishes.
 */
public class SplashActivity extends BaseActivity {

    /**
     * In milliseconds, as postDelayed reads it: 1500 is 1.5 s.
     */
    public static final int SPLASH_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, TabViewActivity.class));
                finish();
            }
        }, SPLASH_TIME);
    }
}
