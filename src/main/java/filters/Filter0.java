package filters;

import android.content.Context;

/**
 * The picture as it is.
 */
public class Filter0 extends BaseFilter {

    public Filter0(Context context) {
        super(channels(1, 1, 1, 0));
    }
}
