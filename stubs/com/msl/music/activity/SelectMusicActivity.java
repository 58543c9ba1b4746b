/*
 * Stand-in for the maker's music picker screen: offers the bundled track (raw/business) and the
 * device's audio files, and returns the picked one's uri as musicPath.
 */
package com.msl.music.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class SelectMusicActivity extends Activity {
    private LinearLayout column;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        addItem("Select music", null);
        addItem("business", "android.resource://" + getPackageName() + "/raw/business");
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE};
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                addItem(cursor.getString(1), ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)).toString());
            }
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(column);
        setContentView(scrollView);
    }

    /** Adds a line; a tap on one with a uri returns it. */
    private void addItem(String text, String uri) {
        TextView item = new TextView(this);
        item.setText(text);
        item.setTextSize(uri == null ? 22 : 18);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        if (uri != null) {
            item.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra("musicPath", uri));
                finish();
            });
        }
        column.addView(item);
    }
}
