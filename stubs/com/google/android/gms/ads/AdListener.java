/*
 * Stand-in for the Google Mobile Ads listener under its long name.
 */
package com.google.android.gms.ads;

public abstract class AdListener extends b_2 {
}
