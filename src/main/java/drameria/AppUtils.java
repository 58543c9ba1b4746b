package drameria;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;

import androidx.core.content.FileProvider;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.ThumbnailMakerApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import model.TemplateSlot;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Static helpers for premium state, sizes, bitmaps and the files the app saves.
 */
public abstract class AppUtils {
    /** Share of the image width the watermark takes. */
    private static final float WATERMARK_SHARE = 0.3f;
    /** Template units a slot's frame reaches beyond the slot. */
    private static final int FRAME_BORDER = 14;

    public static boolean isPremium(Context context) {
        return d7.c_2.isPurchased();
    }

    public static String getBillingStatus(Context context) {
        return isPremium(context) ? "purchased" : "not purchased";
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Fits w x h inside the box keeping the aspect: 1600x900 in 1080x1700 gives {1080, 608}.
     */
    public static int[] fitSize(int w, int h, int boxWidth, int boxHeight) {
        float scale = Math.min((float) boxWidth / w, (float) boxHeight / h);
        return new int[]{Math.round(w * scale), Math.round(h * scale)};
    }

    /** Scales the bitmap to fit inside the box, keeping its aspect. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int boxWidth, int boxHeight) {
        int[] size = fitSize(bitmap.getWidth(), bitmap.getHeight(), boxWidth, boxHeight);
        return Bitmap.createScaledBitmap(bitmap, size[0], size[1], true);
    }

    /** Cuts the centre of the bitmap to the aspect of width x height. */
    public static Bitmap cropBitmap(Bitmap bitmap, int width, int height) {
        int[] size = fitSize(width, height, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size[0]) / 2, (bitmap.getHeight() - size[1]) / 2, size[0], size[1]);
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A collage background of width x height: the drawable backgroundName stretched over it and
     * drawn through the filter filterName ("filter0".."filter17", the EffectFactory ids), then
     * under each slot the drawable frameName, FRAME_BORDER template units larger on every side, so
     * it shows as the slot's border. widthRatio and heightRatio are template units per pixel.
     * screenWidth and screenHeight are not needed: width and height are already fitted to them.
     */
    public static Bitmap createTemplateBackground(int width, int height, Context context, String backgroundName, int screenWidth,
                                                  int screenHeight, ArrayList<TemplateSlot> slots, String frameName,
                                                  String filterName, float widthRatio, float heightRatio) {
        Bitmap plain = drawableToBitmap(context.getDrawable(drawableId(context, backgroundName)), width, height);
        GPUImage renderer = new GPUImage(context);
        renderer.setFilter(EffectFactory.createEffect(context, Integer.parseInt(filterName.substring("filter".length()))));
        renderer.setImage(plain);
        Bitmap background = renderer.getBitmapWithFilterApplied();
        Canvas canvas = new Canvas(background);
        Drawable frame = context.getDrawable(drawableId(context, frameName));
        for (TemplateSlot slot : slots) {
            float left = slot.getPosX() / widthRatio;
            float top = slot.getPosY() / heightRatio;
            float right = left + slot.getWidth() / widthRatio;
            float bottom = top + slot.getHeight() / heightRatio;
            frame.setBounds(Math.round(left - FRAME_BORDER / widthRatio), Math.round(top - FRAME_BORDER / heightRatio),
                    Math.round(right + FRAME_BORDER / widthRatio), Math.round(bottom + FRAME_BORDER / heightRatio));
            canvas.save();
            canvas.rotate(slot.getRotation(), (left + right) / 2, (top + bottom) / 2);
            frame.draw(canvas);
            canvas.restore();
        }
        return background;
    }

    private static int drawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * The largest power of two that keeps both sides at least reqSize: 4000x3000 for 1080 gives 2.
     */
    public static int calculateInSampleSize(int width, int height, int reqSize) {
        int sampleSize = 1;
        while (width / (sampleSize * 2) >= reqSize && height / (sampleSize * 2) >= reqSize) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * The app name, white on a dark translucent box, WATERMARK_SHARE of width wide times scale.
     */
    public static Bitmap createWatermark(Context context, int width, float scale) {
        String text = context.getString(R.string.app_name);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(100f);
        paint.setTextSize(Math.max(1f, 100f * width * WATERMARK_SHARE * scale / paint.measureText(text)));
        float pad = paint.getTextSize() / 3;
        Bitmap watermark = Bitmap.createBitmap(Math.round(paint.measureText(text) + 2 * pad),
                Math.round(paint.getTextSize() + 2 * pad), Bitmap.Config.ARGB_8888);
        watermark.eraseColor(0x66000000);
        new Canvas(watermark).drawText(text, pad, pad - paint.ascent(), paint);
        return watermark;
    }

    /**
     * Draws the watermark at the bottom-right of a copy of bitmap, sized to WATERMARK_SHARE of its
     * width and inset by pir_watermark_margin at the watermark's scale.
     */
    public static Bitmap addWatermark(Context context, Bitmap bitmap, Bitmap watermark) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        float scale = result.getWidth() * WATERMARK_SHARE / watermark.getWidth();
        int width = Math.round(watermark.getWidth() * scale);
        int height = Math.round(watermark.getHeight() * scale);
        int margin = Math.round(context.getResources().getDimension(R.dimen.pir_watermark_margin) * scale);
        int left = result.getWidth() - width - margin;
        int top = result.getHeight() - height - margin;
        new Canvas(result).drawBitmap(watermark, null, new Rect(left, top, left + width, top + height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Saves into Pictures/Thumbnail Maker: PNG for "PNG" and "TRANSPARENT_BG", else JPEG. Returns
     * the path, or "" on failure.
     */
    public static String saveImage(Context context, Bitmap bitmap, String saveType) {
        String path = writeImage(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Thumbnail Maker"), bitmap, saveType);
        if (!path.isEmpty()) {
            scanFile(path);
        }
        return path;
    }

    /**
     * Saves the clean copy of a watermarked image into the app's own files, out of the gallery and
     * of My creations, until a purchase puts it in the watermarked file's place.
     */
    public static String saveImageCopy(Context context, Bitmap bitmap, String saveType) {
        return writeImage(new File(context.getFilesDir(), "Originals"), bitmap, saveType);
    }

    private static String writeImage(File dir, Bitmap bitmap, String saveType) {
        boolean png = "PNG".equals(saveType) || "TRANSPARENT_BG".equals(saveType);
        dir.mkdirs();
        File file = new File(dir, "ThumbnailMaker-" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getPath();
    }

    /** Saves a draft preview as PNG into the app's files. Returns the path, or null on failure. */
    public static String saveTempBitmap(Bitmap bitmap) {
        File dir = new File(ThumbnailMakerApplication.getInstance().getFilesDir(), "Previews");
        dir.mkdirs();
        File file = new File(dir, "preview-" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Stores a downloaded background as Pictures/Backgrounds/name in the app's files. */
    public static String saveBackground(Context context, byte[] bytes, String name) {
        return saveFile(context, bytes, "Backgrounds", name);
    }

    /** Stores a downloaded sticker as Pictures/Stickers/name in the app's files. */
    public static String saveStickerFile(Context context, byte[] bytes, String name) {
        return saveFile(context, bytes, "Stickers", name);
    }

    private static String saveFile(Context context, byte[] bytes, String folder, String name) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void copyFile(Context context, File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            out.write(a7.StreamUtils.readBytes(in));
        }
        scanFile(target.getPath());
    }

    /** Asks the media scanner to index the file. */
    public static void scanFile(String path) {
        MediaScannerConnection.scanFile(ThumbnailMakerApplication.getInstance(), new String[]{path}, null, null);
    }

    /** Shares a saved image, or a saved video (ShareActivity sends both here). */
    public static void shareImage(Context context, String path) {
        share(context, path, path.endsWith(".mp4") ? "video/*" : "image/*");
    }

    public static void sharePdf(Context context, String path) {
        share(context, path, "application/pdf");
    }

    /** Offers the file through a chooser, with read access to its FileProvider uri. */
    private static void share(Context context, String path, String type) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }

    /** A new .mp4 path in Movies/ThumbnailMaker, the folder created. */
    public static String getOutputPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "ThumbnailMaker");
        dir.mkdirs();
        return new File(dir, "ThumbnailMaker-" + System.currentTimeMillis() + ".mp4").getPath();
    }
}
