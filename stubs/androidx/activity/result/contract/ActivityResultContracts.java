/*
 * Stand-in for androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions:
 * the input is the permissions to ask for, the result maps each of them to whether it was granted.
 */
package androidx.activity.result.contract;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityResultContracts {

    public static class RequestMultiplePermissions {

        /** The answer without asking when every permission is already granted, else null. */
        public Map<String, Boolean> getSynchronousResult(Context context, String[] permissions) {
            Map<String, Boolean> granted = new LinkedHashMap<>();
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
                granted.put(permission, true);
            }
            return granted;
        }

        /** Pairs each asked permission with its grant result (a cancelled request gives an empty map). */
        public Map<String, Boolean> parseResult(String[] permissions, int[] grantResults) {
            Map<String, Boolean> result = new LinkedHashMap<>();
            for (int i = 0; i < Math.min(permissions.length, grantResults.length); i++) {
                result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            return result;
        }
    }
}
