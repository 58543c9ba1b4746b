/*
 * Multiplies each channel by 0.6, so 200 becomes 120.
 */
package filters;

import android.content.Context;

/**
 * Darker.
 */
public class Filter10 extends BaseFilter {

    public Filter10(Context context) {
        super(channels(0.6f, 0.6f, 0.6f, 0));
    }
}
