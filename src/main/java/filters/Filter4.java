package filters;

import android.content.Context;

/**
 * Warm: more red, less blue.
 */
public class Filter4 extends BaseFilter {

    public Filter4(Context context) {
        super(channels(1.2f, 1, 0.8f, 0));
    }
}
