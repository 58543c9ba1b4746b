/*
 * All three outputs come from one mix of the input, scaled 1:2:3, plus offsets; black becomes (20,
 * 40, 80).
 */
package filters;

import android.content.Context;

/**
 * Cyanotype: blue monochrome.
 */
public class Filter16 extends BaseFilter {

    public Filter16(Context context) {
        super(mix(new float[]{0.1f, 0.2f, 0.05f}, new float[]{0.2f, 0.4f, 0.1f}, new float[]{0.3f, 0.6f, 0.15f}, new float[]{20, 40, 80}));
    }
}
