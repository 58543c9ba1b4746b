package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import c2.PageData;

import database.StickerDatabase;

import drameria.AppUtils;
import drameria.ScreenUtils;

/**
 * Renders a stored page as the editor shows it: the background, its blurred copy faded in by the
 * page's blur value, the overlay at its opacity and the stickers on top.
 */
public class ImageRenderer extends StickerRenderer {

    private final Context context;

    public ImageRenderer(Context context, Point screenSize) {
        super(context, screenSize);
        this.context = context;
    }

    /**
     * Returns null when the page background cannot be built.
     */
    public Bitmap renderBitmap(int pageId) {
        Bitmap stickers = renderPage(pageId);
        if (stickers == null) {
            return null;
        }
        Bitmap result = layers(pageId);
        new Canvas(result).drawBitmap(stickers, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * The page without its stickers: the background with its blur and overlay, at renderBitmap's
     * size. Returns null when the page background cannot be built.
     */
    public Bitmap renderBackground(int pageId) {
        return renderPage(pageId) == null ? null : layers(pageId);
    }

    /**
     * The background renderPage built, its blurred copy and the overlay.
     */
    private Bitmap layers(int pageId) {
        StickerDatabase db = StickerDatabase.getInstance(context);
        PageData pageData = db.getPage(pageId);
        db.close();

        int width = background.getWidth();
        int height = background.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(background, 0, 0, paint);
        paint.setAlpha(pageData.getBlurValue());
        canvas.drawBitmap(ScreenUtils.blurBitmap(context, background), 0, 0, paint);

        int overlayId = context.getResources().getIdentifier(pageData.getOverlayPath(), "drawable", context.getPackageName());
        if (overlayId != 0) {
            Bitmap overlay = AppUtils.cropBitmap(BitmapFactory.decodeResource(context.getResources(), overlayId), width, height);
            paint.setAlpha(pageData.getOverlayOpacity());
            canvas.drawBitmap(overlay, null, new Rect(0, 0, width, height), paint);
        }
        return result;
    }
}
