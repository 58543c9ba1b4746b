package com.BribeNor.thumbnailmaker.panels;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.activity.ThumbnailMakerActivity;
import com.msl.stickergallery.activity.StickerGalleryActivity;
import com.xiaopo.flying.sticker.StickerView;

import database.StickerDatabase;
import drameria.ThumbnailConstants;
import ia.StickerItem;
import ia.TextStickerView;
import ia.DrawableStickerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the panel tests do as a user: open the editor on a colour, add stickers, tap and slide
 * the panels' controls, and look at the canvas.
 */
final class PanelSupport {

    private PanelSupport() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor as MainActivity opens it after a light yellow colour background was picked. */
    static ThumbnailMakerActivity openEditor() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.COLOR;
        Intent intent = new Intent().putExtra("TemplateId", -1).putExtra("Template_Type", "SCRATCH").putExtra("Ratio", "16:9-0:0")
                .putExtra("BackgroundName", "").putExtra("Color", "FFF59D").putExtra("Gradient", "").putExtra("Image_Path", "");
        ThumbnailMakerActivity editor = Robolectric.buildActivity(ThumbnailMakerActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static TextStickerView addText(ThumbnailMakerActivity editor, String text) {
        click(editor, R.id.mAddText);
        ((EditText) editor.findViewById(R.id.mEditText)).setText(text);
        click(editor, R.id.mDone);
        return (TextStickerView) stickers(editor).getCurrentSticker();
    }

    /** Adds the first sticker of the sticker gallery. */
    static DrawableStickerView addImage(ThumbnailMakerActivity editor) {
        click(editor, R.id.mAddSticker);
        Intent started = shadowOf(editor).getNextStartedActivity();
        StickerGalleryActivity gallery = Robolectric.buildActivity(StickerGalleryActivity.class, started).setup().get();
        firstTile(gallery.getWindow().getDecorView()).performClick();
        shadowOf(editor).receiveResult(started, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        idle();
        return (DrawableStickerView) stickers(editor).getCurrentSticker();
    }

    private static View firstTile(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View tile = firstTile(((ViewGroup) view).getChildAt(i));
            if (tile != null) {
                return tile;
            }
        }
        return null;
    }

    static StickerView stickers(Activity editor) {
        return editor.findViewById(R.id.sticker_view);
    }

    /** The sticker's data fields by name, as the page database stores them. */
    static ContentValues fields(StickerItem sticker) {
        return StickerDatabase.toValues(sticker instanceof TextStickerView ? ((TextStickerView) sticker).getData()
                : ((DrawableStickerView) sticker).getData());
    }

    /** What the canvas shows now. */
    static Bitmap canvas(Activity editor) {
        StickerView view = stickers(editor);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A tap at a fraction of the view's width, on its middle line (a slider's thumb, a colour strip's cell). */
    static void touchAt(View view, float fraction) {
        tapAt(view, view.getWidth() * fraction, view.getHeight() / 2f);
    }

    static void tapAt(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps the colour strip's cell of the PresetColors entry at index. */
    static void pickCell(Activity activity, int stripId, int index) {
        touchAt(activity.findViewById(stripId), (index + 0.5f) / presets.PresetColors.colors.length);
    }

    /** The first view under root that shows the text. */
    static View withText(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
