/*
 * Displays the privacy policy layout and holds no logic beyond inflating activity_privacy_policy.
 */
package com.ixlefen.strangersvideochat.universalvideocall.activities;

import android.os.Bundle;

import com.ixlefen.strangersvideochat.universalvideocall.R;

public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
