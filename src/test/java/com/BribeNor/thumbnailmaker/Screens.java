/*
 * Renders activities to PNG files and reads their visible texts for tests. shot() first draws the
 * window's decor view at the display's pixel size. If the latest dialog is still showing, it dims
 * that picture and draws the dialog centred over it. The file is written to
 * target/screens/<name>.png. texts() walks the view tree depth first, in child order, and skips
 * hidden branches.
 */
package com.BribeNor.thumbnailmaker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: looks at a screen as a user would. shot() lays out and draws the activity (and a
 * showing dialog over it) into a PNG under target/screens; texts() lists the visible texts.
 */
public final class Screens {

    private Screens() {
    }

    public static File shot(Activity activity, String name) throws Exception {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(activity.getWindow().getDecorView(), canvas, dm.widthPixels, dm.heightPixels);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dv = dialog.getWindow().getDecorView();
            // A black scrim at alpha 0x66 (about 40%), standing in for the dimming behind a
            // dialog.
            canvas.drawColor(0x66000000);
            canvas.save();
            // AT_MOST lets the dialog size to its content up to the screen, so its measured size
            // can be used to centre it.
            dv.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
            // For example, a 1080-pixel-wide screen and an 800-pixel dialog give a left offset of
            // 140. draw() then lays the dialog out at (0, 0) inside this translated canvas.
            canvas.translate((dm.widthPixels - dv.getMeasuredWidth()) / 2f, (dm.heightPixels - dv.getMeasuredHeight()) / 2f);
            draw(dv, canvas, dv.getMeasuredWidth(), dv.getMeasuredHeight());
            // Restores the canvas to the state before the translate.
            canvas.restore();
        }
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }

    private static void draw(View view, Canvas canvas, int width, int height) {
        // Measures and lays the view out explicitly at exactly the given size before drawing, so
        // the picture has that size whatever layout state the view is in.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.draw(canvas);
    }

    /** The texts of the visible, non-empty TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view ends the walk for its whole subtree, so text inside a GONE or INVISIBLE
        // parent is never listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass counts, so button labels and EditText contents appear too. Empty
        // texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
