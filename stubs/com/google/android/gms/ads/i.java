/*
 * Stand-in for the Google Mobile Ads interstitial (an ad service is not rebuilt here): it never
 * loads, so b() stays false, c() has nothing to show and the listener set with a(..) is never
 * told of a closed ad.
 */
package com.google.android.gms.ads;

public class i {

    public void a(b_2 listener) {
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
