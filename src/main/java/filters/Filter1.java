/*
 * Saturation 0 turns every pixel into its grey.
 */
package filters;

import android.content.Context;

/**
 * Black and white.
 */
public class Filter1 extends BaseFilter {

    public Filter1(Context context) {
        super(saturation(0));
    }
}
