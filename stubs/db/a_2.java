// Stands in for GPUImage's GPUImage (shrunk name db.a_2): renders the image through the filter's
// colour matrix on the CPU (no GL). g = setFilter, h = setImage, c = getBitmapWithFilterApplied,
// b = deleteImage.
package db;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import q6.s_2;

public class a_2 {
    private s_2 filter;
    private Bitmap image;

    public a_2(Context context) {
    }

    public void g(s_2 filter) {
        this.filter = filter;
    }

    public void h(Bitmap image) {
        this.image = image;
    }

    /** A new bitmap: the image drawn through the filter. */
    public Bitmap c() {
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(filter.getColorMatrix()));
        new Canvas(result).drawBitmap(image, 0, 0, paint);
        return result;
    }

    public void b() {
        image = null;
    }
}
