/*
 * Mixes each channel from all three and adds offsets, so black becomes (30, 20, 10).
 */
package filters;

import android.content.Context;

/**
 * Vintage: warm and washed out.
 */
public class Filter15 extends BaseFilter {

    public Filter15(Context context) {
        super(mix(new float[]{0.6f, 0.3f, 0.1f}, new float[]{0.2f, 0.7f, 0.1f}, new float[]{0.2f, 0.2f, 0.6f}, new float[]{30, 20, 10}));
    }
}
