/*
 * Lists the images, videos and PDFs kept in three fixed public folders, one tab each, and lets the
 * user open an item in ShareActivity or delete it. LoadMediaTask reads the folders off the main
 * thread into imageUris, videoUris and pdfUris, then builds a fresh adapter for each list it
 * loaded, and those adapters index the same lists by position. currentType, set by the tab
 * buttons, decides which list a delete touches and which type is reloaded afterwards. On Android
 * 11 and later a delete goes through the system consent dialog and the reload happens in
 * onActivityResult. On older versions an in-app dialog deletes the file directly and reloads at
 * once.
 */
package com.BribeNor.thumbnailmaker.activity;

import com.google.android.gms.ads.AdRequest;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.adapter.PDFAdapter;
import com.BribeNor.thumbnailmaker.adapter.VideoAdapter;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import base.BaseActivity;
import callback.ItemActionListener;
import locale.LocaleContextWrapper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import drameria.AppUtils;

public class FolderActivity extends BaseActivity {
    /**
     * Image tab. Its ImageAdapter is rebuilt after each image load, and its cells map back to
     * imageUris by position.
     */
    GridView gridView;
   
    ImageAdapter imageAdapter;
    VideoAdapter videoAdapter;
    PDFAdapter pdfAdapter;


    /**
     * Matched with a case-sensitive endsWith, so both spellings are listed, and a name such as
     * photo.Jpg matches none of them. The image loader keeps only matching files, while the video
     * and PDF loaders drop them.
     */
    String[] imageExtensions =
            {".jpg", ".JPG", ".jpeg", ".JPEG",
                    ".png", ".PNG"};
    private ProgressBar progressBar = null;
    /**
     * 1 means images, 2 videos and 3 PDFs. It starts at 1 and only the tab buttons change it; the
     * delete and reload code reads it to pick a list, so it has to match the tab on screen.
     */
    int currentType = 1;
    ImageView backButton;

    @BindView(R.id.txt_Image)
    TextView txt_Image;
    @BindView(R.id.txt_Video)
    TextView txt_Video;
    @BindView(R.id.txt_pdf)
    TextView txt_pdf;
    @BindView(R.id.recycler_view_video)
    RecyclerView recycler_view_video;
    @BindView(R.id.recycler_view_pdf)
    RecyclerView recycler_view_pdf;
    @BindView(R.id.lay_image)
    RelativeLayout lay_image;
    @BindView(R.id.lay_video)
    RelativeLayout lay_video;
    @BindView(R.id.lay_pdf)
    RelativeLayout lay_pdf;

    RelativeLayout mainLayout;
    RelativeLayout subLayout;

    LinearLayout parentLayout;
    AdView adView;
    /**
     * Holds the last task started; each reload makes a new instance because an AsyncTask can be
     * executed only once.
     */
    private LoadMediaTask loadTask;
    /**
     * Filled by LoadMediaTask, newest file first. Positions handed out by the adapters index
     * straight into these lists, so they stay valid only until the list is reloaded.
     */
    private ArrayList<Uri> imageUris;
    private ArrayList<Uri> videoUris;
    private ArrayList<Uri> pdfUris;


