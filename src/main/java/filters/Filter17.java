/*
 * Adds some green into red, cuts blue to 0.6 and lifts black to (20, 10, 0).
 */
package filters;

import android.content.Context;

/**
 * Golden.
 */
public class Filter17 extends BaseFilter {

    public Filter17(Context context) {
        super(mix(new float[]{1, 0.2f, 0}, new float[]{0.1f, 0.9f, 0}, new float[]{0, 0, 0.6f}, new float[]{20, 10, 0}));
    }
}
