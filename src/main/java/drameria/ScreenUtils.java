package drameria;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen, view and bitmap helpers for the editors.
 */
public class ScreenUtils {

    public static void showKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Draws the view into a new bitmap of its size, or returns null before it is laid out. */
    public Bitmap captureView(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * A blurred copy of the same size: three box-blur passes on a quarter-size copy, scaled back.
     * Null gives null.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = Math.max(1, bitmap.getWidth() / 4);
        int h = Math.max(1, bitmap.getHeight() / 4);
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        Bitmap.createScaledBitmap(bitmap, w, h, true).getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            blurRows(pixels, temp, w, h, 3);
            blurRows(temp, pixels, h, w, 3);
        }
        return Bitmap.createScaledBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888), bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /** Averages each row of in (w x h) over a box of radius r and writes it transposed into out. */
    private static void blurRows(int[] in, int[] out, int w, int h, int r) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int i = Math.max(0, x - r); i <= Math.min(w - 1, x + r); i++, n++) {
                    int c = in[y * w + i];
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    green += (c >> 8) & 0xFF;
                    blue += c & 0xFF;
                }
                out[x * h + y] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | blue / n;
            }
        }
    }

    /**
     * Reads "w:h-x:y" as TMA does: an aspect first part is scaled by 100 ("16:9-0:0" gives
     * {1600, 900}); a "0:0" first part takes the second as pixels ("0:0-1280:720" gives {1280, 720}).
     */
    public static int[] parseRatio(String ratio) {
        String[] parts = ratio.split("-");
        boolean pixels = parts[0].equals("0:0");
        String[] values = (pixels ? parts[1] : parts[0]).split(":");
        int scale = pixels ? 1 : 100;
        return new int[]{Integer.parseInt(values[0]) * scale, Integer.parseInt(values[1]) * scale};
    }

    /** The size fitted inside box, keeping the aspect. */
    public static Point fitInside(Point size, Point box) {
        int[] fitted = AppUtils.fitSize(size.x, size.y, box.x, box.y);
        return new Point(fitted[0], fitted[1]);
    }

    /** {width, height} from the int keys of a template's page JSON. */
    public static int[] parseSize(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new int[]{object.getInt("width"), object.getInt("height")};
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
