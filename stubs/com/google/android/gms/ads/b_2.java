/*
 * Stand-in for the Google Mobile Ads listener: a() is told when an ad is closed.
 */
package com.google.android.gms.ads;

public abstract class b_2 {
    public void a() {
    }
}
