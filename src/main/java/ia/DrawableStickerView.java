package ia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;

import database.StickerDatabase;

import java.io.File;

/**
 * A picture sticker, stretched over its box. The picture is the file at path when path is
 * absolute, else for source "Server" the file Pictures/Stickers/<path>.png of the app's external
 * files, else the drawable resource named path. It is drawn with its opacity, tint, hue rotation,
 * flips and, for a shadow blur above 0, a black blurred shadow of that radius (picture pixels)
 * under it. Its DrawableStickerData is a copy of the one it was made from.
 */
public class DrawableStickerView extends StickerItem {

    private final DrawableStickerData data = new DrawableStickerData();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Bitmap bitmap;

    public DrawableStickerView(Context context, DrawableStickerData data) {
        StickerDatabase.readValues(StickerDatabase.toValues(data), this.data);
        load();
        String path = data.path;
        if (path.startsWith("/")) {
            bitmap = BitmapFactory.decodeFile(path);
        } else if ("Server".equals(data.source)) {
            File stickers = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
            bitmap = BitmapFactory.decodeFile(new File(stickers, path + ".png").getPath());
        } else {
            int id = context.getResources().getIdentifier(path, "drawable", context.getPackageName());
            bitmap = id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
        }
    }

    @Override
    void load() {
        x = data.x;
        y = data.y;
        width = data.width;
        height = data.height;
        rotation = data.rotation;
        scale = data.scale;
        flipH = data.flipH != 0;
        flipV = data.flipV != 0;
    }

    @Override
    Object sync() {
        data.x = x;
        data.y = y;
        data.width = width;
        data.height = height;
        data.rotation = rotation;
        data.scale = scale;
        data.flipH = flipH ? 1 : 0;
        data.flipV = flipV ? 1 : 0;
        data.visible = visible;
        return data;
    }

    public DrawableStickerData getData() {
        sync();
        return data;
    }

    public void setOpacity(int alpha) {
        data.alpha = alpha;
    }

    public int getOpacity() {
        return data.alpha;
    }

    /**
     * Tints the picture with this colour (its alpha is the strength); 0 for no tint.
     */
    public void setColor(int color) {
        data.color = color;
    }

    /**
     * Rotates the picture's hues by this many degrees.
     */
    public void setHue(int hue) {
        data.hue = hue;
    }

    public int getHue() {
        return data.hue;
    }

    public void setShadowBlur(int radius) {
        data.shadowBlur = radius;
    }

    public int getShadowBlur() {
        return data.shadowBlur;
    }

    @Override
    void drawContent(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scaleX = width / (float) bitmap.getWidth();
        float scaleY = height / (float) bitmap.getHeight();
        if (data.shadowBlur > 0) {
            Paint blur = new Paint();
            blur.setMaskFilter(new BlurMaskFilter(data.shadowBlur, BlurMaskFilter.Blur.NORMAL));
            int[] offset = new int[2];
            Bitmap shadow = bitmap.extractAlpha(blur, offset);
            shadowPaint.setAlpha(data.alpha);
            canvas.drawBitmap(shadow, null, new RectF(offset[0] * scaleX, offset[1] * scaleY,
                    (offset[0] + shadow.getWidth()) * scaleX, (offset[1] + shadow.getHeight()) * scaleY), shadowPaint);
        }
        ColorMatrix matrix = new ColorMatrix();
        if (data.color != 0) {
            float a = Color.alpha(data.color) / 255f;
            matrix.set(new float[]{1 - a, 0, 0, 0, a * Color.red(data.color), 0, 1 - a, 0, 0, a * Color.green(data.color),
                    0, 0, 1 - a, 0, a * Color.blue(data.color), 0, 0, 0, 1, 0});
        }
        if (data.hue != 0) {
            double radians = Math.toRadians(data.hue);
            float c = (float) Math.cos(radians);
            float s = (float) Math.sin(radians);
            matrix.postConcat(new ColorMatrix(new float[]{
                    0.213f + c * 0.787f - s * 0.213f, 0.715f - c * 0.715f - s * 0.715f, 0.072f - c * 0.072f + s * 0.928f, 0, 0,
                    0.213f - c * 0.213f + s * 0.143f, 0.715f + c * 0.285f + s * 0.140f, 0.072f - c * 0.072f - s * 0.283f, 0, 0,
                    0.213f - c * 0.213f - s * 0.787f, 0.715f - c * 0.715f + s * 0.715f, 0.072f + c * 0.928f + s * 0.072f, 0, 0,
                    0, 0, 0, 1, 0}));
        }
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        paint.setAlpha(data.alpha);
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, width, height), paint);
    }
}
