/*
 * Keeps a context and a listener through the private constructor and create(), and hands both to a
 * new TextOptionsView on each build(); the enums name the style, alignment and move choices that
 * view reports.
 */
package a8;

import android.content.Context;

/**
 * Builds the text sticker options panel, and names the choices it reports.
 */
public class TextOptions {

    public enum Style {
        NORMAL, BOLD, ITALIC
    }

    public enum Align {
        LEFT, CENTER, RIGHT
    }

    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM, CENTER
    }

    private final Context context;
    private final TextOptionsView.Listener listener;

    private TextOptions(Context context, TextOptionsView.Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static TextOptions create(Context context, TextOptionsView.Listener listener) {
        return new TextOptions(context, listener);
    }

    /**
     * The returned view has no layout yet: its init() must run before getView() or any setter.
     */
    public TextOptionsView build() {
        return new TextOptionsView(context, listener);
    }
}
