package com.BribeNor.thumbnailmaker.panels;

import static com.BribeNor.thumbnailmaker.EditorSupport.idle;
import static com.BribeNor.thumbnailmaker.EditorSupport.stickers;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.BribeNor.thumbnailmaker.EditorSupport;
import com.BribeNor.thumbnailmaker.activity.ThumbnailMakerActivity;
import com.xiaopo.flying.sticker.StickerView;
import database.StickerDatabase;
import ia.StickerItem;
import ia.TextStickerView;
import ia.DrawableStickerView;

/**
 * What the panel tests do as a user besides EditorSupport: open the editor on a colour, tap and
 * slide the panels' controls, and look at the canvas.
 */
public final class PanelSupport {

    private PanelSupport() {
    }

    /** The editor as MainActivity opens it after a light yellow colour background was picked. */
    static ThumbnailMakerActivity openEditor() {
        return EditorSupport.openOnColour("16:9-0:0", "FFF59D");
    }

    /** Checks that each control's row shows (or not) on the open panel. */
    public static void assertShown(boolean shown, Activity editor, int... ids) {
        for (int id : ids) {
            org.junit.Assert.assertEquals(editor.getResources().getResourceEntryName(id), shown, editor.findViewById(id).isShown());
        }
    }

    /** The sticker's data fields by name, as the page database stores them. */
    static ContentValues fields(StickerItem sticker) {
        return StickerDatabase.toValues(sticker instanceof TextStickerView ? ((TextStickerView) sticker).getData()
                : ((DrawableStickerView) sticker).getData());
    }

    /** What the canvas shows now. */
    public static Bitmap canvas(Activity editor) {
        StickerView view = stickers(editor);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A tap at a fraction of the view's width, on its middle line (a slider's thumb, a colour strip's cell). */
    static void touchAt(View view, float fraction) {
        tapAt(view, view.getWidth() * fraction, view.getHeight() / 2f);
    }

    public static void tapAt(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps the colour strip's cell of the PresetColors entry at index. */
    public static void pickCell(Activity activity, int stripId, int index) {
        touchAt(activity.findViewById(stripId), (index + 0.5f) / presets.PresetColors.colors.length);
    }
}
