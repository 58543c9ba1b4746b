/*
 * Stand-in for the maker's seek bar widget: the bar is drawn from the start point (0 when the
 * range holds it, else the nearer end) to the thumb; touch moves the thumb and reports the value.
 */
package com.msl.drawablestickerview_module.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StartPointSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double min = 0.0;
    private double max = 100.0;
    private double value;
    private OnSeekBarChangeListener listener;

    public interface OnSeekBarChangeListener {
        void onValueChanged(StartPointSeekBar bar, double value);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRange(double min, double max) {
        this.min = min;
        this.max = max;
        setProgress(value);
    }

    /** Moves the thumb without calling the listener. */
    public void setProgress(double progress) {
        value = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    public double getnormalizedToValue() {
        return value;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float toX(double v) {
        float radius = getHeight() / 4f;
        return radius + (float) ((v - min) / (max - min)) * (getWidth() - 2 * radius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(getHeight() / 8f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(toX(min), y, toX(max), y, paint);
        paint.setColor(0xFF2196F3);
        canvas.drawLine(toX(Math.max(min, Math.min(max, 0.0))), y, toX(value), y, paint);
        canvas.drawCircle(toX(value), y, getHeight() / 4f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        float radius = getHeight() / 4f;
        setProgress(min + (event.getX() - radius) / (getWidth() - 2 * radius) * (max - min));
        if (listener != null) {
            listener.onValueChanged(this, value);
        }
        return true;
    }
}