    /**
     * Collects every non-directory file in Downloads/ThumbnailMaker PDF whose name does not end in
     * a listed image extension, so files of any other type there are listed too. It returns an
     * empty list when the folder is missing or empty, and it runs on the LoadMediaTask background
     * thread.
     */
    private ArrayList<Uri> loadPdfUris() {
        ArrayList<Uri> uris = new ArrayList<>();
        // Keyed by lastModified so the keys can be sorted by time; two files with the same
        // timestamp share a key, and only the one put last stays.
        Map<Long, Uri> filesHashMap = new HashMap<>();
        File externalDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Concatenating the File yields its path followed by the subfolder name.
        File newDirectory = new File(externalDirectory + "/ThumbnailMaker PDF");


        if (newDirectory.isDirectory()) {
            File[] listFiles = newDirectory.listFiles();

            // listFiles returns null when the directory can't be read, so a null array and an
            // empty one both lead to an empty result.
            if (listFiles != null && listFiles.length > 0) {
                for (File childFile : listFiles) {
                    if (childFile.isDirectory()) continue;

                    // image files are not listed here
                    boolean hasImageExtension = false;
                    for (int k = 0; k < imageExtensions.length; k++) {
                        if (childFile.getAbsolutePath().endsWith(imageExtensions[k])) {
                            hasImageExtension = true;
                        }
                    }
                    if (!hasImageExtension)
                        filesHashMap.put(childFile.lastModified(), Uri.fromFile(childFile));
                }
            }
        }

        List<Long> listLong = new ArrayList<>(filesHashMap.keySet());

        // Sorting ascending and then walking backwards gives newest first: times 100, 300, 200
        // sort to 100, 200, 300 and come out as 300, 200, 100.
        Collections.sort(listLong);

        // newest first
        for (int p = listLong.size() - 1; p >= 0; p--) {
            uris.add(filesHashMap.get(listLong.get(p)));
        }

        return uris;
    }

    /**
     * Finds the media store content Uri for a video file by matching its absolute path against the
     * DATA column. If no row matches but the file exists, it inserts a row holding only that path
     * and returns the Uri of the new row. With no row and no file it returns null.
     */
    public static Uri getVideoUri(Context context, File videoFile) {

        String filePath = videoFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // MediaColumns._ID is the same _id column the query asked for.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/video/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // The cursor is closed on both branches before any insert is tried.
            if (cursor != null) cursor.close();
            if (videoFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }

    }

    /**
     * Same scan as loadPdfUris, over Movies/ThumbnailMaker: all non-directory files except those
     * with an image extension, newest first, and empty when the folder is absent.
     */
    private ArrayList<Uri> loadVideoUris() {
        ArrayList<Uri> uris = new ArrayList<>();
        Map<Long, Uri> filesHashMap = new HashMap<>();
        File externalDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File newDirectory = new File(externalDirectory + "/ThumbnailMaker");


        if (newDirectory.isDirectory()) {
            File[] listFiles = newDirectory.listFiles();

            if (listFiles != null && listFiles.length > 0) {
                for (File childFile : listFiles) {
                    if (childFile.isDirectory()) continue;

                    // image files are not listed here
                    boolean hasImageExtension = false;
                    for (int k = 0; k < imageExtensions.length; k++) {
                        if (childFile.getAbsolutePath().endsWith(imageExtensions[k])) {
                            hasImageExtension = true;
                        }
                    }
                    if (!hasImageExtension)
                        filesHashMap.put(childFile.lastModified(), Uri.fromFile(childFile));
                }
            }
        }

        List<Long> listLong = new ArrayList<>(filesHashMap.keySet());

        Collections.sort(listLong);

        for (int p = listLong.size() - 1; p >= 0; p--) {
            uris.add(filesHashMap.get(listLong.get(p)));
        }

        return uris;
    }

    // On Android 11+ media deletion needs the user's consent through the system dialog
    private void requestDelete(int position) {
        ContentResolver resolver = getApplicationContext().getContentResolver();

        List<Uri> uriList = new ArrayList<>();
        Uri uri = null;
        // The list is picked by currentType rather than by the caller, so position must come from
        // the tab on screen. PDFs go through getImageUri, whose .pdf check sends them to the Files
        // collection.
        if (currentType == 2) {
            uri = getVideoUri(this, new File(videoUris.get(position).getPath()));
        } else if (currentType == 3) {
            uri = getImageUri(this, new File(pdfUris.get(position).getPath()));
        } else {
            uri = getImageUri(this, new File(imageUris.get(position).getPath()));
        }
        // createDeleteRequest takes a collection of Uris, but only one item is deleted per request
        // here.
        uriList.add(uri);


        PendingIntent pendingIntent = null;
        // pendingIntent stays null below R; every caller checks the version first and uses
        // showDeleteDialog there instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            pendingIntent = MediaStore.createDeleteRequest(resolver, uriList);
        }


