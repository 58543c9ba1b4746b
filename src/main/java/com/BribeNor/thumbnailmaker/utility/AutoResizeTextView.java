/*
 * Shrinks one line of text to fit the view. The constructor records the layout's text size as the
 * ceiling, and each text change requests a layout. Each layout then steps down from that ceiling
 * one pixel at a time until the text's width and line spacing fit the padded box.
 */
package com.BribeNor.thumbnailmaker.utility;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text, from the size set in the layout, until it fits its
 * width and height.
 */
public class AutoResizeTextView extends TextView {
    /**
     * Pixel size read once in the constructor; each fit restarts from it, so shorter text can grow
     * back.
     */
    private final float maxTextSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Trial sizes go on a copy, leaving the view's own paint untouched.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // Stops at 1 px even if the text still overflows.
        while (size > 1 && (paint.measureText(getText().toString()) > width || paint.getFontSpacing() > height)) {
            size--;
            paint.setTextSize(size);
        }
        // Setting the size requests another layout, so skipping equal sizes keeps layouts from
        // repeating without end.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
