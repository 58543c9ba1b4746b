package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A photo slot of the collage editor. Its mask drawable is drawn as the slot's shape, and the
 * picture holder (child 1) is clipped to that shape; the other children are drawn as they are.
 */
public class StickerImageView extends FrameLayout {
    private final Paint maskPaint = new Paint();
    private Drawable mask;

    public StickerImageView(Context context) {
        super(context);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setWillNotDraw(false);
    }

    /** The mask, a drawable resource id (0 = none: a plain box). */
    public void setDrawable(int resId) {
        mask = resId == 0 ? null : getContext().getDrawable(resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mask != null) {
            mask.setBounds(0, 0, getWidth(), getHeight());
            mask.draw(canvas);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (mask == null || child != getChildAt(1)) {
            return super.drawChild(canvas, child, drawingTime);
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        mask.draw(canvas);
        canvas.restoreToCount(layer);
        return more;
    }
}
