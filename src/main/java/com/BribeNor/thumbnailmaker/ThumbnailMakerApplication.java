/*
 * Stores itself in a static field during onCreate so getInstance works where no Context is at hand
 * (ApiConstants reads a string through it), and initialises PdfBox's resource loader.
 */
package com.BribeNor.thumbnailmaker;

import android.app.Application;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import okhttp3.MediaType;

/**
 * The application: reachable from anywhere through getInstance, and sets up PdfBox.
 */
public class ThumbnailMakerApplication extends Application {
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static ThumbnailMakerApplication instance;

    public static ThumbnailMakerApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        PDFBoxResourceLoader.init(this);
    }
}
