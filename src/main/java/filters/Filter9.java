package filters;

import android.content.Context;

/**
 * Faded: low contrast, lifted shadows.
 */
public class Filter9 extends BaseFilter {

    public Filter9(Context context) {
        super(channels(0.7f, 0.7f, 0.7f, 60));
    }
}
