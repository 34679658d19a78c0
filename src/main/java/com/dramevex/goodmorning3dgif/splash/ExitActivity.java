package com.dramevex.goodmorning3dgif.splash;

import android.os.Bundle;

import com.sm.tracking.SMProjectAppCompatActivity;

/**
 * Opened by Yes in the exit dialog: closes the app, every screen of its task with it.
 */
public class ExitActivity extends SMProjectAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
