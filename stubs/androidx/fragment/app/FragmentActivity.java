/*
 * Stand-in for androidx.fragment.app.FragmentActivity: an activity that hosts fragments and hands
 * out activity-result launchers for permission requests.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;

public class FragmentActivity extends Activity {
    /** Request codes of the launchers start here, below the fragments' range. */
    private static final int LAUNCHER_CODES = 0xF000;
    private final FragmentManager fragments = new FragmentManager(this);
    private final List<ActivityResultLauncher> launchers = new ArrayList<>();
    private final SparseArray<Fragment> fragmentRequests = new SparseArray<>();
    private int lastFragmentRequest;

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    public void supportFinishAfterTransition() {
        finish();
    }

    /** Registers a permission request; launch it with launch(String[]). */
    public ActivityResultLauncher registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions contract, ActivityResultCallback callback) {
        ActivityResultLauncher launcher = new ActivityResultLauncher(this, LAUNCHER_CODES + launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ActivityResultLauncher launcher : launchers) {
            if (launcher.deliver(requestCode, permissions, grantResults)) {
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** The fragment's request code goes in the low 16 bits, the fragment's slot above them. */
    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        fragmentRequests.put(++lastFragmentRequest, fragment);
        startActivityForResult(intent, (lastFragmentRequest << 16) + (requestCode & 0xffff));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = fragmentRequests.get(requestCode >> 16);
        if (fragment == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        fragmentRequests.remove(requestCode >> 16);
        if (fragment.isAdded()) {
            fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.dispatchPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.dispatchDestroy();
    }

    /** Back first undoes the last fragment transaction put on the back stack. */
    @Override
    public void onBackPressed() {
        if (!fragments.popBackStack()) {
            super.onBackPressed();
        }
    }
}
