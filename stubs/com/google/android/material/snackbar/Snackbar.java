/*
 * Stand-in for com.google.android.material.snackbar.Snackbar: a short message bar at the bottom of
 * the nearest FrameLayout around the given view, removed after its duration.
 * Shrunk names the app calls: Z (make), P (show).
 */
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final TextView bar;
    private final int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        bar = new TextView(parent.getContext());
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xFF323232);
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
    }

    /** Makes a bar with the text for the FrameLayout that holds view (or view itself). */
    public static Snackbar Z(View view, CharSequence text, int duration) {
        View frame = view;
        while (!(frame instanceof FrameLayout)) {
            ViewParent up = frame.getParent();
            if (!(up instanceof View)) {
                throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
            }
            frame = (View) up;
        }
        return new Snackbar((ViewGroup) frame, text, duration);
    }

    /** Shows the bar; it goes away after 1.5 s (short), 2.75 s (long) or never (indefinite). */
    public void P() {
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (duration != LENGTH_INDEFINITE) {
            bar.postDelayed(() -> parent.removeView(bar), duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration);
        }
    }
}
