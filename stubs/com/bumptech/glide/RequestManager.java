/*
 * Stand-in for Glide's RequestManager: starts a request for a resource id, path, uri or file.
 */
package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(Integer resId) {
        return load(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId));
    }

    /** A path, or a uri string such as file:// or content://. */
    public RequestBuilder load(String path) {
        return load(path.contains(":/") ? Uri.parse(path) : Uri.fromFile(new File(path)));
    }

    public RequestBuilder load(File file) {
        return load(Uri.fromFile(file));
    }

    public RequestBuilder load(Uri uri) {
        return new RequestBuilder(context, uri);
    }
}
