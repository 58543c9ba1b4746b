/*
 * Stand-in for AdMob's AdView (banner); b(a4.f_2) is the shrunk name of loadAd.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

import a4.f_2;

public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void b(f_2 adRequest) {
        loadAd(adRequest);
    }
}
