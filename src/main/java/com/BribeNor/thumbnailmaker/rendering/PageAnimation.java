package com.BribeNor.thumbnailmaker.rendering;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;

import a7.StreamUtils;

import com.msl.buildlibrary.JniUtils;

import database.StickerDatabase;
import drameria.AppUtils;
import drameria.ScreenUtils;

import ia.DrawableStickerData;
import ia.DrawableStickerView;
import ia.StickerItem;
import ia.TextStickerData;
import ia.TextStickerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.IntConsumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The animation of a stored page (StickerDatabase.getTemplate(id).getJson()): its background, with
 * blur and overlay, alone for INTRO seconds, then its stickers coming in one after another, each
 * growing from its centre while it fades in for ENTRANCE seconds, then the finished design for
 * HOLD seconds. GLTextureView plays these frames and VideoRenderer saves them.
 */
public class PageAnimation {
    private static final float INTRO = 0.5f;
    private static final float ENTRANCE = 0.5f;
    private static final float HOLD = 1f;

    private final List<StickerItem> stickers = new ArrayList<>();
    private final Bitmap background;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * Reads the page and builds its background and stickers, reporting the share done (0-100) after
     * the background and after each sticker.
     */
    public PageAnimation(Context context, int pageId, IntConsumer progress) throws IOException, JSONException {
        JSONObject page = new JSONObject(StickerDatabase.getInstance(context).getTemplate(pageId).getJson());
        JSONArray items = page.getJSONArray("stickers");
        background = background(context, page, page.getInt("width"), page.getInt("height"));
        progress.accept(100 / (items.length() + 1));
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            ContentValues values = new ContentValues();
            for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.putObject(key, item.get(key));
            }
            if ("text".equals(item.getString("kind"))) {
                TextStickerData data = new TextStickerData();
                StickerDatabase.readValues(values, data);
                stickers.add(new TextStickerView(context, data));
            } else {
                DrawableStickerData data = new DrawableStickerData();
                StickerDatabase.readValues(values, data);
                stickers.add(new DrawableStickerView(context, data));
            }
            progress.accept((i + 2) * 100 / (items.length() + 1));
        }
    }

    /**
     * The number of frames at fps frames a second, the first at time 0 and the last showing the
     * finished design.
     */
    public int getFrameCount(int fps) {
        return Math.round((INTRO + stickers.size() * ENTRANCE + HOLD) * fps) + 1;
    }

    /**
     * Draws the frame at time seconds over the whole canvas.
     */
    public void draw(Canvas canvas, float time) {
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(background, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
        canvas.save();
        canvas.scale((float) canvas.getWidth() / background.getWidth(), (float) canvas.getHeight() / background.getHeight());
        for (int i = 0; i < stickers.size(); i++) {
            StickerItem sticker = stickers.get(i);
            float shown = Math.min(1f, (time - INTRO - i * ENTRANCE) / ENTRANCE);
            if (shown <= 0) {
                break;
            }
            canvas.saveLayerAlpha(null, Math.round(255 * shown));
            canvas.scale(shown, shown, sticker.getX() + sticker.getWidth() / 2f, sticker.getY() + sticker.getHeight() / 2f);
            sticker.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * The page's background at its size, as the editor shows it: the colour, gradient or picture,
     * the blurred copy at blurValue and the overlay at overlayOpacity over it.
     */
    private Bitmap background(Context context, JSONObject page, int width, int height) throws IOException, JSONException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect bounds = new Rect(0, 0, width, height);
        String type = page.getString("backgroundType");
        if (type.equals("COLOR")) {
            canvas.drawColor(Color.parseColor("#" + page.getString("color")));
        } else if (type.equals("GRADIENT")) {
            JSONObject gradient = new JSONObject(page.getString("gradient"));
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.valueOf(gradient.getString("Orientation")),
                    new int[]{gradient.getInt("Color1"), gradient.getInt("Color2")});
            drawable.setBounds(bounds);
            drawable.draw(canvas);
        } else {
            boolean userImage = type.equals("USER_IMAGE");
            canvas.drawBitmap(picture(context, page.getString(userImage ? "imagePath" : "backgroundName"), userImage, Math.max(width, height)), null, bounds, paint);
        }
        Paint layer = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (page.optInt("blurValue") > 0) {
            layer.setAlpha(page.optInt("blurValue"));
            canvas.drawBitmap(ScreenUtils.blurBitmap(context, bitmap), 0, 0, layer);
        }
        int overlayId = context.getResources().getIdentifier(page.optString("overlayPath"), "drawable", context.getPackageName());
        if (overlayId != 0) {
            layer.setAlpha(page.optInt("overlayOpacity"));
            canvas.drawBitmap(AppUtils.cropBitmap(BitmapFactory.decodeResource(context.getResources(), overlayId), width, height), null, bounds, layer);
        }
        return bitmap;
    }

    /**
     * The part of a background picture that "name:left:top:width:height" (fractions) names: a
     * bundled "mixer" background, a user's picture (a path or uri), or a downloaded background (a
     * path, or a name in the app's Pictures/Backgrounds as name.jpg).
     */
    private static Bitmap picture(Context context, String info, boolean userImage, int maxSize) throws IOException {
        String[] parts = info.split(":");
        Bitmap bitmap;
        if (userImage) {
            bitmap = StreamUtils.decodeBitmap(Uri.parse(parts[0]), context, maxSize);
        } else {
            byte[] bytes;
            if (parts[0].contains("mixer")) {
                bytes = JniUtils.decryptResourceJNI(context, parts[0]);
            } else {
                File file = parts[0].startsWith("/") ? new File(parts[0])
                        : new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds/" + parts[0] + ".jpg");
                try (InputStream in = new FileInputStream(file)) {
                    bytes = JniUtils.encodeBytesArrayJNI(StreamUtils.readBytes(in));
                }
            }
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return Bitmap.createBitmap(bitmap, (int) (Float.parseFloat(parts[1]) * bitmap.getWidth()), (int) (Float.parseFloat(parts[2]) * bitmap.getHeight()),
                (int) (Float.parseFloat(parts[3]) * bitmap.getWidth()), (int) (Float.parseFloat(parts[4]) * bitmap.getHeight()));
    }
}
