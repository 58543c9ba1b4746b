/*
 * Builds SubActivity with an intent whose action is a fragment class name. It checks that the
 * matching fragment is added with that name as its tag. An unknown class name, a platform action
 * or SubActivity's own name must leave the fragment container empty. start() sets up the activity
 * and idles the main looper so fragment transactions have run. unpaid() turns the purchase flag
 * off after each test because showsTheNamedFragment turns it on.
 */
package com.BribeNor.thumbnailmaker.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.base.SubActivity;
import com.BribeNor.thumbnailmaker.fragment.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SubActivity shows the fragment its starting action names, and nothing for any other action. */
@RunWith(RobolectricTestRunner.class)
public class SubActivityTest {

    @After
    public void unpaid() {
        d7.c_2.setPurchasedForTest(false);
    }

    private static SubActivity start(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class).setAction(action);
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return sub;
    }

    @Test
    public void showsTheNamedFragment() {
        // The flag is on before start, so the home fragment's banner must be GONE at the end.
        d7.c_2.setPurchasedForTest(true);
        SubActivity sub = start(HomeFragment.class.getName());
        assertTrue(sub.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isAdded());
        assertTrue(sub.findViewById(R.id.mCreatePoster).isShown());
        assertEquals(View.GONE, sub.findViewById(R.id.adContainerView).getVisibility());
    }

    @Test
    public void showsNothingForOtherActions() {
        // Three separate activities: a class name that does not exist, a platform action, and
        // SubActivity's own name, which must not be added as a fragment of itself.
        assertEquals(0, ((ViewGroup) start("com.example.NotThere").findViewById(R.id.fragment_container)).getChildCount());
        assertEquals(0, ((ViewGroup) start(Intent.ACTION_VIEW).findViewById(R.id.fragment_container)).getChildCount());
        assertNull(start(SubActivity.class.getName()).getSupportFragmentManager().findFragmentByTag(SubActivity.class.getName()));
    }
}
