/* Stand-in for androidx.activity.result.ActivityResultCallback: receives the result. */
package androidx.activity.result;

public interface ActivityResultCallback {

    /** Called with the contract's result. */
    void onActivityResult(Object result);
}
