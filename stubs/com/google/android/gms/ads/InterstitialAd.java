/*
 * Stand-in for the Google Mobile Ads interstitial under its long name: loadAd never loads one.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends i {

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        a(listener);
    }

    public void loadAd() {
    }
}
