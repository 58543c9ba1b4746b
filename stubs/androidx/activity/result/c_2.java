/*
 * Stand-in for androidx.activity.result.ActivityResultLauncher (shrunk c_2), as made by
 * FragmentActivity.D0 for a permission request.
 */
package androidx.activity.result;

import android.app.Activity;

import java.util.Map;

public class c_2 {
    private final Activity activity;
    private final int requestCode;
    private final d.b_2 contract;
    private final b_2 callback;

    public c_2(Activity activity, int requestCode, d.b_2 contract, b_2 callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    /** Launches: answers at once when all is granted already, else asks the system. */
    public void a(Object input) {
        String[] permissions = (String[]) input;
        Map<String, Boolean> granted = contract.getSynchronousResult(activity, permissions);
        if (granted != null) {
            callback.a(granted);
        } else {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /** Hands the system's answer to the callback; false when the answer is for another request. */
    public boolean deliver(int code, String[] permissions, int[] grantResults) {
        if (code != requestCode) {
            return false;
        }
        callback.a(contract.parseResult(permissions, grantResults));
        return true;
    }
}
