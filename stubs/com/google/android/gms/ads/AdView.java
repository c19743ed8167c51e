/*
 * Stand-in for the Google Mobile Ads banner: an empty view whose loadAd never loads one.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void loadAd() {
    }
}
