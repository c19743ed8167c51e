/*
 * Creates ads for screens: an interstitial whose loading depends on the shared Config.adsFlag, and
 * a banner placed into a given container. It also resets that flag to "onWork" after a delay.
 */
package com.ixlefen.strangersvideochat.universalvideocall.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsHelper {
    // After an interstitial was shown, no new one is loaded for this long.
    private static final int ADS_RESUME_DELAY = 60000;

    public InterstitialAd createInterstitial(Context context) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        // Only the exact string "offWork" holds the load back; "onWork" or any other value loads
        // at once.
        if (!Config.adsFlag.equals("offWork")) {
            interstitialAd.loadAd();
        }
        return interstitialAd;
    }

    public void showBannerAd(Activity activity, View container) {
        AdView adView = new AdView(activity);
        ((ViewGroup) container).addView(adView);
        adView.loadAd();
    }

    public void resumeAdsAfterDelay() {
        // new Handler() binds to the calling thread's Looper, so this must be called from the main
        // thread or another looper thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Config.adsFlag = "onWork";
            }
        }, ADS_RESUME_DELAY);
    }
}
