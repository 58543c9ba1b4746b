/*
 * Stand-in for com.google.android.material.snackbar.Snackbar: a short message bar at the bottom of
 * the screen's content (or of the nearest FrameLayout around the given view), removed after its duration.
 */
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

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

    /**
     * Makes a bar with the text for the CoordinatorLayout or the activity's content frame that holds
     * view, else for the nearest FrameLayout around it.
     */
    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup nearest = null;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof CoordinatorLayout || v.getId() == android.R.id.content) {
                return new Snackbar((ViewGroup) v, text, duration);
            }
            if (nearest == null && v instanceof FrameLayout) {
                nearest = (ViewGroup) v;
            }
        }
        if (nearest == null) {
            throw new IllegalArgumentException("No FrameLayout holds the given view.");
        }
        return new Snackbar(nearest, text, duration);
    }

    /** Shows the bar; it goes away after 1.5 s (short), 2.75 s (long) or never (indefinite). */
    public void show() {
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (duration != LENGTH_INDEFINITE) {
            bar.postDelayed(() -> parent.removeView(bar), duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration);
        }
    }
}
