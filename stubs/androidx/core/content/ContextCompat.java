/* Stand-in for androidx.core.content.ContextCompat. */
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    /** The colour resource's value in the context's theme. */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
