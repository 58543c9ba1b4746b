/*
 * Checks SplashActivity's start-up: which permission it requests at each SDK level, and the
 * purchase ids it registers through d7.c_2.r while unpaid. It also checks what a denied permission
 * shows, and the timed move to MainActivity when the permission is already granted. Each test
 * builds its own activity with setup() and reads requests and started activities from the
 * Robolectric shadow. Time moves only when the main looper is idled for a set duration, which
 * makes the start-up delay measurable to the millisecond.
 */
package com.BribeNor.thumbnailmaker.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import com.BribeNor.thumbnailmaker.Screens;
import com.BribeNor.thumbnailmaker.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import drameria.AppUtils;

/** The start-up gate: billing set up unpaid, the permission asked, and what a denial or Back does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    @Test
    public void asksForPicturesOrStorageAndSetsUpBillingUnpaid() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // At the SDK level this test runs under, exactly one permission is requested. Comparing
        // lists checks both the count and the name.
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES), Arrays.asList(request.requestedPermissions));
        // The lifetime id must be registered as an in-app product and the monthly and yearly ids
        // as subscriptions, in that order.
        assertEquals(Arrays.asList("premium_lifetime"), d7.c_2.r(splash).inAppIds);
        assertEquals(Arrays.asList("premium_monthly", "premium_yearly"), d7.c_2.r(splash).subscriptionIds);
        assertFalse(AppUtils.isPremium(splash));

        // SDK_INT is a static field, so it is lowered to S_V2 only while the second activity is
        // built and then set to VANILLA_ICE_CREAM again.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        SplashActivity older = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        // At the lower level the request is for WRITE_EXTERNAL_STORAGE instead of the media
        // permission.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(older).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void denialShowsTheMessageAndStays() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash).getNextStartedActivity(); // the permission dialog
        // The denial is delivered by calling the callback directly with the request's own code and
        // permissions.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Screens.shot(splash, "splash-denied");
        assertTrue(Screens.texts(splash.getWindow().getDecorView()).contains("Please allow access to your pictures to continue"));
        // Five seconds of looper time passes the 3 s wait of the granted path, so a delayed start
        // after a denial would show up in the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void grantedBeforeStartOpensHomeAfterThreeSecondsOnly() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the permission granted beforehand, no request is made at all.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        // 2900 ms then 100 ms more: nothing is started at 2.9 s, and MainActivity is started once
        // the total reaches 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("com.BribeNor.thumbnailmaker.activity.MainActivity",
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself after starting home.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingDuringTheWaitOpensNothing() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Pausing, stopping and destroying before the delay ends must cancel the pending start, so
        // 3 s of looper time afterwards starts nothing.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
