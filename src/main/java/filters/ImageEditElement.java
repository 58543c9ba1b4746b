/*
 * Green times 1.2, red and blue times 0.8: grey 100 gives (80, 120, 80).
 */
package filters;

import android.content.Context;

/**
 * Green tint.
 */
public class ImageEditElement extends BaseFilter {

    public ImageEditElement(Context context) {
        super(channels(0.8f, 1.2f, 0.8f, 0));
    }
}
