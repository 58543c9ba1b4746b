/*
 * Shows the static preview bitmap and the preset strip. A lifted touch is mapped back through the
 * image matrix to a preview pixel, and that pixel's colour is made opaque. Presets, touches and
 * the "color" extra all go through showColor, which keeps the current colour and refreshes the
 * swatch and hex label. Done returns that colour.
 */
package com.BribeNor.thumbnailmaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.BribeNor.thumbnailmaker.R;

import presets.PresetColors;
import uz.shift.colorpicker.LineColorPicker;

/**
 * Lets the user pick a colour from the canvas preview (ThumbnailMakerActivity.previewBitmap) or
 * from the preset strip. Done returns "changedValue" as it came and the "color"; Cancel returns
 * nothing.
 */
public class ColorPickerActivity extends Activity {
    private int color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picker);
        // Read once, when the activity is created; if it is null, nothing is drawn and touches
        // never pick.
        Bitmap preview = ThumbnailMakerActivity.previewBitmap;
        ImageView previewView = findViewById(R.id.picker_preview);
        previewView.setImageBitmap(preview);
        previewView.setOnTouchListener((view, event) -> {
            // Maps the touch through the image's fit-centre matrix back to a preview pixel.
            float[] point = {event.getX() - view.getPaddingLeft(), event.getY() - view.getPaddingTop()};
            Matrix inverse = new Matrix();
            // If the image matrix cannot be inverted, invert() returns false and the inverse stays
            // the identity.
            previewView.getImageMatrix().invert(inverse);
            inverse.mapPoints(point);
            // Picks only when the finger lifts; the bounds check keeps getPixel inside the bitmap.
            if (event.getAction() == MotionEvent.ACTION_UP && preview != null && point[0] >= 0 && point[1] >= 0
                    && point[0] < preview.getWidth() && point[1] < preview.getHeight()) {
                // OR with Color.BLACK forces alpha to 0xFF: 0x8033AA55 becomes 0xFF33AA55.
                showColor(preview.getPixel((int) point[0], (int) point[1]) | Color.BLACK);
            }
            // Consuming every event, ACTION_DOWN included, is what makes the later ACTION_UP
            // arrive here.
            return true;
        });

        LineColorPicker presets = findViewById(R.id.picker_presets);
        presets.setColors(PresetColors.parse());
        presets.setOnColorChangedListener(this::showColor);
        // Starts from the caller's "color" extra, or white if there is none.
        showColor(getIntent().getIntExtra("color", Color.WHITE));

        findViewById(R.id.picker_cancel).setOnClickListener(view -> finish());
        findViewById(R.id.picker_done).setOnClickListener(view -> {
            // The caller's changedValue extra is echoed back unchanged beside the chosen colour.
            setResult(RESULT_OK, new Intent().putExtra("changedValue", getIntent().getStringExtra("changedValue"))
                    .putExtra("color", color));
            finish();
        });
    }

    private void showColor(int color) {
        this.color = color;
        findViewById(R.id.picker_swatch).setBackgroundColor(color);
        ((TextView) findViewById(R.id.picker_code)).setText(String.format("#%06X", color & 0xFFFFFF));
    }
}
