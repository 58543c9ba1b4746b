/*
 * Launches the app as the system would. It queries the package manager for the launcher activity
 * in this package, builds it, grants whatever it requested and answers its callback. It then lets
 * 3 s of looper time pass and builds the activity the launcher started. That screen's class, texts
 * and screenshot path are printed to standard output. Then the test checks that it is MainActivity
 * with READ_MEDIA_IMAGES granted.
 */
package com.BribeNor.thumbnailmaker.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.BribeNor.thumbnailmaker.Screens;
import com.BribeNor.thumbnailmaker.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

/**
 * Starts the program as its user does: the manifest's launcher activity, the permission granted
 * when asked, 3 s passed; then prints the screen that shows with its texts and writes its picture
 * to target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void startsToHome() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one launcher must match; with none or several, the test fails here.
        assertEquals(1, launchers.size());
        // The class is loaded by the name the package manager reports, so a renamed launcher
        // activity is followed without editing this test.
        Activity activity = Robolectric.buildActivity(Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        // If the launcher requested no permission, request is null and the next line throws.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // new int[n] is all zeros, and PERMISSION_GRANTED is 0, so every requested permission is
        // reported granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue("the launcher screen finished", activity.isFinishing());
        // The next screen is built from the very intent the launcher started, keeping its extras.
        activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // One second of looper time lets the new screen's posted start-up work run before its
        // texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> texts = Screens.texts(activity.getWindow().getDecorView());
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Texts: " + texts);
        System.out.println("Picture: " + Screens.shot(activity, "start").getPath());
        assertTrue(activity instanceof MainActivity);
        assertTrue(texts.contains("Create from Scratch"));
        assertEquals(PackageManager.PERMISSION_GRANTED, activity.checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES));
    }
}
