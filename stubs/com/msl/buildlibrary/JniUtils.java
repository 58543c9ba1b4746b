/*
 * Stand-in for the maker's native library that hides bundled and downloaded images.
 * It decodes nothing: bundled backgrounds are plain files in assets/backgrounds/<name>.png,
 * and all bytes are handed on unchanged.
 */
package com.msl.buildlibrary;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class JniUtils {
    private static boolean isSelectingFile;

    /** Bytes of the bundled background of that name. */
    public static byte[] decryptResourceJNI(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open("backgrounds/" + name + ".png")) {
            return in.readAllBytes();
        }
    }

    /** Hands the bytes of a downloaded image back unchanged. */
    public static byte[] encodeBytesArrayJNI(byte[] data) {
        return data;
    }

    /** Keeps the flag set while the device's picker is open. */
    public static void setIsSelectingFile(boolean selecting) {
        isSelectingFile = selecting;
    }
}
