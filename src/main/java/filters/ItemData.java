/*
 * Saturation 0.4 keeps 40% of each colour's distance from its grey.
 */
package filters;

import android.content.Context;

/**
 * Muted colours.
 */
public class ItemData extends BaseFilter {

    public ItemData(Context context) {
        super(saturation(0.4f));
    }
}
