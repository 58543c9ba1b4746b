/*
 * Stand-in for androidx.fragment.app.FragmentActivity: an activity that hosts fragments and hands
 * out activity-result launchers for permission requests. Shrunk names the app calls: D0, H0, O0.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class FragmentActivity extends Activity {
    /** Request codes of the launchers start here, below the fragments' range. */
    private static final int LAUNCHER_CODES = 0xF000;
    private final FragmentManager fragments = new FragmentManager(this);
    private final List<androidx.activity.result.c_2> launchers = new ArrayList<>();
    private final SparseArray<Fragment> fragmentRequests = new SparseArray<>();
    private int lastFragmentRequest;

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    public FragmentManager H0() {
        return getSupportFragmentManager();
    }

    public void O0() {
        finish();
    }

    /** Registers a permission request (shrunk registerForActivityResult); launch it with a(String[]). */
    public androidx.activity.result.c_2 D0(d.b_2 contract, androidx.activity.result.b_2 callback) {
        androidx.activity.result.c_2 launcher = new androidx.activity.result.c_2(this, LAUNCHER_CODES + launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (androidx.activity.result.c_2 launcher : launchers) {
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
