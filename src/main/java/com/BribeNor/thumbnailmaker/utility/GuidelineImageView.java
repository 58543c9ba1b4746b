package com.BribeNor.thumbnailmaker.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.BribeNor.thumbnailmaker.R;

/**
 * Laid over the canvas: draws a grid of thirds and, while a sticker's centre sits on the
 * canvas's middle, the middle line it sits on.
 */
public class GuidelineImageView extends ImageView {
    private final Paint gridPaint = new Paint();
    private final Paint centrePaint = new Paint();
    private boolean centredX;
    private boolean centredY;

    public GuidelineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gridPaint.setColor(0xAA9E9E9E);
        gridPaint.setStrokeWidth(density);
        centrePaint.setColor(getResources().getColor(R.color.colorAccent, null));
        centrePaint.setStrokeWidth(2 * density);
    }

    /**
     * centredX: the sticker's centre is on the vertical middle line (x = width / 2); centredY: on
     * the horizontal one. Each shows its line.
     */
    public void showGuidelines(boolean centredX, boolean centredY) {
        this.centredX = centredX;
        this.centredY = centredY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(width * i / 3, 0, width * i / 3, height, gridPaint);
            canvas.drawLine(0, height * i / 3, width, height * i / 3, gridPaint);
        }
        if (centredX) {
            canvas.drawLine(width / 2, 0, width / 2, height, centrePaint);
        }
        if (centredY) {
            canvas.drawLine(0, height / 2, width, height / 2, centrePaint);
        }
    }
}
