/*
 * Stand-in for the maker's sticker gallery screen: lists the bundled stickers (drawables
 * sticker_1, sticker_2, ...) and returns the tapped one as a "Local" sticker.
 */
package com.msl.stickergallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class StickerGalleryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        column.setPadding(size / 4, size / 4, size / 4, size / 4);
        TextView title = new TextView(this);
        title.setText("Stickers");
        title.setTextSize(22);
        column.addView(title);
        LinearLayout row = null;
        int id;
        for (int i = 1; (id = getResources().getIdentifier("sticker_" + i, "drawable", getPackageName())) != 0; i++) {
            if (i % 4 == 1) {
                row = new LinearLayout(this);
                column.addView(row);
            }
            String name = "sticker_" + i;
            ImageView tile = new ImageView(this);
            tile.setImageResource(id);
            tile.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra("stickerName", name).putExtra("stickerType", "STICKER").putExtra("field3", "Local"));
                finish();
            });
            row.addView(tile, new LinearLayout.LayoutParams(size, size));
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(column);
        setContentView(scrollView);
    }
}
