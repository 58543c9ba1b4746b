/*
 * Each channel becomes 255 minus itself, so 0 turns into 255.
 */
package filters;

import android.content.Context;

/**
 * Negative.
 */
public class Filter3 extends BaseFilter {

    public Filter3(Context context) {
        super(channels(-1, -1, -1, 255));
    }
}
