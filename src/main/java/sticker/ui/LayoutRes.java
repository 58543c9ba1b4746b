package sticker.ui;

import com.BribeNor.thumbnailmaker.R;

/**
 * The layout StickerControlsView inflates.
 */
public final class LayoutRes {
    public static final int layout_sticker = R.layout.layout_sticker;
}
