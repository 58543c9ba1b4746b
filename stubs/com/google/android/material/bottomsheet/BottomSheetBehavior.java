/*
 * Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior: shows (collapsed,
 * expanded) or hides (GONE) its sheet view and tells the callbacks.
 */
package com.google.android.material.bottomsheet;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BottomSheetBehavior {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    private static final Map<View, BottomSheetBehavior> BEHAVIORS = new WeakHashMap<>();
    private final WeakReference<View> sheet;
    private final List<BottomSheetCallback> callbacks = new ArrayList<>();
    private int state = STATE_COLLAPSED;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        /** Offset from -1 (hidden) through 0 (collapsed) to 1 (expanded). */
        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    private BottomSheetBehavior(View sheet) {
        this.sheet = new WeakReference<>(sheet);
    }

    /** The behavior of this sheet view (the same one on every call). */
    public static BottomSheetBehavior from(View view) {
        // Any view gets a behavior here, kept per view; Material's from() throws unless the view's
        // CoordinatorLayout params hold a BottomSheetBehavior.
        return BEHAVIORS.computeIfAbsent(view, BottomSheetBehavior::new);
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        callbacks.add(callback);
    }

    public int getState() {
        return state;
    }

    /**
     * Jumps straight to the new state with one onSlide call, without Material's settling
     * animation.
     */
    public void setState(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        View sheet = this.sheet.get();
        sheet.setVisibility(newState == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        float offset = newState == STATE_HIDDEN ? -1f : newState == STATE_EXPANDED ? 1f : 0f;
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onSlide(sheet, offset);
            callback.onStateChanged(sheet, newState);
        }
    }
}
