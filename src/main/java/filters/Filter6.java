/*
 * Multiplies by 1.5 and subtracts 64, so 128 stays 128 and 200 becomes 236.
 */
package filters;

import android.content.Context;

/**
 * Strong contrast.
 */
public class Filter6 extends BaseFilter {

    public Filter6(Context context) {
        super(channels(1.5f, 1.5f, 1.5f, -64));
    }
}
