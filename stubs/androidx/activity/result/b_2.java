/* Stand-in for androidx.activity.result.ActivityResultCallback (shrunk b_2): receives the result. */
package androidx.activity.result;

public interface b_2 {

    /** Called with the contract's result. */
    void a(Object result);
}
