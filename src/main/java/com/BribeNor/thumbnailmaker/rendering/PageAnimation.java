package com.BribeNor.thumbnailmaker.rendering;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import app.sticker.ImageRenderer;

import database.StickerDatabase;

import ia.DrawableStickerData;
import ia.DrawableStickerView;
import ia.StickerItem;
import ia.TextStickerData;
import ia.TextStickerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.IntConsumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The animation of a stored page (StickerDatabase.getTemplate(id).getJson()): its background, with
 * blur and overlay as ImageRenderer builds them for export, alone for INTRO seconds, then its
 * stickers coming in one after another, each growing from its centre while it fades in for
 * ENTRANCE seconds, then the finished design for HOLD seconds. GLTextureView plays these frames and VideoRenderer saves them.
 */
public class PageAnimation {
    private static final float INTRO = 0.5f;
    private static final float ENTRANCE = 0.5f;
    private static final float HOLD = 1f;

    private final List<StickerItem> stickers = new ArrayList<>();
    private final Bitmap background;
    private final int width;
    private final int height;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * Reads the page and builds its background and stickers, reporting the share done (0-100) after
     * the background and after each sticker.
     */
    public PageAnimation(Context context, int pageId, IntConsumer progress) throws IOException, JSONException {
        JSONObject page = new JSONObject(StickerDatabase.getInstance(context).getTemplate(pageId).getJson());
        JSONArray items = page.getJSONArray("stickers");
        width = page.getInt("width");
        height = page.getInt("height");
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        background = new ImageRenderer(context, new Point(screen.widthPixels, screen.heightPixels)).renderBackground(pageId);
        if (background == null) {
            throw new IOException("The background of page " + pageId + " cannot be built");
        }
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
        canvas.scale((float) canvas.getWidth() / width, (float) canvas.getHeight() / height);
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
}
