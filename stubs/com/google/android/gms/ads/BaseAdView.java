/*
 * Stand-in for AdMob's BaseAdView: a small box that shows the word "Ad" once an ad is loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class BaseAdView extends TextView {

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** No ad server is asked, so the unit id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    /** The box takes at least the banner size. */
    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinWidth(Math.round(adSize.width * density));
        setMinHeight(Math.round(adSize.height * density));
    }

    /** Loads at once: the box shows "Ad". */
    public void loadAd(AdRequest adRequest) {
        setBackgroundColor(Color.LTGRAY);
        setText("Ad");
    }

    /** Nothing plays, so there is nothing to pause. */
    public void pause() {
    }

    /** Nothing plays, so there is nothing to resume. */
    public void resume() {
    }

    /** Empties the box. */
    public void destroy() {
        setBackgroundColor(Color.TRANSPARENT);
        setText(null);
    }
}
