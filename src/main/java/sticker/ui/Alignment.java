package sticker.ui;

import android.content.Context;

/**
 * Builds the image sticker options panel, and names the ways it nudges a sticker.
 */
public class Alignment {

    public enum Anchor {
        LEFT, TOP, RIGHT, BOTTOM, CENTER
    }

    private final Context context;
    private final DrawableOptionsView.Listener listener;

    private Alignment(Context context, DrawableOptionsView.Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Alignment create(Context context, DrawableOptionsView.Listener listener) {
        return new Alignment(context, listener);
    }

    public DrawableOptionsView build() {
        return new DrawableOptionsView(context, listener);
    }
}
