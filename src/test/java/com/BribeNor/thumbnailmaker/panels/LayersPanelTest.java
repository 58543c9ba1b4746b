/*
 * Drives the editor's layers panel under Robolectric. It opens the panel over a text sticker and
 * an image sticker, unlocks the locked text from its row, selects it by tapping the row, then
 * reopens the panel and shuts it with its own Close button. waitSlide advances the main looper's
 * clock so the panel's slide finishes before its visibility is read, and row digs one row view out
 * of the list's nested layout. The text row comes first here, matching the order the stickers were
 * added.
 */
package com.BribeNor.thumbnailmaker.panels;

import static com.BribeNor.thumbnailmaker.EditorSupport.*;
import static com.BribeNor.thumbnailmaker.panels.PanelSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.Screens;
import com.BribeNor.thumbnailmaker.activity.ThumbnailMakerActivity;

import ia.DrawableStickerView;
import ia.TextStickerView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The layers panel lists the stickers, unlocks a locked one and selects the
 * tapped one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class LayersPanelTest {

    /**
     * Advances the main looper's virtual clock by 300 ms as well as running queued work, so tasks
     * posted with a delay, such as the slide, get to run.
     */
    private static void waitSlide() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Goes two ViewGroup levels down from the layers list to the container with one child per row,
     * so position 0 is the first listed sticker; a change to the list's nesting breaks this cast
     * chain.
     */
    private static View row(ThumbnailMakerActivity editor, int position) {
        ViewGroup list = editor.findViewById(R.id.layers_list);
        return ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(position);
    }

    @Test
    public void layersListUnlockAndSelect() throws Exception {
        ThumbnailMakerActivity editor = openEditor();
        TextStickerView text = addText(editor, "Locked title");
        DrawableStickerView image = addImage(editor);
        // As a loaded design with a locked layer has it.
        text.setLocked(true);

        click(editor, R.id.btn_layControls);
        View panel = editor.findViewById(R.id.lay_container);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertNotEquals(View.VISIBLE, editor.findViewById(R.id.btn_layControls).getVisibility());
        // Screens.texts returns the panel's visible strings in order: the header, Close, then for
        // each row its name, with an Unlock label only on a locked sticker.
        assertEquals(Arrays.asList("Layers", "Close", "Locked title", "Unlock", "Image"), Screens.texts(panel));
        Screens.shot(editor, "panels_layers_open");

        // The unlock button lives inside row 0, the text's row; after idle the Unlock label is
        // gone from the list.
        row(editor, 0).findViewById(R.id.layer_unlock).performClick();
        idle();
        assertFalse(text.isLocked());
        assertEquals(Arrays.asList("Layers", "Close", "Locked title", "Image"), Screens.texts(panel));

        // Tapping the row itself selects that sticker and closes the panel. The text editing panel
        // then shows because the selection is a text sticker.
        row(editor, 0).performClick();
        waitSlide();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_layControls).getVisibility());
        assertSame(text, stickers(editor).getCurrentSticker());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mTextEditLayout).getVisibility());

        // Reopened, the panel closes with its own Close.
        click(editor, R.id.btn_layControls);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(editor, R.id.layers_close);
        waitSlide();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_layControls).getVisibility());
        // Opening and closing the panel leaves the stacking unchanged: the image, added second, is
        // still at index 1.
        assertSame(image, stickers(editor).getStickerAt(1));
    }
}