        try {
            // Request code 111 is what onActivityResult checks for, and the lists are reloaded
            // there only after the user approves.
            startIntentSenderForResult(pendingIntent.getIntentSender(), 111, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Direct file deletion used below Android 11. It tries File.delete, then the canonical path,
     * then Context.deleteFile with the bare name, which only reaches the app's private files
     * directory. Each later step runs only if the file still exists, and the result of the last
     * attempt is returned.
     */
    private boolean deleteMedia(Uri mediaUri) {
        boolean deleted = false;
        try {
            File file = new File(mediaUri.getPath());
            deleted = file.delete();
            if (file.exists()) {
                try {
                    deleted = file.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (file.exists()) {
                    deleted = getApplicationContext().deleteFile(file.getName());
                }
            }

            // Asks the media scanner to rescan the path so the media store drops its entry for the
            // deleted file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            // On any exception it shows a toast and returns the value deleted held when the
            // exception was thrown, so a false result makes the caller skip its reload.
            Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
        return deleted;
    }

    /**
     * Kept in a field so the button listeners inside showDeleteDialog can dismiss it; it is
     * assigned before show, so it is set whenever a button can be pressed.
     */
    AlertDialog dialog = null;

    /**
     * Same lookup as getVideoUri, but against the Images collection, or the Files collection for
     * a PDF, which the media store refuses among images. It returns null when the file does not
     * exist.
     */
    public static Uri getImageUri(Context context, File imageFile) {

        String filePath = imageFile.getAbsolutePath();
        // The check is case-sensitive: a.pdf goes to the Files collection, while a.PDF and a.png
        // go to Images.
        Uri collection = filePath.endsWith(".pdf") ? MediaStore.Files.getContentUri("external") : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(
                collection,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            // Unlike getVideoUri, the id is appended to whichever collection was queried, so a PDF
            // gets a Files Uri.
            return Uri.withAppendedPath(collection, "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        collection, values);
            } else {
                return null;
            }
        }

    }

    /**
     * Scans Pictures/Thumbnail Maker for files ending in one of the listed extensions only, newest
     * first. Folders and every other file are skipped, and a missing folder gives an empty list.
     */
    private ArrayList<Uri> loadImageUris() {

        ArrayList<Uri> uris = new ArrayList<>();
        Map<Long, Uri> filesHashMap = new HashMap<>();
        File externalDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File newDirectory = new File(externalDirectory + "/Thumbnail Maker");


        if (newDirectory.isDirectory()) {
            File[] listFiles = newDirectory.listFiles();

            if (listFiles != null && listFiles.length > 0) {
                for (File childFile : listFiles) {
                    if (childFile.isDirectory()) continue;

                    for (int k = 0; k < imageExtensions.length; k++) {
                        if (childFile.getAbsolutePath().endsWith(imageExtensions[k])) {
                            // There is no break after a match, but a name can end with only one of
                            // the extensions, so each file is put once.
                            filesHashMap.put(childFile.lastModified(), Uri.fromFile(childFile));
                        }
                    }
                }
            }
        }

        List<Long> listLong = new ArrayList<>(filesHashMap.keySet());

        Collections.sort(listLong);

        for (int p = listLong.size() - 1; p >= 0; p--) {
            uris.add(filesHashMap.get(listLong.get(p)));
        }

        return uris;
    }

    /**
     * Shown only when a network is available and showAd is true. A premium user, who passes false,
     * never sees it, and while offline it is hidden even if an ad was loaded.
     */
    public void updateAdVisibility(boolean showAd) {
        adView.setVisibility(AppUtils.isNetworkAvailable(this) && showAd ? View.VISIBLE : View.GONE);
    }

    /**
     * Given to each VideoAdapter built in onPostExecute, with positions indexing videoUris. Delete
     * uses the system request on Android 11 and later and the in-app dialog below that.
     */
    ItemActionListener videoListener = new ItemActionListener() {
        @Override
        public void onItemDelete(int position) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestDelete(position);
            } else {
                showDeleteDialog(position);
            }
        }

        @Override
        public void onItemClick(int position) {
            // ShareActivity gets the file path plus flags. saveType is Video here, while PDFs send
            // PDF and images send an empty string.
            Intent i = new Intent(FolderActivity.this, ShareActivity.class);
            i.putExtra("Path", videoUris.get(position).getPath());
            i.putExtra("is_video", true);
            i.putExtra("saveType", "Video");
            i.putExtra("pathWithoutWatermark", "");
            startActivity(i);
        }
    };
    /**
     * Same as videoListener but for the PDF tab, with positions indexing pdfUris.
     */
    ItemActionListener pdfListener = new ItemActionListener() {
        @Override
        public void onItemDelete(int position) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestDelete(position);
            } else {
                showDeleteDialog(position);
            }
        }

        @Override
        public void onItemClick(int position) {
            Intent i = new Intent(FolderActivity.this, ShareActivity.class);
            i.putExtra("Path", pdfUris.get(position).getPath());
            i.putExtra("is_video", false);
            i.putExtra("saveType", "PDF");
            i.putExtra("pathWithoutWatermark", "");
            startActivity(i);
        }
    };


