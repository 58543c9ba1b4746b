/*
 * Drives MainActivity's home screen under Robolectric with native graphics. Each test builds the
 * activity through home(), clicks through click(), and reads started intents from the activity's
 * shadow. It feeds results back with receiveResult to act as the other screen returning. The flag
 * set with d7.c_2.setPurchasedForTest is static state that outlives a single test. So unpaid()
 * turns it off after every test, and tests that need the premium view turn it on before or during
 * their run.
 */
package com.BribeNor.thumbnailmaker.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.Screens;
import com.BribeNor.thumbnailmaker.activity.MainActivity;
import com.BribeNor.thumbnailmaker.activity.ThumbnailMakerActivity;
import com.BribeNor.thumbnailmaker.fragment.HomeFragment;
import com.google.android.gms.ads.AdView;
import com.msl.backgroundGallery.activity.BackgroundGalleryActivity;
import com.msl.iaplibrary.activity.PurchasePremiumActivity;

import org.junit.After;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import drameria.ThumbnailConstants;

/** Home in MainActivity: what it shows, its own actions, the premium state and leaving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /**
     * Runs after every test, pass or fail, so a test that turns the purchase flag on cannot carry
     * the premium state into the next test in the same JVM.
     */
    @After
    public void unpaid() {
        d7.c_2.setPurchasedForTest(false);
    }

    /**
     * Creates, starts and resumes MainActivity, then advances the main looper's clock by 100 ms so
     * runnables posted with a short delay during start-up have also run before any check.
     */
    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    /**
     * Finds the home fragment by its class name used as tag; it returns null if it was added under
     * another tag, and the cast fails if a different fragment holds that tag.
     */
    private static HomeFragment fragment(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    /**
     * The click runs synchronously; idling the main looper afterwards lets work it posted
     * (dialogs, started activities, label updates) finish before the caller checks. A missing id
     * throws a NullPointerException here.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsHomeWithToolbarMenuBannerAndTitleFont() throws Exception {
        MainActivity main = home();
        // The screenshot is written before any assertion, so a picture exists even when a later
        // check fails.
        Screens.shot(main, "home");
        assertTrue(fragment(main).isAdded());
        // The platform action bar must be hidden; the settings item is looked up on the toolbar
        // view instead.
        assertFalse(main.getActionBar().isShowing());
        assertNotNull(((android.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings));
        View banner = main.findViewById(R.id.adContainerView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner container's first child is cast to AdView, so the cast fails if any other
        // view sits at index 0.
        assertTrue(((AdView) ((android.view.ViewGroup) banner).getChildAt(0)).getText().toString().contains("Ad"));
        assertNotNull(MainActivity.consentManager);
        // assertNotSame compares identity, so any Typeface object other than the DEFAULT instance
        // passes.
        assertNotSame(Typeface.DEFAULT, ((TextView) main.findViewById(R.id.tvTMakerTitle)).getTypeface());
        // containsAll ignores order and extra texts, so the seven labels only have to appear
        // somewhere on the screen.
        assertTrue(Screens.texts(main.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "Create from Scratch", "Templates", "Shape Templates", "My Designs", "My Creations", "Go Premium", "Privacy Policy")));
    }

    @Test
    public void privacyPolicyOpensTheLinkWhenABrowserIsThere() {
        MainActivity main = home();
        click(main, R.id.txt_privacy);
        // Robolectric's package manager resolves no activity for the view intent at first, so the
        // first click must start nothing.
        assertNull("no browser: nothing opens", shadowOf(main).getNextStartedActivity());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(R.string.privacyPolicyUrl)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.View";
        // Registering a resolver for exactly this intent, the view action plus the
        // privacyPolicyUrl string, lets the second click resolve and start it.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(view, browser);
        click(main, R.id.txt_privacy);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/privacy-policy", opened.getDataString());
    }

    @Test
    public void privacyOptionsShowWhenConsentAsksAndOpenTheForm() throws Exception {
        MainActivity main = home();
        View option = main.findViewById(R.id.tvPrivacyOption);
        // The test sets no consent state itself; the option's visibility checked here is whatever
        // start-up in home() leaves.
        assertEquals(View.VISIBLE, option.getVisibility());
        click(main, R.id.tvPrivacyOption);
        // getLatestDialog returns the most recent dialog Robolectric saw, so the form must be the
        // last dialog the click opened.
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        // The cast to AlertDialog fails if the form is some other Dialog type.
        assertEquals("Privacy options", shadowOf((AlertDialog) form).getTitle().toString());
    }

    @Test
    public void goPremiumLeavesTheUserUnpaidUntilAPurchase() {
        MainActivity main = home();
        click(main, R.id.txt_gopremium);
        Intent purchase = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchasePremiumActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("NoDialog", purchase.getStringExtra("fromActivity"));
        // RESULT_CANCELED with no data stands for backing out of the purchase screen, and the
        // label must stay on its unpaid text.
        shadowOf(main).receiveResult(purchase, Activity.RESULT_CANCELED, null);
        // The same TextView is read again at the end, so the label must be updated in place, not
        // swapped for a new view.
        TextView label = main.findViewById(R.id.txt_gopremium);
        assertEquals("Go Premium", label.getText().toString());

        // The flag is on before the second click, so the RESULT_OK that follows arrives with the
        // purchase recorded and the label reads Manage Purchase.
        d7.c_2.setPurchasedForTest(true);
        click(main, R.id.txt_gopremium);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals("Manage Purchase", label.getText().toString());
    }

    @Test
    public void premiumUserSeesNoBannerOnHome() {
        // The flag is set before home() builds the activity, so the premium state comes from
        // start-up, not from a later result.
        d7.c_2.setPurchasedForTest(true);
        MainActivity main = home();
        assertEquals(View.GONE, main.findViewById(R.id.adContainerView).getVisibility());
        assertEquals("Manage Purchase", ((TextView) main.findViewById(R.id.txt_gopremium)).getText().toString());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        MainActivity main = home();
        // Back is triggered by calling onBackPressed directly, not by a key event.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.setOwnerActivity(main); // Screens draws the owner's dialog
        Screens.shot(main, "home-exit");
        // The Ad text is looked for in the exit dialog's own view tree, not the activity's.
        assertTrue(Screens.texts(exit.getWindow().getDecorView()).contains("Ad"));
        // Cancel must dismiss the dialog without finishing the activity.
        exit.findViewById(R.id.cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        // exit is not fetched again, so the check passes only if the second Back shows the same
        // dialog instance again.
        main.onBackPressed();
        assertTrue(exit.isShowing());
        // Yes must dismiss the dialog and finish the activity.
        exit.findViewById(R.id.yes).performClick();
        assertFalse(exit.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void createFromScratchOpensTheEditorAndResetsHome() {
        MainActivity main = home();
        HomeFragment before = fragment(main);
        click(main, R.id.mCreatePoster);
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(BackgroundGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("Open", gallery.getStringExtra("OpenRatio"));

        // RESULT_OK with null data is the failure path, answered with the toast text checked next.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, null);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        // backgroundType is static state in ThumbnailConstants. Setting it to COLOR here lets the
        // later check prove that picking a gradient tile switched it to GRADIENT.
        ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.COLOR;
        // The picker is built from the same intent home started, so it sees the OpenRatio extra,
        // and its result can be handed back against that request.
        BackgroundGalleryActivity picker = Robolectric.buildActivity(BackgroundGalleryActivity.class, gallery).setup().get();
        // If no gradient tile exists, firstGradientTile returns null and this call throws a
        // NullPointerException.
        firstGradientTile(picker.getWindow().getDecorView()).performClick();
        // The result intent the tile click set on the picker is passed to home as the result of
        // the gallery request.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Idling lets the editor start that the result posted happen before the next started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(ThumbnailMakerActivity.class.getName(), editor.getComponent().getClassName());
        // The default 0 differs from the expected -1, so a missing extra fails the check instead
        // of passing.
        assertEquals(-1, editor.getIntExtra("TemplateId", 0));
        assertEquals("SCRATCH", editor.getStringExtra("Template_Type"));
        // The ratio is compared as a verbatim string.
        assertEquals("3:4-0:0", editor.getStringExtra("Ratio"));
        assertTrue(editor.getStringExtra("Gradient").contains("Color1"));
        assertEquals(ThumbnailConstants.BackgroundType.GRADIENT, ThumbnailConstants.backgroundType);
        // A new HomeFragment instance must replace the one captured before the click, and one must
        // again be added under the same tag.
        assertNotSame(before, fragment(main));
        assertTrue(fragment(main).isAdded());
    }

    /**
     * Searches depth-first in child index order, checking a view before its children. It returns
     * the first ImageView whose drawable is a GradientDrawable, or null when none is found under
     * the view.
     */
    private static View firstGradientTile(View view) {
        if (view instanceof android.widget.ImageView
                && ((android.widget.ImageView) view).getDrawable() instanceof android.graphics.drawable.GradientDrawable) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup runs
        // no iterations and falls through to null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View tile = firstGradientTile(((android.view.ViewGroup) view).getChildAt(i));
            if (tile != null) {
                return tile;
            }
        }
        return null;
    }
}
