/*
 * Drives the drafts screen the way a user reaches it. Designs are built in the editor and saved as
 * drafts, or pages are written straight into StickerDatabase. The drafts screen is then opened
 * from home's My drafts button. Assertions check which tiles are listed, their order and preview
 * colour, what a tap starts, and how the list refreshes on pause and resume. setUp resets the
 * process-wide flags and runs AsyncTasks inline, so saves and loads finish during idle(); tearDown
 * closes the database instance and clears the purchase flag again. The tiles are found by fixed
 * child indices in the view tree.
 */
package com.BribeNor.thumbnailmaker.drafts;

import static org.junit.Assert.*;
import static com.BribeNor.thumbnailmaker.EditorSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import c2.PageData;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.Screens;
import com.BribeNor.thumbnailmaker.activity.MainActivity;
import com.BribeNor.thumbnailmaker.activity.ThumbnailMakerActivity;
import com.BribeNor.thumbnailmaker.fragment.MyDesignTemplateActivity;
import com.xiaopo.flying.sticker.StickerView;

import database.StickerDatabase;
import ia.DrawableStickerView;
import ia.StickerItem;
import ia.TextStickerView;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * My drafts - the saved designs listed, reopened in the editor, and the list refreshed
 * after the reopened draft is saved again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DraftsTest {
    /**
     * Hex colours without '#', in the form openOnColour passes on; near() adds the '#' before
     * parsing.
     */
    private static final String RED = "F44336";
    private static final String BLUE = "2196F3";

    @Before
    public void setUp() {
        // The refresh flag and the paid state are process-wide; each test starts clean.
        MyDesignTemplateActivity.needsRefresh = false;
        d7.c_2.setPurchasedForTest(false);
        // AsyncTasks run on the calling thread, so database work started by a click is done when
        // the click helper returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        StickerDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
        // Cleared here too, so a test that sets it cannot leave it on for the next test.
        d7.c_2.setPurchasedForTest(false);
    }

    /** The editor as it opens on a colour background picked for a new design. */
    private static ThumbnailMakerActivity editorOn(String color) {
        // The 1:1 ratio gives a square background, which the reopen check asserts.
        return openOnColour("1:1-0:0", color);
    }

    private static void saveDraft(ThumbnailMakerActivity editor) {
        // Save opens the save panel; lay_draft picks the draft option in it.
        click(editor, R.id.mSave);
        click(editor, R.id.lay_draft);
    }

    /** Home's "My drafts" button, then the screen it starts. */
    private static ActivityController<MyDesignTemplateActivity> openDraftsFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main, R.id.mMyTemplates);
        ActivityController<MyDesignTemplateActivity> drafts =
                Robolectric.buildActivity(MyDesignTemplateActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        return drafts;
    }

    /** The tiles of the shown page: pager → grid. */
    private static ViewGroup tiles(Activity drafts) {
        return tiles(((ViewGroup) drafts.findViewById(R.id.pager)).getChildAt(0));
    }

    /** The items of a RecyclerView: its scroll frame → the item container. */
    private static ViewGroup tiles(View recyclerView) {
        // Each cast throws ClassCastException if the layout nests the items differently.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) recyclerView).getChildAt(0)).getChildAt(0);
    }

    private static void touch(View view, int action, float x) {
        long t = SystemClock.uptimeMillis();
        // Only x varies; y is a fixed 10 px, which is enough to land inside a tile.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10, 0));
    }

    private static int previewColor(View tile) {
        Bitmap preview = ((BitmapDrawable) ((ImageView) tile.findViewById(R.id.iv_sticker)).getDrawable()).getBitmap();
        // Samples a pixel near the top-left corner to read the preview's background colour.
        return preview.getPixel(2, 2);
    }

    private static boolean near(String expected, int actual) {
        // Compares by the sum of the RGB channel differences and ignores alpha. For example,
        // F44336 against F04030 gives 4 + 3 + 6 = 13, which is under 30 and so counts as near.
        int color = Color.parseColor("#" + expected);
        return Math.abs(Color.red(color) - Color.red(actual)) + Math.abs(Color.green(color) - Color.green(actual))
                + Math.abs(Color.blue(color) - Color.blue(actual)) < 30;
    }

    /**
     * Writes a bare page straight to the database without the editor. It returns the new page's
     * id, which the tests expect to be carried as the TemplateId extra.
     */
    private static int savePage(String templateType) {
        PageData page = new PageData();
        page.setTemplateType(templateType);
        StickerDatabase database = StickerDatabase.getInstance(RuntimeEnvironment.getApplication());
        database.initialize(1);
        return (int) database.savePage(page);
    }

    @Test
    public void savedDraftsAreListedReopenedAsSavedAndRefreshedAfterSavingAgain() throws Exception {
        ThumbnailMakerActivity first = editorOn(RED);
        addText(first, "Hello");
        addImage(first);
        click(first, R.id.mEffect);
        // Opens the effect panel and picks the third overlay tile.
        tiles(((ViewGroup) first.findViewById(R.id.mOverlayLayout)).getChildAt(0)).getChildAt(2).performClick();
        click(first, R.id.mLayoutBgBlur);
        // Lifting the finger at the middle of the blur bar sets the blur. The resulting alpha is
        // kept so the reopened draft can be compared against it.
        touch(first.findViewById(R.id.sb_blur_value), MotionEvent.ACTION_UP, first.findViewById(R.id.sb_blur_value).getWidth() / 2f);
        float blur = first.findViewById(R.id.background_blur).getAlpha();
        // Positions and widths are recorded before saving, so they can be compared with what the
        // reopened draft restores.
        List<StickerItem> saved = ((StickerView) first.findViewById(R.id.sticker_view)).getStickerListWithoutShape();
        saveDraft(first);
        // The blue design is saved after the red one, so it is the newest and must come first in
        // the list.
        ThumbnailMakerActivity second = editorOn(BLUE);
        addText(second, "Second");
        saveDraft(second);

        ActivityController<MyDesignTemplateActivity> controller = openDraftsFromHome();
        MyDesignTemplateActivity drafts = controller.get();
        Screens.shot(drafts, "drafts_list");
        // Only the screen's title and ad texts are visible; the tiles carry no text.
        assertEquals(List.of("My Draft", "Ad"), Screens.texts(drafts.getWindow().getDecorView()));
        assertEquals(View.GONE, drafts.findViewById(R.id.tabHost).getVisibility());
        ViewGroup tiles = tiles(drafts);
        assertEquals(2, tiles.getChildCount());
        assertTrue("newest first", near(BLUE, previewColor(tiles.getChildAt(0))));
        assertTrue(near(RED, previewColor(tiles.getChildAt(1))));
        // Tile 0 is the blue draft; the ivPro badge must stay hidden on it.
        assertEquals(View.GONE, tiles.getChildAt(0).findViewById(R.id.ivPro).getVisibility());

        tiles.getChildAt(1).performClick();
        Intent reopen = shadowOf(drafts).getNextStartedActivity();
        assertEquals(ThumbnailMakerActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("MY_DESIGN", reopen.getStringExtra("Template_Type"));
        ThumbnailMakerActivity editor = open(reopen);
        Screens.shot(editor, "drafts_reopened");
        Bitmap background = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.bg_Image)).getDrawable()).getBitmap();
        // The background is sampled at the top centre.
        assertTrue(near(RED, background.getPixel(background.getWidth() / 2, 2)));
        assertEquals(background.getWidth(), background.getHeight());
        // 0.498 is 127/255, the alpha an overlay gets when it is picked.
        assertEquals(0.498f, editor.findViewById(R.id.overlay_Image).getAlpha(), 0.01f);
        assertNotNull(((ImageView) editor.findViewById(R.id.overlay_Image)).getDrawable());
        assertEquals(blur, editor.findViewById(R.id.background_blur).getAlpha(), 0.01f);
        // Guards against the equality above passing trivially, with both blur values at 0.
        assertTrue(blur > 0.3f);
        List<StickerItem> restored = ((StickerView) editor.findViewById(R.id.sticker_view)).getStickerListWithoutShape();
        assertEquals(2, restored.size());
        assertEquals("Hello", ((TextStickerView) restored.get(0)).getText());
        assertTrue(restored.get(1) instanceof DrawableStickerView);
        for (int i = 0; i < 2; i++) {
            // Positions may drift by up to 1 px through saving and reloading; widths must match
            // exactly.
            assertEquals(saved.get(i).getX(), restored.get(i).getX(), 1f);
            assertEquals(saved.get(i).getY(), restored.get(i).getY(), 1f);
            assertEquals(saved.get(i).getWidth(), restored.get(i).getWidth());
        }

        addText(editor, "Changed");
        saveDraft(editor);
        // Saving a draft that was opened from the list finishes the editor instead of leaving it
        // open.
        assertTrue("saving a reopened draft returns to the list", editor.isFinishing());
        // Pausing and resuming the drafts screen is what makes it reload the list.
        controller.pause().resume();
        idle();
        Screens.shot(drafts, "drafts_refreshed");
        tiles = tiles(drafts);
        // Three tiles means saving the reopened red draft added a new page rather than overwriting
        // the old one. That new page is the newest, so it is tile 0.
        assertEquals(3, tiles.getChildCount());
        assertTrue(near(RED, previewColor(tiles.getChildAt(0))));
        tiles.getChildAt(0).performClick();
        int newId = shadowOf(drafts).getNextStartedActivity().getIntExtra("TemplateId", 0);
        // Three stickers are expected: "Hello", the image sticker and "Changed". They are counted
        // across the text-sticker store and the "STICKER" store.
        assertEquals(3, StickerDatabase.getInstance(drafts).getTextStickers(newId).size()
                + StickerDatabase.getInstance(drafts).getStickers(newId, "STICKER").size());
    }

    @Test
    public void onlyMyDesignPagesAreListedNewestFirstAndAnEmptyListShowsNothing() throws Exception {
        // With nothing saved, the list is empty and only the title and ad texts show.
        MyDesignTemplateActivity empty = openDraftsFromHome().get();
        assertEquals(0, tiles(empty).getChildCount());
        assertEquals(List.of("My Draft", "Ad"), Screens.texts(empty.getWindow().getDecorView()));
        Screens.shot(empty, "drafts_empty");

        savePage("My Design");
        // A page of another template type, which the list must not show.
        savePage("TEMP");
        // The last one saved is the newest, so it must be tile 0.
        int newest = savePage("My Design");
        MyDesignTemplateActivity drafts = openDraftsFromHome().get();
        assertEquals(2, tiles(drafts).getChildCount());
        tiles(drafts).getChildAt(0).performClick();
        assertEquals(newest, shadowOf(drafts).getNextStartedActivity().getIntExtra("TemplateId", 0));
    }

    @Test
    public void aLongPressOpensNothingAndTheLiftedFingerStillOpensTheDraft() throws Exception {
        int id = savePage("My Design");
        MyDesignTemplateActivity drafts = openDraftsFromHome().get();
        View tile = tiles(drafts).getChildAt(0);
        // performLongClick() returns false, meaning no long-click handler consumed the press.
        assertFalse(tile.performLongClick());
        assertNull(shadowOf(drafts).getNextStartedActivity());

        // A finger held down for a second opens nothing; only the lift opens the draft.
        touch(tile, MotionEvent.ACTION_DOWN, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(drafts).getNextStartedActivity());
        touch(tile, MotionEvent.ACTION_UP, 10);
        idle();
        assertEquals(id, shadowOf(drafts).getNextStartedActivity().getIntExtra("TemplateId", 0));
    }

    @Test
    public void resumeHidesTheBannerOnceThePurchaseIsMadeAndSurvivesARefreshBeforeThePagesExist() {
        savePage("My Design");
        // The refresh flag is already set when the screen first opens. The single page must still
        // be listed exactly once.
        MyDesignTemplateActivity.needsRefresh = true;
        ActivityController<MyDesignTemplateActivity> controller = openDraftsFromHome();
        MyDesignTemplateActivity drafts = controller.get();
        assertEquals(1, tiles(drafts).getChildCount());
        assertEquals(View.VISIBLE, drafts.findViewById(R.id.adView).getVisibility());

        // After the purchase, a resume hides the ad banner and keeps the list at one tile, without
        // duplicating it.
        d7.c_2.setPurchasedForTest(true);
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, drafts.findViewById(R.id.adView).getVisibility());
        assertEquals(1, tiles(drafts).getChildCount());

        click(drafts, R.id.mBack);
        assertTrue(drafts.isFinishing());
    }
}