    /**
     * In-app delete confirmation used below Android 11. On Yes it deletes with deleteMedia, and
     * only if that reports success does it clear the current tab's list and reload just that type;
     * a failed delete leaves the list as it was.
     */
    public void showDeleteDialog(int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(FolderActivity.this);
        // Not cancelable, so the dialog closes only through its two buttons.
        builder.setCancelable(false);

        View sheetView = View.inflate(FolderActivity.this, R.layout.dialog_delete, null);
        builder.setView(sheetView);


        CardView yesButton = (CardView) sheetView.findViewById(R.id.yes);
        CardView noButton = (CardView) sheetView.findViewById(R.id.cancel);
        TextView tvBackDilaogTitle = (TextView) sheetView.findViewById(R.id.tvBackDilaogTitle);
        tvBackDilaogTitle.setText(getResources().getString(R.string.do_you_want_to_delete));

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // delete from the list of the tab that is shown
                ArrayList<Uri> uris = currentType == 2 ? videoUris : currentType == 3 ? pdfUris : imageUris;
                if (deleteMedia(uris.get(position))) {
                    // The emptied list is replaced when the new task assigns a fresh one in
                    // doInBackground.
                    uris.clear();
                    loadTask = new LoadMediaTask();
                    // The type string matches one of LoadMediaTask's single-list branches, so only
                    // this tab's adapter is rebuilt.
                    loadTask.execute(currentType == 2 ? "Video" : currentType == 3 ? "PDF" : "Image");
                }
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.show();

    }


    /**
     * Shared by the layout_item of every image cell. The cell's position is found from the clicked
     * view's parent through getPositionForView, and any exception, such as a position outside
     * imageUris, is swallowed so the tap does nothing.
     */
    final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            final int position = gridView.getPositionForView((View) v.getParent());

