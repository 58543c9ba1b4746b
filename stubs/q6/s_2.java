// Stands in for GPUImage's GPUImageFilter (shrunk name q6.s_2): instead of a GL shader, a colour
// matrix that the GPUImage stand-in (db.a_2) applies to every pixel on the CPU.
package q6;

import android.graphics.ColorMatrix;

public class s_2 {
    private final ColorMatrix colorMatrix;

    public s_2(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    public ColorMatrix getColorMatrix() {
        return colorMatrix;
    }
}
