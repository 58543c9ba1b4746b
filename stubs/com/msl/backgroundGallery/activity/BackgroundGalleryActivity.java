/*
 * Stand-in for the maker's background gallery screen: picks a ratio (when OpenRatio is "Open")
 * and one background (a colour, a gradient, a bundled background or a picture of the device),
 * and returns them in the forms the editor parses.
 */
package com.msl.backgroundGallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.msl.buildlibrary.JniUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class BackgroundGalleryActivity extends Activity {
    private static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFFF44336, 0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0, 0xFFFF9800};
    private static final GradientDrawable.Orientation[] ORIENTATIONS = {GradientDrawable.Orientation.TOP_BOTTOM,
            GradientDrawable.Orientation.LEFT_RIGHT, GradientDrawable.Orientation.TL_BR, GradientDrawable.Orientation.BL_TR};
    private static final int[][] GRADIENTS = {{0xFFFF8A65, 0xFF7E57C2}, {0xFF4FC3F7, 0xFF1A237E}, {0xFFAED581, 0xFF00695C}, {0xFFFFF176, 0xFFD81B60}};
    private static final int PICK_IMAGE = 1;
    private String ratio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ratio = getIntent().getStringExtra("Ratio");
        LinearLayout column = ChangeOnlyRatioActivity.screen(this, "Background");
        if ("Open".equals(getIntent().getStringExtra("OpenRatio"))) {
            ChangeOnlyRatioActivity.addRatios(column, ratio, picked -> ratio = picked);
        }
        LinearLayout row = addRow(column, "Colour");
        for (int color : COLORS) {
            addTile(row, new ColorDrawable(color), () -> finishWith("COLOR", "Color", String.format("%06X", color & 0xFFFFFF)));
        }
        row = addRow(column, "Gradient");
        for (int i = 0; i < GRADIENTS.length; i++) {
            String json = "{\"Orientation\":\"" + ORIENTATIONS[i].name() + "\",\"Color1\":" + GRADIENTS[i][0] + ",\"Color2\":" + GRADIENTS[i][1] + "}";
            addTile(row, new GradientDrawable(ORIENTATIONS[i], GRADIENTS[i]), () -> finishWith("GRADIENT", "Gradient", json));
        }
        row = addRow(column, "Backgrounds");
        try {
            for (String file : getAssets().list("backgrounds")) {
                String name = file.replace(".png", "");
                byte[] data = JniUtils.decryptResourceJNI(this, name);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                Drawable thumb = new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(data, 0, data.length, options));
                addTile(row, thumb, () -> finishWith("INSIDE_IMAGE", "BackgroundName", name + ":" + ChangeOnlyRatioActivity.crop(this, name, ratio)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Button gallery = new Button(this);
        gallery.setText("Gallery");
        gallery.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        column.addView(gallery);
    }

    /**
     * The picture is copied into the app's files, because the editor splits "path:crop" at ':'
     * and a content uri holds one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = new File(getFilesDir(), "user_backgrounds/" + System.currentTimeMillis());
        file.getParentFile().mkdirs();
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Files.copy(in, file.toPath());
            String path = file.getAbsolutePath();
            finishWith("USER_IMAGE", "Image_Path", path + ":" + ChangeOnlyRatioActivity.crop(this, path, ratio));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** Returns the given extras with the chosen background set in key and its profile. */
    private void finishWith(String profile, String key, String value) {
        setResult(RESULT_OK, new Intent().putExtras(getIntent()).putExtra("Ratio", ratio).putExtra(key, value).putExtra("Profile", profile));
        finish();
    }

    private LinearLayout addRow(LinearLayout column, String title) {
        TextView label = new TextView(this);
        label.setText(title);
        column.addView(label);
        LinearLayout row = new LinearLayout(this);
        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        scrollView.addView(row);
        column.addView(scrollView);
        return row;
    }

    private void addTile(LinearLayout row, Drawable image, Runnable pick) {
        ImageView tile = new ImageView(this);
        tile.setImageDrawable(image);
        tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.setOnClickListener(v -> pick.run());
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(0, 0, size / 8, size / 8);
        row.addView(tile, params);
    }
}