            try {

                Intent i = new Intent(FolderActivity.this, ShareActivity.class);
                i.putExtra("Path", imageUris.get(position).getPath());
                i.putExtra("is_video", false);
                // Images send an empty saveType, unlike the Video and PDF listeners.
                i.putExtra("saveType", "");
                i.putExtra("pathWithoutWatermark", "");
                startActivity(i);
            } catch (Exception e) {
            }

        }
    };

    /**
     * Converts dp to pixels by screen density, so 200 dp at density 2.0 gives 400 px.
     */
    public float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return valueInDp * metrics.density;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources looked up through this activity, including the dialog and toast strings, come
        // from the context that LocaleContextWrapper.wrap returns.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the delete request started in requestDelete
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {

            // Only the list of the tab on screen is cleared and reloaded; a denied request, which
            // arrives with any other result code, changes nothing.
            if (currentType == 1) {
                imageUris.clear();
                loadTask = new LoadMediaTask();
                loadTask.execute("Image");
            } else if (currentType == 2) {
                videoUris.clear();
                loadTask = new LoadMediaTask();
                loadTask.execute("Video");

            } else if (currentType == 3) {
                pdfUris.clear();
                loadTask = new LoadMediaTask();
                loadTask.execute("PDF");

            }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // ButterKnife.bind has to run after setContentView and before the @BindView fields are
        // used, such as the recycler views just below.
        setContentView(R.layout.folder_actibity);
        ButterKnife.bind(this);

        adView = findViewById(R.id.adView);

        boolean showBannerAds;
        // Non-premium users get an ad request and a banner that shows while online; premium users
        // load nothing, and the banner is hidden.
        if (!AppUtils.isPremium(this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            showBannerAds = true;
        } else {
            showBannerAds = false;
        }
        updateAdVisibility(showBannerAds);


        gridView = findViewById(R.id.gridView1);

        // Two-column grids for the video and PDF tabs; their adapters are attached only when
        // LoadMediaTask finishes.
        recycler_view_video.setLayoutManager(new GridLayoutManager(FolderActivity.this, 2));
        recycler_view_pdf.setLayoutManager(new GridLayoutManager(FolderActivity.this, 2));


        parentLayout = (LinearLayout) findViewById(R.id.parent);
        mainLayout = findViewById(R.id.mainLayout);
        subLayout = findViewById(R.id.subLayout);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The progress bar is found before the first task starts because onPreExecute and
        // onPostExecute toggle it; both skip it while it is null.
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        loadTask = new LoadMediaTask();
        // Any type other than Image, Video or PDF makes LoadMediaTask fill and attach all three
        // lists, which the first load needs.
        loadTask.execute("All");

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(
                    AdapterView<?> parent, View view, int position, long id) {
            }
        });


        // Long-pressing an image cell offers the same delete as its delete button, and returning
        // true consumes the press so no click fires after it.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(
                    AdapterView<?> parent, View view, int position, long id) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requestDelete(position);
                } else {
                    showDeleteDialog(position);
                }

                return true;
            }
        });


        lay_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs only changes visibility, colours and currentType. Nothing is
                // reloaded here, because all three lists were loaded at start.
                currentType = 1;
                recycler_view_video.setVisibility(View.GONE);
                recycler_view_pdf.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                txt_Video.setTextColor(ContextCompat.getColor(FolderActivity.this, R.color.black));
                txt_Image.setTextColor(ContextCompat.getColor(FolderActivity.this, R.color.colorAccent));
                txt_pdf.setTextColor(ContextCompat.getColor(FolderActivity.this, R.color.black));
            }
        });

        lay_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentType = 2;
                recycler_view_video.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                recycler_view_pdf.setVisibility(View.GONE);
                txt_Video.setTextColor(ContextCompat.getColor(FolderActivity.this, R.color.colorAccent));
                txt_Image.setTextColor(ContextCompat.getColor(FolderActivity.this, R.color.black));
                txt_pdf.setTextColor(ContextCompat.getColor(FolderActivity.this, R.color.black));
            }
        });

        lay_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentType = 3;
                recycler_view_pdf.setVisibility(View.VISIBLE);
                recycler_view_video.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                txt_Video.setTextColor(ContextCompat.getColor(FolderActivity.this, R.color.black));
                txt_Image.setTextColor(ContextCompat.getColor(FolderActivity.this, R.color.black));
                txt_pdf.setTextColor(ContextCompat.getColor(FolderActivity.this, R.color.colorAccent));
            }
        });

    }


    @Override
    protected void onDestroy() {
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }


    /**
     * Grid adapter for the image tab. getCount reads the list passed in, but getView loads from
     * the activity's imageUris; onPostExecute always passes imageUris, so both refer to the same
     * list.
     */
    public class ImageAdapter extends BaseAdapter {
        ArrayList images;
        Context context;
        BitmapFactory.Options bitmapOptions;

        public ImageAdapter(Context context, ArrayList images) {
            this.images = images;
            this.context = context;
            this.bitmapOptions = new BitmapFactory.Options();
            this.bitmapOptions.inSampleSize = 5;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * convertView is reused when given, so the image and both listeners are bound again for
         * the new position on each call.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View grid;

            final ImageView imageView;
            RelativeLayout layout_item;
            ImageView deleteButton;

            if (null == convertView) {
                grid = LayoutInflater.from(context).inflate(R.layout.inflate, parent, false);
            } else {
                grid = convertView;
            }

            imageView = grid.findViewById(R.id.slide);
            layout_item = grid.findViewById(R.id.layout_item);
            deleteButton = grid.findViewById(R.id.delete);

            // The load is posted to run on the view's message queue. Glide scales the image to a
            // 200 dp square, writes nothing to its disk cache, and shows ic_loading until it is
            // done or ic_loaderror on failure.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    int targetSizePixels = (int) dpToPx(context, 200);
                    Glide.with(FolderActivity.this)
                            .load((imageUris.get(position).toString()))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.ic_loading)
                            .error(R.drawable.ic_loaderror)
                            .override(targetSizePixels, targetSizePixels)
                            .into(imageView);

                }
            });
            layout_item.setOnClickListener(itemClickListener);
            // position is final and captured per bind, so a recycled cell gets a listener with its
            // new position each time getView runs.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        requestDelete(position);
                    } else {
                        showDeleteDialog(position);
                    }

                }
            });
            return grid;
        }
    }

    /**
     * Loads one list or all three on a background thread, then in onPostExecute on the main thread
     * builds new adapters for whatever it loaded. The type field carries the request from
     * doInBackground to onPostExecute.
     */
    public class LoadMediaTask extends AsyncTask<String, Void, String> {

        String type = "";

        @Override
        protected void onPreExecute() {
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // The status is always yes. Failures are only printed, and onPostExecute then attaches
            // whatever the list fields hold.
            String status = "yes";
            try {
                type = params[0];
                if (type.equals("Image")) {
                    imageUris = loadImageUris();
                } else if (type.equals("Video")) {
                    videoUris = loadVideoUris();
                } else if (type.equals("PDF")) {
                    pdfUris = loadPdfUris();
                } else {
                    // Any other string, such as the All sent from onCreate, loads all three lists.
                    imageUris = loadImageUris();

                    videoUris = loadVideoUris();
                    pdfUris = loadPdfUris();
                }

                Log.i("type", " type0000 " + type + " size: " + imageUris.size() + " size 2: " + videoUris.size());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(String status) {
            // Exceptions and Errors are both caught and printed, so a failed adapter build leaves
            // the previous adapter in place.
            try {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // Each branch builds a new adapter instead of updating the old one, so the adapter
                // always holds the list the task just assigned.
                if (type.equals("Image")) {
                    imageAdapter = new ImageAdapter(FolderActivity.this, imageUris);
                    gridView.setAdapter(imageAdapter);
                } else if (type.equals("Video")) {
                    videoAdapter = new VideoAdapter(FolderActivity.this, videoUris, videoListener);
                    recycler_view_video.setAdapter(videoAdapter);

                } else if (type.equals("PDF")) {
                    pdfAdapter = new PDFAdapter(FolderActivity.this, pdfUris, pdfListener);
                    recycler_view_pdf.setAdapter(pdfAdapter);

                } else {
                    imageAdapter = new ImageAdapter(FolderActivity.this, imageUris);
                    gridView.setAdapter(imageAdapter);
                    videoAdapter = new VideoAdapter(FolderActivity.this, videoUris, videoListener);
                    recycler_view_video.setAdapter(videoAdapter);

                    Log.i("urisPDFList", pdfUris.size() + "");


                    pdfAdapter = new PDFAdapter(FolderActivity.this, pdfUris, pdfListener);
                    recycler_view_pdf.setAdapter(pdfAdapter);
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }


}
