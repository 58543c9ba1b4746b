// Stands in for GPUImage's GPUImageFilter: instead of a GL shader, a colour
// matrix that the GPUImage stand-in applies to every pixel on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

public class GPUImageFilter {
    private final ColorMatrix colorMatrix;

    public GPUImageFilter(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    public ColorMatrix getColorMatrix() {
        return colorMatrix;
    }
}
