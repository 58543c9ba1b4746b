/*
 * Stand-in for androidx.activity.result.ActivityResultLauncher, as made by
 * FragmentActivity.registerForActivityResult for a permission request.
 */
package androidx.activity.result;

import android.app.Activity;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Map;

public class ActivityResultLauncher {
    private final Activity activity;
    private final int requestCode;
    private final ActivityResultContracts.RequestMultiplePermissions contract;
    private final ActivityResultCallback callback;

    public ActivityResultLauncher(Activity activity, int requestCode, ActivityResultContracts.RequestMultiplePermissions contract, ActivityResultCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    /** Launches: answers at once when all is granted already, else asks the system. */
    public void launch(Object input) {
        String[] permissions = (String[]) input;
        Map<String, Boolean> granted = contract.getSynchronousResult(activity, permissions);
        if (granted != null) {
            callback.onActivityResult(granted);
        } else {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /** Hands the system's answer to the callback; false when the answer is for another request. */
    public boolean deliver(int code, String[] permissions, int[] grantResults) {
        if (code != requestCode) {
            return false;
        }
        callback.onActivityResult(contract.parseResult(permissions, grantResults));
        return true;
    }
}
