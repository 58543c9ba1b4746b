/*
 * Stand-in for androidx.core.content.FileProvider: shares files under the app's storage roots (the
 * external storage and the app's own external files) read-only as content://<authority>/<path>.
 */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        // The URI path is the file's whole canonical path, whereas AndroidX maps the file to a
        // root name taken from the provider's XML paths meta-data, followed by the path under that
        // root.
        return new Uri.Builder().scheme("content").authority(authority).path(shared(context, file).getPath()).build();
    }

    /** The file's canonical form; throws when it lies outside the roots that may be shared. */
    private static File shared(Context context, File file) {
        try {
            String path = file.getCanonicalPath();
            for (File root : new File[]{Environment.getExternalStorageDirectory(), context.getExternalFilesDir(null),
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile()}) {
                if (root != null && path.startsWith(root.getCanonicalPath() + File.separator)) {
                    return new File(path);
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot resolve " + file, e);
        }
        throw new IllegalArgumentException("Failed to find a shared root that contains " + file);
    }

    private File fileOf(Uri uri) {
        return shared(getContext(), new File(uri.getPath()));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Ignores the mode and always opens the file read-only, unlike AndroidX, which honours
        // modes such as "w".
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /** One row with the file's display name and size. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = fileOf(uri);
        String[] columns = projection != null ? projection : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            row[i] = OpenableColumns.DISPLAY_NAME.equals(columns[i]) ? file.getName()
                    : OpenableColumns.SIZE.equals(columns[i]) ? (Object) file.length() : null;
        }
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Read-only provider");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // AndroidX's FileProvider deletes the file here and returns 1 or 0 instead of throwing.
        throw new UnsupportedOperationException("Read-only provider");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read-only provider");
    }
}
