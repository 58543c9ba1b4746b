/*
 * Stand-in for the maker's ratio changer screen: picks a new ratio and returns the picture's
 * crop info for it. Also holds the ratio list and crop rule the background gallery uses.
 */
package com.msl.backgroundGallery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.msl.buildlibrary.JniUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.Consumer;

public class ChangeOnlyRatioActivity extends Activity {
    /** "w:h-0:0" is an aspect, "0:0-width:height" a size in pixels. */
    static final String[] RATIOS = {"1:1-0:0", "3:4-0:0", "4:3-0:0", "9:16-0:0", "16:9-0:0", "0:0-1280:720"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = screen(this, "Ratio");
        addRatios(column, getIntent().getStringExtra("Ratio"), ratio -> {
            String path = getIntent().getStringExtra("Image_Path");
            Intent data = new Intent().putExtras(getIntent()).putExtra("Ratio", ratio)
                    .putExtra("Image_Path", path.equals("") ? "" : path + ":" + crop(this, path, ratio));
            setResult(RESULT_OK, data);
            finish();
        });
    }

    /** Shows a scrollable screen with a title; returns the column that takes its content. */
    static LinearLayout screen(Activity activity, String title) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(22);
        column.addView(titleView);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(column);
        activity.setContentView(scrollView);
        return column;
    }

    /** Adds the ratio choices, the current one checked; a tap hands its ratio on. */
    static void addRatios(LinearLayout column, String current, Consumer<String> picked) {
        RadioGroup group = new RadioGroup(column.getContext());
        for (String ratio : RATIOS) {
            RadioButton button = new RadioButton(column.getContext());
            String[] parts = ratio.split("-");
            button.setText(parts[0].equals("0:0") ? parts[1].replace(':', 'x') : parts[0]);
            group.addView(button);
            button.setChecked(ratio.equals(current));
            button.setOnClickListener(v -> picked.accept(ratio));
        }
        column.addView(group);
    }

    /**
     * Crop info "left:top:width:height", fractions of the picture, of its centred part in the
     * ratio's shape. Path is a bundled background name or a file; the whole picture when its size
     * can't be read.
     */
    static String crop(Context context, String path, String ratio) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            byte[] data = path.contains("mixer") ? JniUtils.decryptResourceJNI(context, path) : Files.readAllBytes(new File(path).toPath());
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return "0:0:1:1";
        }
        String[] parts = ratio.split("-");
        String[] size = (parts[0].equals("0:0") ? parts[1] : parts[0]).split(":");
        float shape = Float.parseFloat(size[0]) / Float.parseFloat(size[1]) * options.outHeight / options.outWidth;
        float width = Math.min(1f, shape);
        float height = Math.min(1f, 1f / shape);
        return (1f - width) / 2f + ":" + (1f - height) / 2f + ":" + width + ":" + height;
    }
}
