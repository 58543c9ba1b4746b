/*
 * Red and blue times 1.2, green times 0.8: grey 100 gives (120, 80, 120).
 */
package filters;

import android.content.Context;

/**
 * Magenta tint.
 */
public class Filter13 extends BaseFilter {

    public Filter13(Context context) {
        super(channels(1.2f, 0.8f, 1.2f, 0));
    }
}
