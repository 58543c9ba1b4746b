package filters;

import android.content.Context;

/**
 * Cool: less red, more blue.
 */
public class Filter5 extends BaseFilter {

    public Filter5(Context context) {
        super(channels(0.8f, 1, 1.2f, 0));
    }
}
