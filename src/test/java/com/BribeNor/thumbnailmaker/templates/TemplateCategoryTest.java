/*
 * Walks TemplateCategoryActivity through its two lists: categories in content_main and a
 * category's designs in content_main_List. Back from the designs returns to the categories, and a
 * second Back finishes the activity. The search dialog is checked for case-insensitive filtering
 * by part of a name and for opening the chosen category. Views are clicked by their visible text
 * through TemplateServerFixture.click. Lists are compared by their texts in order, so added,
 * removed or reordered entries fail the checks.
 */
package com.BribeNor.thumbnailmaker.templates;

import static com.BribeNor.thumbnailmaker.templates.TemplateServerFixture.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.Screens;
import com.BribeNor.thumbnailmaker.activity.MainActivity;
import com.BribeNor.thumbnailmaker.fragment.TemplateCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The template categories, a category's designs, Back, and the search.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateCategoryTest {

    @Test
    public void homeOpensTheCategoriesAndACategoryShowsItsDesignsUntilBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent started by the home button is reused to build the categories screen, so any
        // extras it carries reach that activity.
        main.findViewById(R.id.mDesignerPoster).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        TemplateCategoryActivity activity = Robolectric.buildActivity(TemplateCategoryActivity.class, intent).setup().get();
        View content = activity.findViewById(R.id.content_main);
        assertEquals(List.of("Gaming", "Vlog", "Education", "Music"), Screens.texts(content));
        // At the top level the header reads Design; picking a category replaces it with the
        // category's name.
        assertEquals("Design", header(activity));
        Screens.shot(activity, "templates_categories");

        click(content, "Gaming");
        assertEquals("Gaming", header(activity));
        // The category list is hidden while a category's designs are shown.
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(List.of("Level Up", "Boss Fight"), Screens.texts(activity.findViewById(R.id.content_main_List)));
        Screens.shot(activity, "templates_designs_gaming");

        // The on-screen back arrow returns to the categories without finishing; only the system
        // Back at the categories level finishes the activity.
        activity.findViewById(R.id.back).performClick();
        assertEquals("Design", header(activity));
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.content_main_List).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFiltersByPartOfTheNameAndOpensThePickedCategory() throws Exception {
        // Built without an intent, so nothing here depends on extras from the home screen.
        TemplateCategoryActivity activity = Robolectric.buildActivity(TemplateCategoryActivity.class).setup().get();
        activity.findViewById(R.id.img_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View list = dialog.findViewById(R.id.recyclerView_category);
        assertEquals(List.of("Gaming", "Vlog", "Education", "Music"), Screens.texts(list));

        ((SearchView) dialog.findViewById(R.id.searchView)).setQuery("cAt", true);
        // The query was submitted with the second argument true; idling the main looper lets the
        // filter run. The mixed-case cAt matching only Education shows the match is
        // case-insensitive and on any part of the name, not just the start.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Education"), Screens.texts(list));
        dialog.setOwnerActivity(activity);
        Screens.shot(activity, "templates_search");

        // Picking a result must both close the dialog and open that category's designs.
        click(list, "Education");
        assertFalse(dialog.isShowing());
        assertEquals("Education", header(activity));
        assertEquals(List.of("Quick Lesson", "Plain Board"), Screens.texts(activity.findViewById(R.id.content_main_List)));

        activity.findViewById(R.id.img_search).performClick();
        // assertSame: opening search again must show the same dialog object, not a new one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Reads the header text; the cast fails if txt_header is not a TextView.
     */
    private static String header(TemplateCategoryActivity activity) {
        return ((TextView) activity.findViewById(R.id.txt_header)).getText().toString();
    }
}
