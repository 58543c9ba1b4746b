/*
 * Adds 50 to each channel, so 100 becomes 150.
 */
package filters;

import android.content.Context;

/**
 * Brighter.
 */
public class Filter7 extends BaseFilter {

    public Filter7(Context context) {
        super(channels(1, 1, 1, 50));
    }
}
