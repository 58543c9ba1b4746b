/*
 * Stand-in for subsampling-scale-image-view's ImageSource: where an image is read from.
 */
package com.davemorrissey.labs.subscaleview;

import android.net.Uri;

public final class ImageSource {
    final Uri uri;

    private ImageSource(Uri uri) {
        this.uri = uri;
    }

    public static ImageSource uri(Uri uri) {
        return new ImageSource(uri);
    }
}
