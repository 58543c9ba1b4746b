package filters;

import android.graphics.ColorMatrix;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A colour filter of the collage editor: one colour matrix (rows red, green, blue, alpha; each
 * four factors and an offset on 0-255 values).
 */
public class BaseFilter extends GPUImageFilter {

    protected BaseFilter(ColorMatrix colorMatrix) {
        super(colorMatrix);
    }

    protected static ColorMatrix saturation(float saturation) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturation);
        return colorMatrix;
    }

    /** Each channel times its factor, plus offset. */
    protected static ColorMatrix channels(float red, float green, float blue, float offset) {
        return new ColorMatrix(new float[]{red, 0, 0, 0, offset, 0, green, 0, 0, offset, 0, 0, blue, 0, offset, 0, 0, 0, 1, 0});
    }

    /** Red, green and blue each from the three given mixes of (red, green, blue), plus offsets. */
    protected static ColorMatrix mix(float[] red, float[] green, float[] blue, float[] offsets) {
        return new ColorMatrix(new float[]{red[0], red[1], red[2], 0, offsets[0], green[0], green[1], green[2], 0, offsets[1],
                blue[0], blue[1], blue[2], 0, offsets[2], 0, 0, 0, 1, 0});
    }
}
