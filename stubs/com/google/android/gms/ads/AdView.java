/*
 * Stand-in for AdMob's AdView (banner).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Through BaseAdView this is a TextView here; AdMob's AdView is a ViewGroup.
 */
public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
