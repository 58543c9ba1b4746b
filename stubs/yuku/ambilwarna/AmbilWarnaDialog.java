/*
 * Stand-in for AmbilWarna's colour dialog: hue, saturation and value sliders with a preview, OK
 * and Cancel.
 */
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class AmbilWarnaDialog {
    private final float[] hsv = new float[3];
    private final AlertDialog dialog;

    public interface OnAmbilWarnaListener {
        void onCancel(AmbilWarnaDialog dialog);

        void onOk(AmbilWarnaDialog dialog, int color);
    }

    /**
     * Unlike AmbilWarna, which picks hue on a vertical strip and saturation and value together on
     * one square, this stub gives each of the three its own SeekBar.
     */
    public AmbilWarnaDialog(Context context, int color, OnAmbilWarnaListener listener) {
        Color.colorToHSV(color, hsv);
        View preview = new View(context);
        preview.setBackgroundColor(Color.HSVToColor(hsv));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(preview, ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(48 * context.getResources().getDisplayMetrics().density));
        // Hue runs 0-360, saturation and value 0-100.
        for (int i = 0; i < 3; i++) {
            int part = i;
            float steps = i == 0 ? 1 : 100;
            SeekBar slider = new SeekBar(context);
            slider.setMax(i == 0 ? 360 : 100);
            slider.setProgress(Math.round(hsv[i] * steps));
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    hsv[part] = progress / steps;
                    preview.setBackgroundColor(Color.HSVToColor(hsv));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(slider);
        }
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onOk(this, Color.HSVToColor(hsv)))
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel(this))
                .setOnCancelListener(d -> listener.onCancel(this))
                .create();
    }

    public void show() {
        dialog.show();
    }
}
