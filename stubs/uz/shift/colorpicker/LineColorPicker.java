/*
 * Stand-in for LineColorPicker: a horizontal strip of colour cells; a touch selects a cell and
 * reports its colour.
 */
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View {
    private final Paint paint = new Paint();
    private final Paint marker = new Paint();
    private int[] colors = new int[0];
    private int selectedColor;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        marker.setStyle(Paint.Style.STROKE);
        marker.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /** The selected cell is outlined in black, or white on a dark colour. */
    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight(), paint);
            if (colors[i] == selectedColor) {
                marker.setColor(Color.luminance(colors[i]) < 0.5f ? Color.WHITE : Color.BLACK);
                float inset = marker.getStrokeWidth() / 2;
                canvas.drawRect(i * cell + inset, inset, (i + 1) * cell - inset, getHeight() - inset, marker);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colors.length == 0 || getWidth() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int cell = Math.max(0, Math.min(colors.length - 1, (int) (event.getX() * colors.length / getWidth())));
            setSelectedColor(colors[cell]);
            if (listener != null) {
                listener.onColorChanged(selectedColor);
            }
            performClick();
        }
        return true;
    }
}
