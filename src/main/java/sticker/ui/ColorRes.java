package sticker.ui;

import com.BribeNor.thumbnailmaker.R;

/**
 * The colours of StickerControlsView's tabs: white for the chosen tab, bgColor for the others.
 */
public final class ColorRes {
    public static final int white = R.color.white;
    public static final int bgColor = R.color.bgColor;
}
