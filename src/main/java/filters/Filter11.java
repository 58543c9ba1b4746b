/*
 * Swaps red and blue, so (200, 100, 50) becomes (50, 100, 200).
 */
package filters;

import android.content.Context;

/**
 * Red and blue swapped.
 */
public class Filter11 extends BaseFilter {

    public Filter11(Context context) {
        super(mix(new float[]{0, 0, 1}, new float[]{0, 1, 0}, new float[]{1, 0, 0}, new float[]{0, 0, 0}));
    }
}
