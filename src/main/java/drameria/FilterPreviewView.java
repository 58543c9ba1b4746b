package drameria;

import android.content.Context;
import android.widget.ImageView;

/**
 * The picture in a collage slot, cropped to fill the slot.
 */
public class FilterPreviewView extends ImageView {

    public FilterPreviewView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
