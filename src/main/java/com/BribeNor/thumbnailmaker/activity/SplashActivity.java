/*
 * Splash screen that, on creation, passes lists of string resources to an external call chain,
 * logs a status value, and initializes the sticker database. It then asks for a media-read
 * permission on API 33 and later, or the write-storage permission on earlier versions. When every
 * requested permission is granted, it waits three seconds and replaces itself with MainActivity;
 * any denial shows a snackbar instead.
 */
package com.BribeNor.thumbnailmaker.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import com.BribeNor.thumbnailmaker.R;
import com.google.android.material.snackbar.Snackbar;

import database.StickerDatabase;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import drameria.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {

    private RelativeLayout parentLayout;
    /**
     * Static, so each SplashActivity that is created and registers overwrites it.
     */
    public static ActivityResultLauncher permissionLauncher;

    private String[] writeStoragePermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] readMediaPermission = {Manifest.permission.READ_MEDIA_IMAGES};

    /**
     * Has to run while the activity is being created, because AndroidX accepts result
     * registrations only before the activity is started.
     */
    private void registerPermissionRequest() {
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(Object o) {
                        handleResult((Map<String, Boolean>) o);
                    }

                    // Any false value marks the whole request as denied; an empty map leaves the
                    // flag true, so navigation still happens.
                    public void handleResult(Map<String, Boolean> result) {

                        boolean allPermissionsGranted = true;
                        for (Map.Entry<String, Boolean> entry : result.entrySet()){
                            if (!entry.getValue()){
                                allPermissionsGranted = false;
                            }
                        }
                        if (!allPermissionsGranted) {
                            // Uses parentLayout, which onCreate assigns before the launch that can
                            // lead here.
                            Snackbar.make(parentLayout, getResources().getString(R.string.give_permission_access), Snackbar.LENGTH_SHORT).show();
                        }else {
                            navigateAfterDelay();
                        }
                    }
                }

        );
    }

    void goToMainActivity(){
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // Finishes the splash, so going back from MainActivity does not return to it.
        supportFinishAfterTransition();
    }

    public void navigateAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips navigation if the activity was destroyed during the 3000 ms delay, for
                // example by a back press or rotation.
                if (isDestroyed())return;
               goToMainActivity();
            }
        }, 3000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);

        // Builds two lists: one with a single entry and one with two entries, passed to the chain
        // below in that order.
        List<String> skuList = new ArrayList<>();
        skuList.add(getResources().getString(R.string.onetime_sku));

        List<String> skuListYS = new ArrayList<>();
        skuListYS.add(getResources().getString(R.string.monthly_subs));
        skuListYS.add(getResources().getString(R.string.yearly_subs));

        d7.c_2.r(this).f(skuList)
                .g(skuListYS)
                .e();

        Log.e("billing", "" + AppUtils.getBillingStatus(this));

        StickerDatabase.getInstance(this).initialize(1);

        parentLayout = (RelativeLayout) findViewById(R.id.parentL);

        // Registration has to come before the launch below, which uses the launcher it sets.
        registerPermissionRequest();

        // READ_MEDIA_IMAGES exists from API 33 (TIRAMISU); older versions ask for
        // WRITE_EXTERNAL_STORAGE instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(readMediaPermission);
        }else {
            permissionLauncher.launch(writeStoragePermission);
        }

    }
}
