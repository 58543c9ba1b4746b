/*
 * Sepia weights mix all three channels, so white gives about (345, 307, 239).
 */
package filters;

import android.content.Context;

/**
 * Sepia.
 */
public class Filter2 extends BaseFilter {

    public Filter2(Context context) {
        super(mix(new float[]{0.393f, 0.769f, 0.189f}, new float[]{0.349f, 0.686f, 0.168f}, new float[]{0.272f, 0.534f, 0.131f}, new float[]{0, 0, 0}));
    }
}
