package com.BribeNor.thumbnailmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.BribeNor.thumbnailmaker.R;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.thumbnailmaker.activity.MainActivity;
import com.BribeNor.thumbnailmaker.activity.ThumbnailMakerActivity;
import com.msl.backgroundGallery.activity.BackgroundGalleryActivity;
import com.msl.drawablestickerview_module.utils.StartPointSeekBar;
import com.msl.stickergallery.activity.StickerGalleryActivity;
import com.xiaopo.flying.sticker.StickerView;

import drameria.ThumbnailConstants;
import ia.DrawableStickerView;
import ia.TextStickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the tests that drive the editor do as a user: open it, tap, type, pick in the screens it
 * starts, touch, look.
 */
public final class EditorSupport {

    private EditorSupport() {
    }

    /** Runs the editor's AsyncTasks in line, so a test sees their results after idle(). */
    public static void inlineTasks() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor as MainActivity opens it after a colour was picked in the background gallery. */
    public static ThumbnailMakerActivity openOnColour(String ratio, String color) {
        inlineTasks();
        ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.COLOR;
        Intent intent = new Intent().putExtra("TemplateId", -1).putExtra("Template_Type", "SCRATCH").putExtra("Ratio", ratio)
                .putExtra("BackgroundName", "").putExtra("Color", color).putExtra("Gradient", "").putExtra("Image_Path", "");
        return open(intent);
    }

    /** Home's "create" button, the background gallery's choices, then the editor MainActivity opens. */
    public static ThumbnailMakerActivity fromHome(int... choices) {
        inlineTasks();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main, R.id.mCreatePoster);
        pick(main, BackgroundGalleryActivity.class, choices);
        return open(shadowOf(main).getNextStartedActivity());
    }

    /** The same with the gallery's "Gallery" and this picture picked on the device. */
    public static ThumbnailMakerActivity fromHomeWithPicture(File picture) {
        inlineTasks();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.mCreatePoster);
        Intent toGallery = shadowOf(main).getNextStartedActivity();
        BackgroundGalleryActivity gallery = Robolectric.buildActivity(BackgroundGalleryActivity.class, toGallery).setup().get();
        withText(gallery.getWindow().getDecorView(), "Gallery").performClick();
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        shadowOf(main).receiveResult(toGallery, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        return open(shadowOf(main).getNextStartedActivity());
    }

    public static ThumbnailMakerActivity open(Intent intent) {
        ThumbnailMakerActivity editor = Robolectric.buildActivity(ThumbnailMakerActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static TextStickerView addText(ThumbnailMakerActivity editor, String text) {
        click(editor, R.id.mAddText);
        ((EditText) editor.findViewById(R.id.mEditText)).setText(text);
        click(editor, R.id.mDone);
        return (TextStickerView) stickers(editor).getCurrentSticker();
    }

    /** Adds the first sticker of the sticker gallery. */
    public static DrawableStickerView addImage(ThumbnailMakerActivity editor) {
        click(editor, R.id.mAddSticker);
        pick(editor, StickerGalleryActivity.class, 0);
        return (DrawableStickerView) stickers(editor).getCurrentSticker();
    }

    /** Taps the choices (tiles, radio buttons) of the screen the host started; hands its result back. */
    public static <T extends Activity> T pick(Activity host, Class<T> screen, int... indices) {
        Intent started = shadowOf(host).getNextStartedActivity();
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        List<View> choices = views(activity.getWindow().getDecorView(),
                v -> (v instanceof ImageView || v instanceof CompoundButton) && v.hasOnClickListeners());
        for (int index : indices) {
            choices.get(index).performClick();
        }
        shadowOf(host).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        idle();
        return activity;
    }

    /** The views under root, in screen order, that pass the test. */
    public static List<View> views(View root, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        if (test.test(root)) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), test));
        }
        return found;
    }

    public static View withText(View root, String text) {
        return views(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())).get(0);
    }

    /** Whether the watermark's picture still fades in or out 2 s to 5 s from now. */
    public static boolean watermarkSwaps(Activity editor) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View image = editor.findViewById(R.id.watermark_image);
        Set<Float> alphas = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            alphas.add(image.getAlpha());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return alphas.size() > 1;
    }

    /** The overlay list. */
    public static RecyclerView overlayList(ThumbnailMakerActivity editor) {
        return editor.findViewById(R.id.mRecycleViewOverlay);
    }

    public static View overlayRow(ThumbnailMakerActivity editor, int index) {
        RecyclerView list = overlayList(editor);
        return ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(index);
    }

    public static StickerView stickers(Activity editor) {
        return editor.findViewById(R.id.sticker_view);
    }

    /** A finger put down at (x, y) on the canvas, moved by (dx, dy) and lifted. */
    public static void drag(StickerView view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    /** A touch on the seek bar at the fraction of its track, as a finger sets it. */
    public static void slide(StartPointSeekBar bar, float fraction) {
        float radius = bar.getHeight() / 4f;
        float x = radius + fraction * (bar.getWidth() - 2 * radius);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        idle();
    }

    /** Keeps an exported picture as target/screens/name.png to look at. */
    public static Bitmap keep(Bitmap bitmap, String name) throws Exception {
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    public static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static Bitmap imageOf(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /** True when the view shows the drawable resource as its background. */
    public static boolean showsBackground(Activity activity, int viewId, int drawableId) {
        return activity.findViewById(viewId).getBackground().getConstantState() == activity.getDrawable(drawableId).getConstantState();
    }
}
