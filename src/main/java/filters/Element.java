/*
 * Saturation 1.8 moves each colour 1.8 times as far from its grey.
 */
package filters;

import android.content.Context;

/**
 * Vivid: stronger colours.
 */
public class Element extends BaseFilter {

    public Element(Context context) {
        super(saturation(1.8f));
    }
}
