/*
 * Forwards straight to LoginActivity and finishes, so the back button never returns to this
 * screen.
 */
package com.ixlefen.strangersvideochat.universalvideocall.activities;

import android.os.Bundle;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginActivity.start(this);
        finish();
    }
}
