/*
 * Robolectric test of the editor's guide overlay. It toggles the grid with btn_gridLine, drags a
 * text sticker by sending touch events to the sticker view, and draws the guidelines view into a
 * bitmap after each step to read its pixels. Grid lines are probed at one third of the width, and
 * the middle lines at half the width and height, where they are expected in colorAccent.
 */
package com.BribeNor.thumbnailmaker.panels;

import static com.BribeNor.thumbnailmaker.EditorSupport.*;
import static com.BribeNor.thumbnailmaker.panels.PanelSupport.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.Screens;
import com.BribeNor.thumbnailmaker.activity.ThumbnailMakerActivity;

import ia.TextStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The grid button shows the grid, and a sticker dragged over the canvas's middle
 * shows the middle line it is on; the grid stays when the drag ends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class GuidesTest {

    /**
     * Draws the guidelines view in its current state into a new bitmap of the same size. A pixel
     * with alpha 0 means nothing was drawn there.
     */
    private static Bitmap guides(ThumbnailMakerActivity editor) {
        View view = editor.findViewById(R.id.guidelines);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Sends one event, with down time and event time both set to now, to the sticker view. The
     * idle then applies its effects before the overlay is drawn.
     */
    private static void touch(ThumbnailMakerActivity editor, int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        stickers(editor).dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
        idle();
    }

    @Test
    public void gridAndMiddleLinesWhileDragging() throws Exception {
        ThumbnailMakerActivity editor = openEditor();
        TextStickerView text = addText(editor, "Centre me");
        int accent = editor.getColor(R.color.colorAccent);

        click(editor, R.id.btn_gridLine);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.guidelines).getVisibility());
        Bitmap grid = guides(editor);
        int w = grid.getWidth();
        int h = grid.getHeight();
        // A line at a third of the width can fall on either of two pixel columns after rounding,
        // so both columns are checked. At half the width the grid alone draws nothing.
        assertTrue(Color.alpha(grid.getPixel(w / 3, h / 6)) > 0 || Color.alpha(grid.getPixel(w / 3 + 1, h / 6)) > 0);
        assertEquals(0, Color.alpha(grid.getPixel(w / 2, h / 6)));

        float x = text.getX() + text.getWidth() / 2f;
        float y = text.getY() + text.getHeight() / 2f;
        // Pressing at the sticker's centre and moving 1 pixel keeps it on both middles, so both
        // middle lines show in the accent colour.
        touch(editor, MotionEvent.ACTION_DOWN, x, y);
        touch(editor, MotionEvent.ACTION_MOVE, x + 1, y);
        Bitmap centred = guides(editor);
        assertEquals(accent, centred.getPixel(w / 2, h / 6));
        assertEquals(accent, centred.getPixel(w / 6, h / 2));
        Screens.shot(editor, "panels_guides_centred");

        // A move of a quarter width to the right leaves the vertical middle, so only the
        // horizontal middle line stays. Lifting the finger does not hide the grid.
        touch(editor, MotionEvent.ACTION_MOVE, x + w / 4f, y);
        Bitmap sideways = guides(editor);
        assertEquals(0, Color.alpha(sideways.getPixel(w / 2, h / 6)));
        assertEquals(accent, sideways.getPixel(w / 6, h / 2));
        touch(editor, MotionEvent.ACTION_UP, x + w / 4f, y);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.guidelines).getVisibility());

        // A second click turns the grid off.
        click(editor, R.id.btn_gridLine);
        assertEquals(View.GONE, editor.findViewById(R.id.guidelines).getVisibility());
    }
}
