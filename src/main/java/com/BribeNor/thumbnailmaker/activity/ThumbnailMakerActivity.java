/*
 * Runs a thumbnail editor where text and image stickers sit over a background bitmap, an optional
 * overlay and a blur layer. The background is built from an INSIDE_IMAGE crop, a user picture, a
 * flat colour or a gradient at a stored ratio. A design starts in one of three ways, chosen from
 * intent extras: a scratch setup, a saved design read from StickerDatabase and rebuilt through
 * BackgroundTask, or a template requested from a server. Every option-view callback acts on
 * stickerView's current sticker, and most record undo history. Saving writes the page and its
 * stickers through saveTemplate, then a renderer turns that page id into an image or PDF,
 * watermarked for free users. The static ThumbnailConstants.backgroundType and request codes 1909
 * and 1923–1926 tie the screens started here to their onActivityResult branches.
 */
package com.BribeNor.thumbnailmaker.activity;

import a7.StreamUtils;
import a8.TextOptions;
import a8.TextOptionsView;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import database.StickerDatabase;

import sticker.ui.Alignment;
import sticker.ui.DrawableOptionsView;

import model.OverlayItem;
import c2.PageData;

import c8.FontList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.ThumbnailMakerApplication;
import com.BribeNor.thumbnailmaker.adapter.OverlayAdapter;
import com.BribeNor.thumbnailmaker.fragment.MyDesignTemplateActivity;
import com.BribeNor.thumbnailmaker.fragment.StickerFragment;
import com.BribeNor.thumbnailmaker.utility.AutoResizeTextView;
import com.BribeNor.thumbnailmaker.utility.GuidelineImageView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.msl.backgroundGallery.activity.BackgroundGalleryActivity;
import com.msl.backgroundGallery.activity.ChangeOnlyRatioActivity;
import com.msl.buildlibrary.JniUtils;
import com.msl.drawablestickerview_module.utils.StartPointSeekBar;
import com.msl.iaplibrary.activity.PurchasePremiumActivity;
import com.msl.stickergallery.activity.StickerGalleryActivity;
import com.xiaopo.flying.sticker.StickerView;

import drameria.AppUtils;
import drameria.ScreenUtils;
import drameria.ThumbnailConstants;

import ia.DrawableStickerData;
import ia.DrawableStickerView;
import ia.StickerItem;
import ia.TextStickerData;
import ia.TextStickerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import locale.LocaleContextWrapper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import w1.LayersAdapter;

import base.BaseActivity;

import app.sticker.ImageRenderer;
import app.sticker.StickerRenderer;

import api.ApiConstants;

/**
 * The activity is both the TextOptionsView and the DrawableOptionsView listener, so every
 * option-panel gesture arrives as one of the on... callbacks below. Each callback reads
 * stickerView.getCurrentSticker() at call time instead of keeping its own reference.
 */
public class ThumbnailMakerActivity extends BaseActivity implements TextOptionsView.Listener, DrawableOptionsView.Listener {

    /**
     * openColorPicker sets this to a capture of mSetUpView just before the colour picker starts.
     * Because it is static it outlives this instance and keeps the last capture until the next one
     * replaces it.
     */
    public static Bitmap previewBitmap;
    @BindView(R.id.mAddText)
    RelativeLayout mAddText;
    @BindView(R.id.mAddSticker)
    RelativeLayout mAddSticker;
    @BindView(R.id.mSave)
    ImageView mSave;
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTextView)
    RelativeLayout mTextView;
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.bg_Image)
    ImageView bg_Image;
    @BindView(R.id.overlay_Image)
    ImageView overlay_Image;

    /**
     * Holds the part before the first colon of backgroundName or imagePath from the last
     * INSIDE_IMAGE or USER_IMAGE load. The ratio-only screen gets it from createBackgroundDialog
     * so the same picture can be cropped again.
     */
    String backgroundImagePath;
    @BindView(R.id.background_blur)
    ImageView background_blur;

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    BottomSheetBehavior bottomSheetBehavior;

    StartPointSeekBar overlayOpacitySeekBar;
    StartPointSeekBar blurSeekBar;

    OverlayAdapter overlayAdapter;
    /**
     * Raw list of OverlayItem from ThumbnailConstants.getFilterList(). Position 0 is treated as
     * "no overlay" by the click handler in setupOverlayList.
     */
    ArrayList overlayItems;

    @BindView(R.id.mRecycleViewOverlay)
    RecyclerView mRecycleViewOverlay;

    private GuidelineImageView guidelineView;
    @BindView(R.id.btn_gridLine)
    ImageView btn_gridLine;
    @BindView(R.id.btn_layControls)
    ImageView btn_layControls;

    @BindView(R.id.mBottom)
    RelativeLayout mBottom;

    @BindView(R.id.btn_Up_And_Down)
    ImageButton btn_Up_And_Down;

    private Animation showAnimation;
    private Animation hideAnimation;
    private ScreenUtils screenUtils;

    @BindView(R.id.lay_save)
    CoordinatorLayout lay_save;
    @BindView(R.id.cross_Save)
    ImageView cross_Save;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.lay_main_imageFormat)
    LinearLayout lay_main_imageFormat;
    @BindView(R.id.lay_main_pdfFormat)
    LinearLayout lay_main_pdfFormat;
    @BindView(R.id.lay_main_videoFormat)
    RelativeLayout lay_main_videoFormat;
    @BindView(R.id.txt_custom)
    TextView txt_custom;
    @BindView(R.id.txt_save)
    TextView txt_save;
    @BindView(R.id.customEdit)
    ImageView customEdit;

    @BindView(R.id.view)
    View view;

    @BindView(R.id.bottom_sheet_save_id)
    LinearLayout bottom_sheet_save_id;

    @BindView(R.id.mBackground)
    RelativeLayout mBackground;
    @BindView(R.id.mMidView)
    RelativeLayout mMidView;

    public FrameLayout stickerContainer;
    public StickerFragment stickerFragment;

    @BindView(R.id.sticker_view)
    StickerView stickerView;
    /**
     * LoadDesignTask fills this, keyed by each sticker's saved index. It holds TextStickerData and
     * DrawableStickerData values side by side. Both addStickers methods sort the keys, so stickers
     * come back in their saved stacking order.
     */
    HashMap stickerItems;

    ImageView undoButton;
    ImageView redoButton;
    @BindView(R.id.mTextEditLayout)
    LinearLayout mTextEditLayout;
    @BindView(R.id.mDrawableEditLayout)
    LinearLayout mDrawableEditLayout;
    @BindView(R.id.mLayoutBgBlur)
    RelativeLayout mLayoutBgBlur;
    @BindView(R.id.mBgBlurLayout)
    LinearLayout mBgBlurLayout;
    @BindView(R.id.mOverlayLayout)
    LinearLayout mOverlayLayout;

    @BindView(R.id.mSetUpView)
    RelativeLayout mSetUpView;

    /**
     * onCreate sets these from the display metrics, and screenHeight has 110 dp taken off. They
     * bound the background and overlay bitmaps and give the renderers their Point size.
     */
    float screenWidth;
    float screenHeight;

    /**
     * Drawable resource name of the chosen overlay, or "" for none. saveTemplate stores it and
     * restorePageData reads it back.
     */
    String overlayPath = "";
    /**
     * Set to the adapter position on every overlay tap. It stays -1 until the first tap.
     */
    int selectedOverlayIndex = -1;

    /**
     * Distinguishes editing an existing text sticker (true) from typing a new one (false). A
     * double tap or the edit action sets it; the mDone branch of onClick reads it and mCross
     * clears it.
     */
    boolean editingText = false;

    /**
     * The sticker being edited when the colour picker opened; its result is applied to it.
     */
    StickerItem colorTarget;

    private TextOptionsView textOptionsView = null;
    private DrawableOptionsView drawableOptionsView = null;

    @BindView(R.id.img_lock1)
    ImageView imgLock1;
    @BindView(R.id.img_lock2)
    ImageView imgLock2;
    @BindView(R.id.img_lock3)
    ImageView imgLock3;

    /**
     * While true, guidelineView stays visible. Several paths that would otherwise hide the guides
     * after a gesture check this first.
     */
    private boolean gridVisible = false;
    /**
     * The icon and label arrays are parallel: slot i of each belongs to the same tab, and
     * selectTab styles both together.
     */
    private ImageView[] tabIcons = new ImageView[5];
    private TextView[] tabLabels = new TextView[5];
    /**
     * Both come from the launching intent. "SCRATCH" with id -1, "MY_DESIGN", or anything else
     * (fetch by id) picks the start-up path in onCreate. DraftTask also checks for "MY_DESIGN".
     */
    private String templateType = "";
    private int templateId = -1;
    /**
     * Shown by onCreate on the server-template path or by LoadDesignTask. addStickersOffline and
     * addStickersWithDownload dismiss it, so it must be set before either runs.
     */
    ProgressDialog progressDialog = null;
    /**
     * True for non-premium users. A purchase result (request 1923) or a premium user at start
     * clears it. The save tasks read it to decide whether to draw watermarkBitmap into the output.
     */
    boolean watermarkEnabled = true;
    private RelativeLayout watermarkLayout;
    private ImageView watermarkImage;
    private AnimatorSet outAnimator;
    private AnimatorSet inAnimator;
    private AutoResizeTextView watermarkText;
    /**
     * Records which half of the watermark is faded in: false means the image is showing, true
     * means the text is showing. toggleWatermarkAnimation flips it on each call.
     */
    private boolean watermarkSwapped = false;
    /**
     * Built by showWatermark at mSetUpView's width. SavePdfTask and SaveImageTask draw this same
     * bitmap onto the rendered output for free users.
     */
    Bitmap watermarkBitmap;
    @BindView(R.id.layout_handle)
    LinearLayout layout_handle;

    /**
     * Created only by a BackgroundTask built with editSize true. It is dismissed either in that
     * task's onPostExecute or, when the ratio changed, at the end of rescaleStickers.
     */
    ProgressDialog loadingDialog = null;
    Bitmap backgroundBitmap = null;
    /**
     * Uses the format parseRatio reads. The default aspect form "3:4-0:0" gives a 300×400 bitmap
     * for COLOR and GRADIENT backgrounds.
     */
    String ratio = "3:4-0:0";
    /**
     * For INSIDE_IMAGE this holds "name:left:top:width:height", with crop values as fractions.
     * loadBackgroundBitmap splits it on ':'.
     */
    String backgroundName = "";
    /**
     * Hex digits with no leading '#'; loadBackgroundBitmap adds the '#' before Color.parseColor.
     * For example "FFFFFF" fills the bitmap white.
     */
    String colorValue = "";
    /**
     * JSON text with keys "Orientation" (a GradientDrawable.Orientation constant name), "Color1"
     * and "Color2" (int colours).
     */
    String gradientValue = "";
    /**
     * USER_IMAGE source in the form "uri:left:top:width:height". It is split like backgroundName.
     */
    String imagePath = "";

    /**
     * Slots 0..4 are JPG, PNG, PDF, transparent background and video, filled in that order in
     * onCreate. selectFormatLayout and selectFormatText walk these arrays.
     */
    RelativeLayout[] formatLayouts = new RelativeLayout[5];
    TextView[] formatTexts = new TextView[5];

    /**
     * One of "JPEG", "PNG", "PDF", "TRANSPARENT_BG" or "VIDEO". It picks the task the save button
     * starts and is saved to preferences when the checkbox is ticked.
     */
    String formatType = "JPEG";

    /**
     * Slots 0..2 are Original, HD and Custom.
     */
    RelativeLayout[] dimensionLayouts = new RelativeLayout[3];
    TextView[] dimensionTexts = new TextView[3];

    /**
     * "Original", "HD" or "Custom"; SaveImageTask maps it to originalSize, hdSize or customSize.
     */
    String dimensionType = "HD";

    /**
     * Slot 0 is small size and slot 1 is high quality.
     */
    RelativeLayout[] qualityLayouts = new RelativeLayout[2];
    TextView[] qualityTexts = new TextView[2];

    /**
     * "SmallQuality" or "HighQuality"; SavePdfTask uses it to choose originalSize or hdSize.
     */
    String qualityType = "HighQuality";

    /**
     * Both dialogs are built on first use and then reused. onBackPressed and the mBackground click
     * create them only while the field is null.
     */
    AlertDialog backDialog = null;
    AlertDialog backgroundDialog = null;

    /**
     * Pixel-form ratio strings "0:0-w:h". showSaveOptions fills the first two and the custom
     * dialog fills customSize. A save task passes one of them to saveTemplate as the page ratio.
     * An empty customSize blocks an image save with Custom selected.
     */
    String originalSize = "";
    String hdSize = "";
    String customSize = "";
    AlertDialog customSizeDialog = null;

    /**
     * Mirror of hideBottomSheet. btn_Up_And_Down checks layout_handle's visibility to choose
     * between the two, so the handle being VISIBLE is what marks the sheet as open.
     */
    private void showBottomSheet()
    {
        btn_Up_And_Down.setBackgroundResource(R.drawable.textlib_down);
        layout_handle.setVisibility(View.VISIBLE);

        mBottom.startAnimation(showAnimation);
    }

    /**
     * Moves and resizes every sticker after the canvas changes size. Each ratio is the old frame
     * size divided by the new bitmap size, so dividing scales stickers into the new frame.
     * Example: the frame was 600 px wide and the new bitmap is 900, so widthRatio is 0.667; x 300
     * becomes 450 and width 150 becomes 225. It ends by dismissing loadingDialog, which every
     * shown caller (BackgroundTask with newRatio) created through editSize true.
     */
    private void rescaleStickers(float widthRatio, float heightRatio)
    {
        int stickerCount = stickerView.getStickerCount();
        for (int i = 0; i < stickerCount; i++)
        {
            StickerItem sticker = stickerView.getStickerAt(i);

            if (sticker != null)
            {
                sticker.setX(sticker.getX() / widthRatio);
                sticker.setY(sticker.getY() / heightRatio);
                // The (int) casts drop the fractional part, so each resize can lose up to one
                // pixel per side.
                sticker.setWidth((int) (sticker.getWidth() / widthRatio));
                sticker.setHeight((int) (sticker.getHeight() / heightRatio));

                // Text stickers are refreshed after their box changes. Drawable stickers are only
                // invalidated.
                if (sticker instanceof TextStickerView)
                {
                    ((TextStickerView) sticker).refresh();
                }

                stickerView.invalidateSticker(sticker);
                stickerView.invalidate();
            }
        }
        loadingDialog.dismiss();
    }

    /**
     * Builds a new text sticker from mEditText with default styling and centres it in stickerView.
     * The dimen size is clamped to the view when one side is larger than the view. Text and
     * drawable stickers both go through stickerView.addSticker with a location, size and rotation.
     */
    private void addTextSticker()
    {
        int stickerWidth = (int) getResources().getDimension(R.dimen.text_sticker_width);
        int stickerHeight = (int) getResources().getDimension(R.dimen.text_sticker_height);

        if (stickerWidth > stickerView.getWidth())
        {
            stickerWidth = stickerView.getWidth();
        }
        else if (stickerHeight > stickerView.getHeight())
        {
            stickerHeight = stickerView.getHeight();
        }
        else if (stickerWidth > stickerView.getWidth() && stickerHeight > stickerView.getHeight())
        {
            stickerWidth = stickerView.getWidth();
            stickerHeight = stickerView.getHeight();
        }

        // Integer division is done before the float conversion. With a 720×960 view and a 600×200
        // sticker the origin is (360-300, 480-100) = (60, 380).
        float localX = stickerView.getWidth() / 2 - stickerWidth / 2;
        float localY = stickerView.getHeight() / 2 - stickerHeight / 2;

        String text = mEditText.getText().toString();
        // Line breaks become spaces, so "a\nb" is stored as "a b". The mDone edit branch does the
        // same when existing text is replaced.
        text = text.replaceAll("\n", " ");

        TextStickerData data = new TextStickerData();
        data.setItemType("Text");
        data.setText(text);
        data.setX(localX);
        data.setY(localY);
        data.setWidth(stickerWidth);
        data.setHeight(stickerHeight);
        // Entry 3 of FontList.fonts is the default face. The remaining values give opaque black
        // text with no shadow, outline or extra spacing, centred and unlocked.
        data.setFontName(FontList.fonts.get(3));
        data.setTextColor(Color.BLACK);
        data.setFontPath("");
        data.setAlpha(255);
        data.setShadowColor(Color.BLACK);
        data.setShadowRadius(0);
        data.setShadowDx(0);
        data.setShadowDy(0);
        data.setAlignment("C");
        data.setExtraValue("0");
        data.setEditable(false);
        data.setLetterSpacing(0.0f);
        data.setLineSpacing(0.0f);
        data.setOutlineWidth(0);
        data.setOutlineX(0);
        data.setOutlineY(0);
        data.setLockState("UnLock");

        PointF location = new PointF();
        location.x = localX;
        location.y = localY;

        TextStickerView textSticker = new TextStickerView(this, data);
        stickerView.addSticker(textSticker, location, stickerWidth, stickerHeight, 0.0f);
    }

    /**
     * Adds an image sticker picked in the sticker gallery (request 1924), always square and
     * centred. The side comes from the dimen and is clamped to the view's width or, failing that,
     * its height. Example: side 300 in a 720×960 view gives 300×300 at (210, 330); in a 250-wide
     * view it becomes 250×250. field3 is stored as the source, which addStickersWithDownload
     * compares with "Server".
     */
    private void addDrawableSticker(String path, String stickerType, String field3)
    {
        int stickerWidth = (int) getResources().getDimension(R.dimen.drawable_sticker_width);

        int stickerHeight;
        if (stickerWidth > stickerView.getWidth())
        {
            stickerWidth = stickerView.getWidth();
            stickerHeight = stickerWidth;
        }
        else if (stickerWidth > stickerView.getHeight())
        {
            stickerHeight = stickerView.getHeight();
            stickerWidth = stickerHeight;
        }
        else if (stickerWidth > stickerView.getWidth() && stickerWidth > stickerView.getHeight())
        {
            if (stickerView.getWidth() < stickerView.getHeight())
            {
                stickerWidth = stickerView.getWidth();
                stickerHeight = stickerWidth;
            }
            else
            {
                stickerHeight = stickerView.getHeight();
                stickerWidth = stickerHeight;
            }
        }
        else
        {
            // Neither view side is smaller than the dimen size, so the sticker keeps it on both
            // axes.
            stickerHeight = stickerWidth;
        }

        float localX = stickerView.getWidth() / 2 - stickerWidth / 2;
        float localY = stickerView.getHeight() / 2 - stickerHeight / 2;

        DrawableStickerData data = new DrawableStickerData();
        data.setItemType("STICKER");
        data.setPath(path);
        data.setX(localX);
        data.setY(localY);
        data.setWidth(stickerWidth);
        data.setHeight(stickerHeight);
        data.setFlipH(0);
        data.setFlipV(0);
        data.setAlpha(255);
        data.setScale(1.0f);
        data.setRotation(0.0f);
        data.setStickerType(stickerType);
        data.setSource(field3);

        PointF location = new PointF();
        location.x = data.getX();
        location.y = data.getY();

        DrawableStickerView drawableSticker = new DrawableStickerView(this, data);
        stickerView.addSticker(drawableSticker, location, data.getWidth(), data.getHeight(), data.getRotation());
    }

    /**
     * Rebuilds a sticker view from stored data with its saved position, size and rotation. A
     * non-null textData wins, so callers pass exactly one of the two. With textData null,
     * drawableData must be non-null. Text stickers are refreshed from their data before being
     * placed.
     */
    private void addStickerView(DrawableStickerData drawableData, TextStickerData textData)
    {
        StickerItem sticker;
        PointF location = new PointF();

        if (textData != null)
        {
            location.x = textData.getX();
            location.y = textData.getY();

            sticker = new TextStickerView(this, textData);
            ((TextStickerView) sticker).refresh();

            stickerView.addSticker(sticker, location, textData.getWidth(), textData.getHeight(), textData.getRotation());
        }
        else
        {
            location.x = drawableData.getX();
            location.y = drawableData.getY();

            sticker = new DrawableStickerView(this, drawableData);

            stickerView.addSticker(sticker, location, drawableData.getWidth(), drawableData.getHeight(), drawableData.getRotation());
        }
    }

    /**
     * Copies a saved PageData into the activity's background and overlay state. It applies the
     * stored 0–255 overlay and blur values as alpha, maps the background type string to
     * ThumbnailConstants, and starts BackgroundTask. A type string it does not recognise falls
     * back to COLOR. Example: an overlay opacity of 204 gives alpha 0.8.
     */
    private void restorePageData(PageData pageData)
    {
        String typeString = pageData.getBackgroundType();
        backgroundName = pageData.getBackgroundName();
        ratio = pageData.getRatio();
        gradientValue = pageData.getGradient();
        colorValue = pageData.getColor();
        imagePath = pageData.getImagePath();
        overlayPath = pageData.getOverlayPath();

        overlayOpacitySeekBar.setProgress((float) pageData.getOverlayOpacity());
        float overlayAlpha = pageData.getOverlayOpacity() / 255.0f;
        overlay_Image.setAlpha(overlayAlpha);

        // Highlights the adapter entry that matches the restored overlay name.
        overlayAdapter.selectItemByName(overlayPath);

        blurSeekBar.setProgress((float) pageData.getBlurValue());
        float blurAlpha = pageData.getBlurValue() / 255.0f;
        background_blur.setAlpha(blurAlpha);

        if (typeString.equals("INSIDE_IMAGE"))
        {
            ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.INSIDE_IMAGE;
        }
        else if (typeString.equals("GRADIENT"))
        {
            ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.GRADIENT;
        }
        else if (typeString.equals("USER_IMAGE"))
        {
            ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.USER_IMAGE;
        }
        else
        {
            ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.COLOR;
        }

        // With editSize false this task shows no dialog, because LoadDesignTask's progressDialog
        // is already up. With newRatio false its onPostExecute applies the overlay and calls
        // addStickersOffline, which dismisses that dialog.
        new BackgroundTask(false, false).execute();
    }

    /**
     * Remembers the selected sticker, clears the selection and guides, captures the canvas into
     * previewBitmap and starts the colour screen with request 1926. onActivityResult compares its
     * "changedValue" extra with the same strings the callers pass here ("Drawable_Color",
     * "Text_Color", "Text_Shadow_Color", "Text_Bg_Color").
     */
    private void openColorPicker(String callingFrom)
    {
        // This must be read before hideKeyboardAndGuides, which sets the current sticker to null.
        colorTarget = stickerView.getCurrentSticker();
        hideKeyboardAndGuides();

        previewBitmap = screenUtils.captureView(mSetUpView);

        Intent intent = new Intent(ThumbnailMakerActivity.this, ColorPickerActivity.class);
        intent.putExtra("changedValue", callingFrom);
        intent.putExtra("color", Color.WHITE);
        this.startActivityForResult(intent, 1926);
    }

    /**
     * Looks up a downloaded background by base name in the app's Pictures/Backgrounds folder,
     * comparing against the file name cut at ".jpg". For example "bg12" matches "bg12.jpg". If the
     * folder is missing it is created and "" is returned, and "" is also the result when nothing
     * matches. loadBackgroundBitmap then fails to open "", catches the exception and returns null.
     */
    private String findBackgroundFile(String filename)
    {
        File backgroundFolder = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");
        if (!backgroundFolder.exists())
        {
            backgroundFolder.mkdirs();
        }
        else
        {
            File[] listOfFiles = backgroundFolder.listFiles();
            if (listOfFiles.length > 0)
            {
                for (int index = 0; index < listOfFiles.length; index++)
                {
                    if (filename.equals(listOfFiles[index].getName().split(".jpg")[0]))
                    {
                        return listOfFiles[index].getPath();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Same lookup as findBackgroundFile, in the Stickers folder and cut at ".png". downloadSticker
     * saves files as name + ".png", so a sticker fetched once is found here on later loads.
     */
    private String findStickerFile(String filename)
    {
        File stickerFolder = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (!stickerFolder.exists())
        {
            stickerFolder.mkdirs();
        }
        else
        {
            File[] listOfFiles = stickerFolder.listFiles();
            if (listOfFiles.length > 0)
            {
                for (int index = 0; index < listOfFiles.length; index++)
                {
                    String fileName = listOfFiles[index].getName().split(".png")[0];
                    if (filename.equals(fileName))
                    {
                        return listOfFiles[index].getPath();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Builds the background for the current static backgroundType on BackgroundTask's worker
     * thread. Each branch yields a bitmap that is then passed to AppUtils.scaleBitmap with the
     * screen bounds. BackgroundTask sizes mSetUpView to the result, so this bitmap fixes the
     * canvas size. On any failure the result is null.
     */
    final Bitmap loadBackgroundBitmap()
    {
        Bitmap currentBitmap = null;
        try
        {
            if (ThumbnailConstants.backgroundType == ThumbnailConstants.BackgroundType.INSIDE_IMAGE)
            {
                // Format: "name:left:top:width:height", crop values as fractions of the image
                String[] parts = backgroundName.split(":");
                // parts must hold five entries. A shorter string throws, which the outer catch
                // turns into a null result.
                backgroundImagePath = parts[0];
                float left = Float.parseFloat(parts[1]);
                float top = Float.parseFloat(parts[2]);
                float widthFraction = Float.parseFloat(parts[3]);
                float heightFraction = Float.parseFloat(parts[4]);

                // Names containing "mixer" are read through JniUtils.decryptResourceJNI instead of
                // from a file. They are then downsampled against the smaller screen dimension.
                if (backgroundImagePath.contains("mixer"))
                {
                    // Bundled resource, decrypted natively
                    byte[] imageData = JniUtils.decryptResourceJNI(ThumbnailMakerActivity.this, backgroundImagePath);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // This first decode fills only outWidth and outHeight, so
                    // calculateInSampleSize can pick a sample size before any pixels are
                    // allocated.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);

                    BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
                    // Takes the smaller of the two screen sides, e.g. 720 for a 720×1590 area.
                    int maxImageSize = (int) (screenWidth >= screenHeight ? screenHeight : screenWidth);
                    sampleOptions.inSampleSize = AppUtils.calculateInSampleSize(options.outWidth, options.outHeight, maxImageSize);
                    options.inJustDecodeBounds = false;
                    currentBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, sampleOptions);
                }
                else
                {
                    Log.e("backgroundName", " : " + backgroundImagePath);

                    // A name that is empty or not under an "Android/data/" path is treated as a
                    // file name in the Backgrounds folder. Otherwise it is opened as a full path.
                    if (backgroundImagePath.equals("") || !backgroundImagePath.contains("Android/data/"))
                    {
                        String filePath = findBackgroundFile(backgroundImagePath);

                        File assetFile = new File(filePath);
                        FileInputStream fileInputStream = new FileInputStream(assetFile);
                        byte byteArrayData[] = StreamUtils.readBytes(fileInputStream);
                        fileInputStream.close();

                        // Both file branches pass the raw bytes through
                        // JniUtils.encodeBytesArrayJNI before decoding, so the stored file is not
                        // read as a plain image.
                        byteArrayData = JniUtils.encodeBytesArrayJNI(byteArrayData);
                        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                        currentBitmap = BitmapFactory.decodeByteArray(byteArrayData, 0, byteArrayData.length, decodeOptions);
                    }
                    else
                    {
                        File assetFile = new File(backgroundImagePath);
                        FileInputStream fileInputStream = new FileInputStream(assetFile);
                        byte byteArrayData[] = StreamUtils.readBytes(fileInputStream);
                        fileInputStream.close();

                        byteArrayData = JniUtils.encodeBytesArrayJNI(byteArrayData);
                        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                        currentBitmap = BitmapFactory.decodeByteArray(byteArrayData, 0, byteArrayData.length, decodeOptions);
                    }
                }

                // Crop fractions are turned into pixels. Example: "bg:0.1:0.2:0.5:0.5" on a
                // 1000×800 image crops from (100, 160) a region of 500×400.
                int cropX = (int) (left * currentBitmap.getWidth());
                int cropY = (int) (top * currentBitmap.getHeight());
                int cropWidth = (int) (widthFraction * currentBitmap.getWidth());
                int cropHeight = (int) (heightFraction * currentBitmap.getHeight());

                currentBitmap = Bitmap.createBitmap(currentBitmap, cropX, cropY, cropWidth, cropHeight);
            }
            else if (ThumbnailConstants.backgroundType == ThumbnailConstants.BackgroundType.COLOR)
            {
                // COLOR and GRADIENT backgrounds are sized purely from ratio, e.g. "3:4-0:0" gives
                // 300×400 and "0:0-1280:720" gives 1280×720.
                int[] ratioArr = parseRatio(ratio);

                currentBitmap = Bitmap.createBitmap(ratioArr[0], ratioArr[1], Bitmap.Config.ARGB_8888);
                currentBitmap.eraseColor(Color.parseColor("#" + colorValue));
            }
            else if (ThumbnailConstants.backgroundType == ThumbnailConstants.BackgroundType.GRADIENT)
            {
                try
                {
                    JSONObject parseObject = new JSONObject(gradientValue);
                    // valueOf throws IllegalArgumentException for an unknown orientation name. The
                    // outer catch then turns that into a null result.
                    GradientDrawable.Orientation aGradientOrientation = GradientDrawable.Orientation.valueOf(parseObject.getString("Orientation"));
                    int aGradientOne = parseObject.getInt("Color1");
                    int aGradientTwo = parseObject.getInt("Color2");

                    int colors[] = new int[]{aGradientOne, aGradientTwo};
                    GradientDrawable gradient = new GradientDrawable(aGradientOrientation, colors);
                    gradient.mutate();
                    gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);

                    int[] ratioArr = parseRatio(ratio);

                    currentBitmap = AppUtils.drawableToBitmap(gradient, ratioArr[0], ratioArr[1]);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            else if (ThumbnailConstants.backgroundType == ThumbnailConstants.BackgroundType.USER_IMAGE)
            {
                String[] parts = imagePath.split(":");
                backgroundImagePath = parts[0];
                float left = Float.parseFloat(parts[1]);
                float top = Float.parseFloat(parts[2]);
                float widthFraction = Float.parseFloat(parts[3]);
                float heightFraction = Float.parseFloat(parts[4]);

                // User pictures are decoded against the larger screen dimension, where bundled
                // ones use the smaller.
                int maxImageSize = (int) Math.max(screenWidth, screenHeight);
                currentBitmap = StreamUtils.decodeBitmap(Uri.parse(backgroundImagePath), this, maxImageSize);

                int cropX = (int) (left * currentBitmap.getWidth());
                int cropY = (int) (top * currentBitmap.getHeight());
                int cropWidth = (int) (widthFraction * currentBitmap.getWidth());
                int cropHeight = (int) (heightFraction * currentBitmap.getHeight());

                currentBitmap = Bitmap.createBitmap(currentBitmap, cropX, cropY, cropWidth, cropHeight);
            }

            // Every branch that produced a bitmap ends here, so the returned bitmap is bounded by
            // the screen area.
            currentBitmap = AppUtils.scaleBitmap(currentBitmap, (int) screenWidth, (int) screenHeight);
        }
        catch (Exception | Error e)
        {
            e.printStackTrace();
        }
        return currentBitmap;
    }

    /**
     * Tries up to three deletions: the plain path, then the canonical file, then the app-private
     * file with the same name. The return value is the result of the last attempt made. A
     * media-scanner broadcast is sent afterwards so media listings drop the file. Any exception is
     * logged and the result stays false.
     */
    private boolean deleteFileUri(Uri fileUri)
    {
        boolean deleteStatus = false;

        try
        {
            File file = new File(fileUri.getPath());
            deleteStatus = file.delete();

            if (file.exists())
            {
                try
                {
                    deleteStatus = file.getCanonicalFile().delete();
                }
                catch (Exception ee)
                {
                    ee.printStackTrace();
                }

                if (file.exists())
                {
                    deleteStatus = this.getApplicationContext().deleteFile(file.getName());
                }
            }

            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            this.sendBroadcast(scanIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return deleteStatus;
    }

    /**
     * Runs after a save task has rendered its temporary page. For each drawable sticker of the
     * page, it deletes the file part of the path (text before the first ':') when
     * countStickerUsage reports 0 for this page id and path. Errors are logged, and the database
     * is closed in finally.
     */
    private void deleteTemplateFiles(int id)
    {
        StickerDatabase dbHelper = null;
        try
        {
            dbHelper = StickerDatabase.getInstance(this);
            PageData pageData = dbHelper.getPage(id);

            ArrayList dStickers = dbHelper.getStickers(pageData.getId(), "STICKER");
            if (dbHelper.hasStickers(pageData.getId()))
            {
                for (int index = 0; index < dStickers.size(); index++)
                {
                    String filePath = ((DrawableStickerData) dStickers.get(index)).getPath();

                    if (filePath != null && !"".equals(filePath))
                    {
                        filePath = filePath.split(":")[0];

                        if (dbHelper.countStickerUsage(pageData.getId(), filePath) == 0)
                        {
                            deleteFileUri(Uri.parse(filePath));
                        }
                    }
                }
            }
        }
        catch (Exception | Error e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (dbHelper != null)
            {
                dbHelper.close();
            }
        }
    }

    /**
     * Posts {"id": id} as JSON with 10 s connect and write timeouts and a 30 s read timeout. The
     * reply goes to TemplateResponseCallback, which is given this activity.
     */
    private void fetchTemplate(String id)
    {
        // A new client is built for each request with the same timeouts downloadSticker uses.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient okhttp = builder.connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build();

        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("id", id);

        // The id arrives as a string, so for template 42 the body is {"id":"42"}.
        JSONObject jsonObject = new JSONObject(jsonMap);

        RequestBody body = RequestBody.create(ThumbnailMakerApplication.JSON, jsonObject.toString());

        Request request = new Request.Builder().url(ApiConstants.requestUrl).post(body).build();

        okhttp.newCall(request).enqueue(new TemplateResponseCallback(this));
    }

    /**
     * Downloads a server sticker missing from local storage and adds it once saved. The file is
     * written as name + ".png", the name findStickerFile looks for, so later loads of the design
     * find it locally. On failure or a non-200 reply the sticker is not added.
     */
    private void downloadSticker(final String url, final String name, final DrawableStickerData drawableData)
    {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient okhttp = builder.connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build();

        Request request = new Request.Builder().url(url).build();

        okhttp.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try
                {
                    if (response.code() == 200)
                    {
                        byte[] byteArray = StreamUtils.readBytes(new URL(url).openStream());
                        String fileName = name + ".png";

                        String stickerPath = AppUtils.saveStickerFile(ThumbnailMakerActivity.this, byteArray, fileName);
                        if (!stickerPath.equals(""))
                        {
                            Log.i("ThumbnailMakerActivity", " DownLoaded");
                            drawableData.setPath(stickerPath);

                            // addStickerView touches views, so it is posted to the UI thread from
                            // OkHttp's callback thread.
                            runOnUiThread(() -> addStickerView(drawableData, null));
                        }
                    }
                }
                catch (Exception | Error e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // Closing the body in finally releases the connection on every path, including
                    // a non-200 status or an exception.
                    response.body().close();
                }
            }
        });
    }

    /**
     * Drives guidelineView while a sticker is dragged. Each flag is true when the sticker's centre
     * lies strictly within 5 px of stickerView's centre on that axis. The x test goes first to
     * showGuidelines and the y test second. Example: for a 720-wide view, centre x values 356–364
     * set the first flag.
     */
    private void updateGuidelines()
    {
        StickerItem currentStickerView = stickerView.getCurrentSticker();
        if (currentStickerView != null)
        {
            int threshold = 5;

            // The stickerView size, not the screen size.
            float viewWidth = stickerView.getWidth();
            float viewHeight = stickerView.getHeight();

            PointF centerPoint = new PointF();
            centerPoint.x = currentStickerView.getX() + currentStickerView.getWidth() / 2.0f;
            centerPoint.y = currentStickerView.getY() + currentStickerView.getHeight() / 2.0f;

            int currentX = (int) centerPoint.x;
            int currentY = (int) centerPoint.y;

            boolean showHorizontalGuideline = currentX > viewWidth / 2 - threshold && currentX < viewWidth / 2 + threshold;
            boolean showVerticalGuideline = currentY > viewHeight / 2 - threshold && currentY < viewHeight / 2 + threshold;

            if (showHorizontalGuideline && showVerticalGuideline)
            {
                guidelineView.showGuidelines(true, true);
            }
            else if (showHorizontalGuideline)
            {
                guidelineView.showGuidelines(true, false);
            }
            else if (showVerticalGuideline)
            {
                guidelineView.showGuidelines(false, true);
            }
            else
            {
                guidelineView.showGuidelines(false, false);
            }
        }
    }

    /**
     * The default target is a subfolder of the public Downloads directory.
     */
    private String savePdf(Bitmap bitmap)
    {
        return savePdf(bitmap, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ThumbnailMaker PDF"));
    }

    /** Writes the bitmap as a one-page PDF into directory; returns its path, or "" on failure. */
    private String savePdf(Bitmap bitmap, File directory)
    {
        String filePath = "";

        try (com.tom_roush.pdfbox.pdmodel.PDDocument document = new com.tom_roush.pdfbox.pdmodel.PDDocument())
        {
            com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject imageXObject = com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory.createFromImage(document, bitmap);
            // The page is sized to the image's pixel dimensions and the image is drawn at the
            // origin, so it fills the page exactly.
            com.tom_roush.pdfbox.pdmodel.PDPage page = new com.tom_roush.pdfbox.pdmodel.PDPage(new com.tom_roush.pdfbox.pdmodel.common.PDRectangle(imageXObject.getWidth(), imageXObject.getHeight()));
            document.addPage(page);
            // PdfBox arguments: append to existing content, compress the stream, reset the
            // graphics context.
            com.tom_roush.pdfbox.pdmodel.PDPageContentStream contentStream = new com.tom_roush.pdfbox.pdmodel.PDPageContentStream(document, page, true, true, true);
            contentStream.drawImage(imageXObject, 0.0f, 0.0f);

            contentStream.close();

            directory.mkdirs();

            // The millisecond timestamp gives each save its own name. Any file that still has that
            // name is deleted first.
            String fileName = "ThumbnailMakerPDF-" + System.currentTimeMillis() + ".pdf";
            File file = new File(directory, fileName);

            if (file.exists())
            {
                file.delete();
            }
            filePath = file.getAbsolutePath();

            document.save(filePath);
            document.close();

            // Scanning makes the new PDF show up in media listings right away.
            AppUtils.scanFile(filePath);
            AppUtils.scanFile(file.toString());

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            sendBroadcast(intent);
        }
        catch (IOException e)
        {
            Log.e("PdfBox-Android-Sample", "Exception thrown while creating PDF", e);
            filePath = "";
        }

        return filePath;
    }

    // Ratio is either "w:h-0:0" (aspect, scaled by 100) or "0:0-width:height" (pixels)
    private int[] parseRatio(String ratio)
    {
        // Example: "3:4-0:0" returns {300, 400}, while "0:0-1280:720" returns {1280, 720}. A
        // string without '-' makes parts[1] throw in the pixel branch.
        String[] parts = ratio.split("-");

        int width;
        int height;
        if (!parts[0].equals("0:0"))
        {
            String[] ratioValues = parts[0].split(":");

            width = Integer.parseInt(ratioValues[0]);
            height = Integer.parseInt(ratioValues[1]);
            width = width * 100;
            height = height * 100;
        }
        else
        {
            String[] resolutionValues = parts[1].split(":");

            width = Integer.parseInt(resolutionValues[0]);
            height = Integer.parseInt(resolutionValues[1]);
        }

        return new int[] {width, height};
    }

    /**
     * Hides the handle after starting the slide-out, which is how btn_Up_And_Down later knows the
     * sheet is closed.
     */
    private void hideBottomSheet()
    {
        btn_Up_And_Down.setBackgroundResource(R.drawable.textlib_up);

        mBottom.startAnimation(hideAnimation);
        layout_handle.setVisibility(View.GONE);
    }

    /**
     * Both bars run 0–255, and each change sets the layer alpha to value/255, e.g. 51 gives 0.2.
     * That same 0–255 value is what saveTemplate stores and restorePageData reads back.
     */
    private void setupSeekBars()
    {
        overlayOpacitySeekBar = findViewById(R.id.sb_overlay_opacity);
        overlayOpacitySeekBar.setRange(0.0, 255.0);
        overlayOpacitySeekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onValueChanged(StartPointSeekBar seekBar, double value)
            {
                float alphaValue = (float) value / 255;
                overlay_Image.setAlpha(alphaValue);
            }
        });

        blurSeekBar = findViewById(R.id.sb_blur_value);
        blurSeekBar.setRange(0.0, 255.0);
        // Blur starts at zero, which matches onCreate setting background_blur's alpha to 0.
        blurSeekBar.setProgress(0.0);
        blurSeekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onValueChanged(StartPointSeekBar seekBar, double value)
            {
                float alphaValue = (float) value / 255;
                background_blur.setAlpha(alphaValue);
            }
        });
    }

    /**
     * Hides every edit panel and slides mBottom out only if it is visible, so a second call does
     * not replay the animation.
     */
    private void hideEditPanels()
    {
        mTextEditLayout.setVisibility(View.GONE);
        mDrawableEditLayout.setVisibility(View.GONE);
        mOverlayLayout.setVisibility(View.GONE);
        mBgBlurLayout.setVisibility(View.GONE);

        if (mBottom.getVisibility() == View.VISIBLE)
        {
            mBottom.startAnimation(hideAnimation);
            mBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Same as hideEditPanels, but also shows guidelineView. It is called on sticker touch-down so
     * the centre guides are up while dragging; the click and gesture-end callbacks hide them again
     * unless the grid is on.
     */
    private void hideEditPanelsAndShowGuides()
    {
        mTextEditLayout.setVisibility(View.GONE);
        mDrawableEditLayout.setVisibility(View.GONE);
        mOverlayLayout.setVisibility(View.GONE);
        mBgBlurLayout.setVisibility(View.GONE);

        if (guidelineView.getVisibility() == View.GONE)
        {
            guidelineView.setVisibility(View.VISIBLE);
        }

        if (mBottom.getVisibility() == View.VISIBLE)
        {
            mBottom.startAnimation(hideAnimation);
            mBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the current page and every visible sticker to StickerDatabase and returns the new
     * page id, or -1 on any failure. The ratio argument replaces the editor's ratio field, so a
     * page saved for rendering carries the chosen output size such as "0:0-1220:1460". Save tasks
     * pass a null bitmap with createPreviewImage false. DraftTask passes a canvas capture to get a
     * preview file.
     */
    private int saveTemplate(Bitmap bitmap, boolean isDraftFile, boolean createPreviewImage, String ratio)
    {
        StickerDatabase dbHelper = null;
        try
        {
            String previewImagePath;
            if (createPreviewImage)
            {
                // The preview is stored at half of mSetUpView's size.
                int previewWidth = mSetUpView.getWidth() / 2;
                int previewHeight = mSetUpView.getHeight() / 2;
                previewImagePath = AppUtils.saveTempBitmap(AppUtils.scaleBitmap(bitmap, previewWidth, previewHeight));
                if (previewImagePath == null)
                {
                    return -1;
                }
            }
            else
            {
                previewImagePath = "";
            }

            PageData pageData = new PageData();
            pageData.setPreviewPath(previewImagePath);
            // Drafts are tagged "My Design", while pages saved only to be rendered are tagged
            // "TEMP".
            if (isDraftFile)
            {
                pageData.setTemplateType("My Design");
            }
            else
            {
                pageData.setTemplateType("TEMP");
            }

            pageData.setWidth(stickerView.getWidth());
            pageData.setHeight(stickerView.getHeight());

            // Only image backgrounds keep backgroundName. Colour and gradient pages store "",
            // since colorValue and gradientValue below carry their data.
            if (ThumbnailConstants.backgroundType == ThumbnailConstants.BackgroundType.INSIDE_IMAGE)
            {
                pageData.setBackgroundType("INSIDE_IMAGE");
                pageData.setBackgroundName(backgroundName);
            }
            else if (ThumbnailConstants.backgroundType == ThumbnailConstants.BackgroundType.USER_IMAGE)
            {
                pageData.setBackgroundType("USER_IMAGE");
                pageData.setBackgroundName(backgroundName);
            }
            else
            {
                if (ThumbnailConstants.backgroundType == ThumbnailConstants.BackgroundType.COLOR)
                {
                    pageData.setBackgroundType("COLOR");
                }
                else if (ThumbnailConstants.backgroundType == ThumbnailConstants.BackgroundType.GRADIENT)
                {
                    pageData.setBackgroundType("GRADIENT");
                }
                else
                {
                    pageData.setBackgroundType("COLOR");
                }

                pageData.setBackgroundName("");
            }
            pageData.setColor(colorValue);
            pageData.setGradient(gradientValue);
            pageData.setImagePath(imagePath);
            pageData.setBlurValue((int) blurSeekBar.getnormalizedToValue());

            pageData.setOverlayPath(overlayPath);
            pageData.setOverlayOpacity((int) overlayOpacitySeekBar.getnormalizedToValue());

            pageData.setRatio(ratio);
            pageData.setExtra1("");
            pageData.setExtra2("");
            pageData.setExtra3("");
            pageData.setExtra4("");

            dbHelper = StickerDatabase.getInstance(this.getApplicationContext());
            // Stickers are written after the page so they can be given its id.
            long pid = dbHelper.savePage(pageData);

            saveStickerItems(pid, dbHelper);

            return (int) pid;
        }
        catch (Exception | Error e)
        {
            Log.i("CreateTemplate", " exception log " + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            if (dbHelper != null)
            {
                dbHelper.close();
            }
        }
        return -1;
    }

    /**
     * Saves each visible sticker with its position in stickerView as its index. Hidden stickers
     * are skipped, so saved indexes can have gaps; loaders only sort the keys, so gaps do not
     * matter. Anything that is not a TextStickerView goes to saveDrawableItem, which casts it to
     * DrawableStickerView.
     */
    private void saveStickerItems(long pid, StickerDatabase dbHelper)
    {
        int stickerCount = stickerView.getStickerCount();
        for (int index = 0; index < stickerCount; index++)
        {
            StickerItem stickerItem = stickerView.getStickerAt(index);
            if (stickerItem.isVisible())
            {
                if (stickerItem instanceof TextStickerView)
                {
                    TextStickerData data = ((TextStickerView) stickerItem).getData();
                    data.setPageId((int) pid);
                    data.setIndex(index);
                    dbHelper.updateTextItem(data);
                }
                else
                {
                    saveDrawableItem(pid, index, dbHelper);
                }
            }
        }
    }

    /**
     * Highlights the entry whose view id equals layId and clears the rest to transparent. An
     * id that matches none clears them all.
     */
    private void selectDimensionLayout(int layId)
    {
        for (int index = 0; index < dimensionLayouts.length; index++)
        {
            if (dimensionLayouts[index].getId() == layId)
            {
                dimensionLayouts[index].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
            else
            {
                dimensionLayouts[index].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Same highlighting scheme as selectDimensionLayout, applied to the five format entries.
     */
    private void selectFormatLayout(int layId)
    {
        for (int index = 0; index < formatLayouts.length; index++)
        {
            if (formatLayouts[index].getId() == layId)
            {
                formatLayouts[index].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
            else
            {
                formatLayouts[index].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Same scheme for the two quality entries.
     */
    private void selectQualityLayout(int layId)
    {
        for (int index = 0; index < qualityLayouts.length; index++)
        {
            if (qualityLayouts[index].getId() == layId)
            {
                qualityLayouts[index].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
            else
            {
                qualityLayouts[index].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Loads the drawable named overlayName, crops it to the frame size and passes it through
     * scaleBitmap with the screen bounds. A null or empty name leaves the current overlay image as
     * it was; choosing "none" hides the overlay through its alpha instead. Decode and crop
     * failures are only logged.
     */
    final void showOverlay(String overlayName, int frameWidth, int frameHeight)
    {
        try
        {
            if (overlayName != null && !overlayName.equals(""))
            {
                int overlayId = this.getResources().getIdentifier(overlayName, "drawable", this.getPackageName());
                Bitmap overlayBitmap = BitmapFactory.decodeResource(this.getResources(), overlayId);

                overlayBitmap = AppUtils.cropBitmap(overlayBitmap, frameWidth, frameHeight);
                overlayBitmap = AppUtils.scaleBitmap(overlayBitmap, (int) screenWidth, (int) screenHeight);

                overlay_Image.setImageBitmap(overlayBitmap);
            }
        }
        catch (Exception | Error e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fills the horizontal overlay strip and handles taps. The tapped view's tag holds its adapter
     * position.
     */
    private void setupOverlayList()
    {
        overlayItems = ThumbnailConstants.getFilterList();
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecycleViewOverlay.setLayoutManager(recyclerLayoutManager);
        overlayAdapter = new OverlayAdapter(this, overlayItems);
        overlayAdapter.setClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                int index = (Integer) view.getTag();

                selectedOverlayIndex = index;

                // Position 0 means no overlay: the path is cleared and the opacity bar and alpha
                // drop to 0.
                if (index == 0)
                {
                    overlayAdapter.selectedPosition = index;
                    overlayAdapter.notifyDataSetChanged();
                    overlayPath = "";
                    overlayOpacitySeekBar.setProgress(0.0);
                    overlay_Image.setAlpha(0.0f);
                }
                else
                {
                    overlayAdapter.selectedPosition = index;
                    overlayAdapter.notifyDataSetChanged();

                    overlayPath = ((OverlayItem) overlayItems.get(index)).getName();

                    // A newly chosen overlay with opacity still at 0 would be invisible, so it is
                    // raised to the middle of the range: 127/255 ≈ 0.498 alpha.
                    if (overlayOpacitySeekBar.getnormalizedToValue() == 0.0)
                    {
                        overlayOpacitySeekBar.setProgress(127.0);
                        overlay_Image.setAlpha(0.49803922f);
                    }

                    showOverlay(overlayPath, mSetUpView.getWidth(), mSetUpView.getHeight());
                }
            }
        });
        mRecycleViewOverlay.setAdapter(overlayAdapter);
    }

    /**
     * The matching label turns white and the others turn to colorPrimaryDark, to go with the
     * highlighted row from selectDimensionLayout.
     */
    private void selectDimensionText(int layId)
    {
        for (int index = 0; index < dimensionTexts.length; index++)
        {
            if (dimensionTexts[index].getId() == layId)
            {
                dimensionTexts[index].setTextColor(ContextCompat.getColor(this, R.color.white));
            }
            else
            {
                dimensionTexts[index].setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            }
        }
    }

    private void selectFormatText(int layId)
    {
        for (int index = 0; index < formatTexts.length; index++)
        {
            if (formatTexts[index].getId() == layId)
            {
                formatTexts[index].setTextColor(ContextCompat.getColor(this, R.color.white));
            }
            else
            {
                formatTexts[index].setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            }
        }
    }

    private void selectQualityText(int layId)
    {
        for (int index = 0; index < qualityTexts.length; index++)
        {
            if (qualityTexts[index].getId() == layId)
            {
                qualityTexts[index].setTextColor(ContextCompat.getColor(this, R.color.white));
            }
            else
            {
                qualityTexts[index].setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            }
        }
    }

    /**
     * Shows the watermark at the bottom-right of the background and starts the fade loop, or hides
     * it when disabled. BackgroundTask calls it after each background load. Position example:
     * background 720×960, watermark 200×60, margin 16 gives (504, 884).
     */
    final void showWatermark()
    {
        if (watermarkEnabled)
        {
            watermarkBitmap = AppUtils.createWatermark(this, mSetUpView.getWidth(), 1f);
            watermarkImage.setImageBitmap(watermarkBitmap);
            watermarkLayout.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams watermarkLayoutParams = new RelativeLayout.LayoutParams(watermarkBitmap.getWidth(), watermarkBitmap.getHeight());
            watermarkLayout.setLayoutParams(watermarkLayoutParams);
            watermarkLayout.setX(backgroundBitmap.getWidth() - watermarkBitmap.getWidth() - getResources().getDimension(R.dimen.pir_watermark_margin));
            watermarkLayout.setY(backgroundBitmap.getHeight() - watermarkBitmap.getHeight() - getResources().getDimension(R.dimen.pir_watermark_margin));

            watermarkText.setText(getResources().getString(R.string.tap_to_remove));
            outAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.out_animation);
            inAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.in_animation);
            inAnimator.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {

                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    // When the in-animation ends, the next swap is scheduled after 1 s, so the
                    // image and the text keep alternating while the watermark is on and the
                    // editor lives.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (watermarkEnabled && !isDestroyed())
                            {
                                toggleWatermarkAnimation();
                            }
                        }
                    }, 1000L);
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }
            });
            // Starts the first swap, fading the image out and the text in; after that the listener
            // above keeps the cycle going.
            toggleWatermarkAnimation();
        }
        else
        {
            watermarkLayout.clearAnimation();
            watermarkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The StickerFragment (layer list) is placed in lay_container under the tag "fragment",
     * replacing any fragment already there.
     */
    private void showStickerFragment(Fragment fragment)
    {
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, fragment, "fragment").commit();
    }

    /**
     * Prepares and opens the save sheet. It hides the lock icons for premium users and restores
     * the format, dimension and quality choices saved in preferences. It also works out the
     * Original and HD pixel sizes that the save tasks later pass to saveTemplate.
     */
    private void showSaveOptions()
    {
        if (AppUtils.isPremium(ThumbnailMakerActivity.this))
        {
            imgLock1.setVisibility(View.GONE);
            imgLock2.setVisibility(View.GONE);
            imgLock3.setVisibility(View.GONE);
        }

        // A saved format ticks the checkbox. With no saved format everything resets to JPEG, HD
        // and high quality, with the box unticked.
        if (!preferences.getString("formatType", "").equals(""))
        {
            formatType = preferences.getString("formatType", "");
            if (formatType.equals("JPEG"))
            {
                selectFormatLayout(R.id.lay_JPG);
                selectFormatText(R.id.txt_JPG);
                lay_main_imageFormat.setVisibility(View.VISIBLE);
                lay_main_pdfFormat.setVisibility(View.GONE);
                lay_main_videoFormat.setVisibility(View.GONE);
                txt_save.setText(getResources().getString(R.string.save));
            }
            else if (formatType.equals("PNG"))
            {
                selectFormatLayout(R.id.lay_PNG);
                selectFormatText(R.id.txt_PNG);
                lay_main_imageFormat.setVisibility(View.VISIBLE);
                lay_main_pdfFormat.setVisibility(View.GONE);
                lay_main_videoFormat.setVisibility(View.GONE);
                txt_save.setText(getResources().getString(R.string.save));
            }
            else if (formatType.equals("PDF"))
            {
                selectFormatLayout(R.id.lay_PDF);
                selectFormatText(R.id.txt_PDF);
                lay_main_imageFormat.setVisibility(View.GONE);
                lay_main_pdfFormat.setVisibility(View.VISIBLE);
                lay_main_videoFormat.setVisibility(View.GONE);
                txt_save.setText(getResources().getString(R.string.save));
            }
            else if (formatType.equals("TRANSPARENT_BG"))
            {
                selectFormatLayout(R.id.lay_BgTransparent);
                selectFormatText(R.id.txt_BgTransparent);
                lay_main_imageFormat.setVisibility(View.VISIBLE);
                lay_main_pdfFormat.setVisibility(View.GONE);
                lay_main_videoFormat.setVisibility(View.GONE);
                txt_save.setText(getResources().getString(R.string.save));
            }
            else if (formatType.equals("VIDEO"))
            {
                selectFormatLayout(R.id.lay_Video);
                selectFormatText(R.id.txt_Video);
                lay_main_imageFormat.setVisibility(View.GONE);
                lay_main_pdfFormat.setVisibility(View.GONE);
                lay_main_videoFormat.setVisibility(View.VISIBLE);
                txt_save.setText(getResources().getString(R.string.next));
            }

            checkBox.setChecked(true);
        }
        else
        {
            formatType = "JPEG";
            dimensionType = "HD";
            selectFormatLayout(R.id.lay_JPG);
            selectFormatText(R.id.txt_JPG);
            selectDimensionLayout(R.id.lay_HD);
            selectDimensionText(R.id.txt_hd);
            selectQualityLayout(R.id.lay_high_quality);
            selectQualityText(R.id.txt_high);
            checkBox.setChecked(false);
            lay_main_imageFormat.setVisibility(View.VISIBLE);
            lay_main_pdfFormat.setVisibility(View.GONE);
            lay_main_videoFormat.setVisibility(View.GONE);
            customEdit.setColorFilter(getResources().getColor(R.color.colorPrimary));
            txt_save.setText(getResources().getString(R.string.save));
        }
        // The dimension preference is read separately, so it can override the HD default set just
        // above.
        if (preferences.getString("dimensionType", "").equals(""))
        {
            customEdit.setColorFilter(getResources().getColor(R.color.colorPrimary));
        }
        else
        {
            dimensionType = preferences.getString("dimensionType", "");
            if (dimensionType.equals("Original"))
            {
                selectDimensionLayout(R.id.lay_Original);
                selectDimensionText(R.id.txt_original);
                customEdit.setColorFilter(getResources().getColor(R.color.colorPrimary));
            }
            else if (dimensionType.equals("HD"))
            {
                selectDimensionLayout(R.id.lay_HD);
                selectDimensionText(R.id.txt_hd);
                customEdit.setColorFilter(getResources().getColor(R.color.colorPrimary));
            }
            else if (dimensionType.equals("Custom"))
            {
                selectDimensionLayout(R.id.lay_Custom);
                selectDimensionText(R.id.txt_custom);
                customEdit.setColorFilter(getResources().getColor(R.color.white));
            }
        }
        if (preferences.getString("qualityType", "").equals(""))
        {
            selectQualityLayout(R.id.lay_high_quality);
            selectQualityText(R.id.txt_high);
        }
        else
        {
            // Any stored value other than "SmallQuality" selects high quality.
            qualityType = preferences.getString("qualityType", "");
            if (qualityType.equals("SmallQuality"))
            {
                selectQualityLayout(R.id.lay_smallSizeQuality);
                selectQualityText(R.id.txt_small);
            }
            else
            {
                selectQualityLayout(R.id.lay_high_quality);
                selectQualityText(R.id.txt_high);
            }
        }

        // With an aspect ratio the Original size is stickerView's on-screen size, and with a pixel
        // ratio it is those pixels. HD adds 500 to each side. Example: a 720×960 view gives
        // Original "0:0-720:960" and HD "0:0-1220:1460".
        String[] parts = ratio.split("-");
        if (!parts[0].equals("0:0"))
        {
            originalSize = "0:0-" + stickerView.getWidth() + ":" + stickerView.getHeight();
            hdSize = "0:0-" + (stickerView.getWidth() + 500) + ":" + (stickerView.getHeight() + 500);

            TextView originalTextView = findViewById(R.id.txt_original);
            originalTextView.setText(getResources().getString(R.string.original) + " (" + stickerView.getWidth() + "*" + stickerView.getHeight() + ")");

            TextView hdTextView = findViewById(R.id.txt_hd);
            hdTextView.setText(getResources().getString(R.string.hd) + " (" + (stickerView.getWidth() + 500) + "*" + (stickerView.getHeight() + 500) + ")");
        }
        else
        {
            int[] ratioArr = parseRatio(ratio);

            originalSize = "0:0-" + ratioArr[0] + ":" + ratioArr[1];
            hdSize = "0:0-" + (ratioArr[0] + 500) + ":" + (ratioArr[1] + 500);

            TextView originalTextView = findViewById(R.id.txt_original);
            originalTextView.setText(getResources().getString(R.string.original) + " (" + ratioArr[0] + "*" + ratioArr[1] + ")");

            TextView hdTextView = findViewById(R.id.txt_hd);
            hdTextView.setText(getResources().getString(R.string.hd) + " (" + (ratioArr[0] + 500) + "*" + (ratioArr[1] + 500) + ")");
        }

        lay_save.setVisibility(View.VISIBLE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Builds, without showing, the custom-width dialog. The caller shows it. The height is derived
     * from stickerView's aspect so the output keeps the canvas shape, and accepted widths are
     * 200–2048 inclusive.
     */
    public void showCustomSizeDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);

        View dialogView = View.inflate(this, R.layout.width_height_dialog, null);

        builder.setView(dialogView);

        final EditText editWidth = dialogView.findViewById(R.id.edit_width);

        final TextView txtHeight = dialogView.findViewById(R.id.txtHeight);
        TextView txtLimit = dialogView.findViewById(R.id.txt_limit);

        TextView txtLimitTextView = dialogView.findViewById(R.id.txt_limit);
        txtLimitTextView.setText("(" + getResources().getString(R.string.width) + " > 200" + " " + getResources().getString(R.string.txt_or)
                + " " + getResources().getString(R.string.width) + " < 2048)");

        RelativeLayout done = dialogView.findViewById(R.id.done);
        RelativeLayout cancel = dialogView.findViewById(R.id.cancel);

        done.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                hideKeyboard(ThumbnailMakerActivity.this);
                String width = editWidth.getText().toString();

                if (!width.equals(""))
                {
                    try
                    {
                        int w = Integer.parseInt(width);
                        if (w < 200)
                        {
                            editWidth.setError(getResources().getString(R.string.minimum_size) + " 200" + " px");
                        }
                        else if (w > 2048)
                        {
                            editWidth.setError(getResources().getString(R.string.maximum_size) + " " + 2048 + " px");
                        }
                        else
                        {
                            // Example: a 720×960 view gives widthRatio 0.75, so width 1080 becomes
                            // height 1440 and customSize "0:0-1080:1440".
                            float widthRatio = (float) stickerView.getWidth() / stickerView.getHeight();
                            int height = (int) (w / widthRatio);

                            customSize = "0:0-" + width + ":" + height;

                            txt_custom.setText(getResources().getString(R.string.custom) + " (" + width + "*" + height + ")");

                            // The dialog closes only on a valid width. Out-of-range values stay
                            // open with an error on the field.
                            customSizeDialog.dismiss();
                        }
                    }
                    catch (NumberFormatException | Resources.NotFoundException e)
                    {
                        e.printStackTrace();
                        // Input too large for an int, such as "99999999999", ends here. customSize
                        // is reset, so an image save with Custom selected shows a prompt instead.
                        customSize = "";
                        editWidth.setError(getResources().getString(R.string.minimum_size) + " 20" + " pixels");
                    }
                }
                else
                {
                    // An empty field also clears any custom size accepted earlier and resets the
                    // label.
                    customSize = "";
                    editWidth.setError(getResources().getString(R.string.enter_value));
                    txt_custom.setText(getResources().getString(R.string.custom) + " (" + getResources().getString(R.string.width) + "*" + getResources().getString(R.string.height) + ")");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                customSizeDialog.dismiss();
            }
        });

        // Shows the derived height live as the width is typed, using the same formula as the done
        // button.
        editWidth.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String width = editWidth.getText().toString();
                if (!width.equals(""))
                {
                    try
                    {
                        int w = Integer.parseInt(width);

                        float widthRatio = (float) stickerView.getWidth() / stickerView.getHeight();
                        int height = (int) (w / widthRatio);
                        txtHeight.setText(" * " + height);
                    }
                    catch (NumberFormatException | Resources.NotFoundException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    txtHeight.setText(" * " + getResources().getString(R.string.height));
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });
        this.customSizeDialog = builder.create();
    }

    /**
     * Each options callback below acts on stickerView's current sticker and does nothing when
     * there is none or it is of the other kind. Most invalidate the sticker and call
     * recordHistory(sticker, false) so undo can step back over the change.
     */
    @Override
    public void onDrawableScale(float progress)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof DrawableStickerView)
        {
            ((DrawableStickerView) sticker).setScale(progress);

            stickerView.invalidateSticker(sticker);
        }
    }

    @Override
    public void onFontChanged(String fontName)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextStickerView)
        {
            ((TextStickerView) sticker).setFontName(this, fontName);

            stickerView.invalidateSticker(sticker);
            stickerView.recordHistory(sticker, false);
        }
    }

    /**
     * Typeface.create is given the sticker's current typeface and the new style, so the family is
     * kept and only bold, italic or normal changes. The same style constant is also passed to
     * applyTypeface.
     */
    @Override
    public void onTextStyleChanged(final TextOptions.Style style)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextStickerView)
        {
            if (style == TextOptions.Style.ITALIC)
            {
                ((TextStickerView) sticker).applyTypeface(Typeface.create(((TextStickerView) sticker).getTypeface(), Typeface.ITALIC), Typeface.ITALIC);
            }
            else if (style == TextOptions.Style.BOLD)
            {
                ((TextStickerView) sticker).applyTypeface(Typeface.create(((TextStickerView) sticker).getTypeface(), Typeface.BOLD), Typeface.BOLD);
            }
            else
            {
                ((TextStickerView) sticker).applyTypeface(Typeface.create(((TextStickerView) sticker).getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            }
            ((TextStickerView) sticker).refresh();

            stickerView.invalidateSticker(sticker);
            stickerView.invalidate();
            stickerView.recordHistory(sticker, false);
        }
    }

    /**
     * The size is cut to an int, so 24.7 becomes 24.
     */
    @Override
    public void onTextSizeChanged(double size)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextStickerView)
        {
            ((TextStickerView) sticker).setFontSize((int) size);
            stickerView.invalidateSticker(sticker);
            stickerView.recordHistory(sticker, false);
        }
    }

    @Override
    public void onTextSpacingChanged(double progress)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextStickerView)
        {
            ((TextStickerView) sticker).setSpacing((int) progress);
            stickerView.invalidateSticker(sticker);
            stickerView.recordHistory(sticker, false);
        }
    }

    @Override
    public void onDrawableOpacityChanged(double value)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof DrawableStickerView)
        {
            ((DrawableStickerView) sticker).setOpacity((int) value);

            stickerView.invalidateSticker(sticker);
            stickerView.recordHistory(sticker, false);
        }
    }

    /**
     * Re-adds every saved sticker in ascending index order, so stacking matches the saved design.
     * It then clears the selection, dismisses progressDialog and plays a shake. progressDialog
     * must already exist; LoadDesignTask creates it before restorePageData leads here.
     */
    public void addStickersOffline()
    {
        List keyList = new ArrayList(stickerItems.keySet());
        Collections.sort(keyList);
        int size = keyList.size();
        for (int index = 0; index < size; index++)
        {
            Object stickerData = stickerItems.get(keyList.get(index));
            if (stickerData instanceof DrawableStickerData)
            {
                DrawableStickerData drawableStickerData = (DrawableStickerData) stickerData;
                addStickerView(drawableStickerData, null);
            }
            else
            {
                TextStickerData textStickerData = (TextStickerData) stickerData;
                addStickerView(null, textStickerData);
            }
        }

        hideKeyboardAndGuides();

        progressDialog.dismiss();
        // Short horizontal shake to draw attention to the loaded stickers
        ObjectAnimator transAnimation = ObjectAnimator.ofFloat(stickerView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
        // The sticker view swings ±25 px, then ±15 and ±6, and returns to 0 over 2 s.
        transAnimation.setDuration(2000L);
        transAnimation.start();
    }

    @Override
    public void onTextBlurChanged(float progress)
    {

    }

    /**
     * Like addStickersOffline, but server-sourced drawable stickers whose path is only a name are
     * resolved to local files first. Missing ones are downloaded and added when their download
     * finishes, so they may land above stickers with higher saved indexes.
     */
    public void addStickersWithDownload()
    {
        List keyList = new ArrayList(stickerItems.keySet());
        Collections.sort(keyList);
        int size = keyList.size();
        for (int index = 0; index < size; index++)
        {
            Object stickerData = stickerItems.get(keyList.get(index));
            if (stickerData instanceof DrawableStickerData)
            {
                DrawableStickerData drawableStickerData = (DrawableStickerData) stickerData;
                // Only source "Server" is looked up. Other drawable stickers keep their stored
                // path unchanged.
                if (drawableStickerData.getSource().equals("Server"))
                {
                    String stickerPath = findStickerFile(drawableStickerData.getPath());
                    if (stickerPath.equals(""))
                    {
                        // Sticker is not stored locally yet; it is added once the download finishes
                        String stickerUrl = ApiConstants.serverUrl + "Encript_Sticker/" + drawableStickerData.getPath() + ".png";

                        downloadSticker(stickerUrl, drawableStickerData.getPath(), drawableStickerData);
                        continue;
                    }
                    // The stored name is replaced with the full local path before the view is
                    // built.
                    drawableStickerData.setPath(stickerPath);
                }
                addStickerView(drawableStickerData, null);
            }
            else
            {
                TextStickerData textStickerData = (TextStickerData) stickerData;
                addStickerView(null, textStickerData);
            }
        }

        hideKeyboardAndGuides();

        progressDialog.dismiss();
        ObjectAnimator transAnimation = ObjectAnimator.ofFloat(stickerView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
        transAnimation.setDuration(2000L);
        transAnimation.start();
    }

    /**
     * Arrow directions move the text sticker 2 px per call, and any other direction centres it.
     * Example: a 200×80 sticker in a 720×960 view centres at (260, 440).
     */
    @Override
    public void onTextMoved(TextOptions.Direction direction)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextStickerView)
        {
            if (direction == TextOptions.Direction.LEFT)
            {
                sticker.setX(sticker.getX() - 2.0f);
            }
            else if (direction == TextOptions.Direction.RIGHT)
            {
                sticker.setX(sticker.getX() + 2.0f);
            }
            else if (direction == TextOptions.Direction.TOP)
            {
                sticker.setY(sticker.getY() - 2.0f);
            }
            else if (direction == TextOptions.Direction.BOTTOM)
            {
                sticker.setY(sticker.getY() + 2.0f);
            }
            else
            {
                float localX = stickerView.getWidth() / 2 - sticker.getWidth() / 2.0f;
                float localY = stickerView.getHeight() / 2 - sticker.getHeight() / 2.0f;

                sticker.setX(localX);
                sticker.setY(localY);
            }

            stickerView.invalidateSticker(sticker);
            stickerView.invalidate();
            stickerView.recordHistory(sticker, false);
        }
    }

    @Override
    public void onDrawableColorClicked()
    {
        openColorPicker("Drawable_Color");
    }

    @Override
    public void onTextColorChanged(String color)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextStickerView)
        {
            ((TextStickerView) sticker).setTextColorValue(color);

            stickerView.invalidateSticker(sticker);
            stickerView.recordHistory(sticker, false);
        }
    }

    @Override
    public void onTextOutlineCleared()
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextStickerView)
        {
            ((TextStickerView) sticker).setOutlineWidth(0);

            stickerView.invalidateSticker(sticker);
            stickerView.recordHistory(sticker, false);
        }
    }

    /**
     * Connects StickerView's callbacks to the edit panels, guideline view and undo/redo icons.
     * Touch-down records history with true and the panels' change handlers record with false.
     */
    void setupStickerListener()
    {
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener()
        {
            @Override
            public void onSelectionCleared()
            {
                mTextView.setVisibility(View.GONE);
                stickerView.setTouchEnabled(false);
                stickerView.setTouchEnabled(true);
            }

            @Override
            public void onUndoStateChanged(boolean enabled)
            {
                // The undo icon shows ic_undo1 while undo is possible and ic_undo otherwise.
                if (enabled)
                {
                    undoButton.setBackgroundResource(R.mipmap.ic_undo1);
                }
                else
                {
                    undoButton.setBackgroundResource(R.mipmap.ic_undo);
                }
            }

            @Override
            public void onStickerTouchedDown(StickerItem sticker)
            {
                if (sticker != null)
                {
                    stickerView.recordHistory(sticker, true);
                }
                hideEditPanelsAndShowGuides();
            }

            @Override
            public void onStickerClicked(StickerItem sticker)
            {
                if (sticker != null)
                {
                    stickerView.recordHistory(sticker, false);
                }
                // A clicked sticker opens its panel, switches to its tab and loads the sticker's
                // current values into the options view, so the sliders start where the sticker is.
                if (sticker != null && sticker instanceof TextStickerView)
                {
                    mTextEditLayout.setVisibility(View.VISIBLE);
                    if (mBottom.getVisibility() == View.GONE)
                    {
                        mBottom.setVisibility(View.VISIBLE);
                        mBottom.startAnimation(showAnimation);
                    }
                    selectTab(R.id.img1_);
                    if (textOptionsView != null)
                    {
                        TextStickerView textSticker = (TextStickerView) sticker;
                        textOptionsView.setTextSize(textSticker.getTextSize());
                        textOptionsView.setTextSpacing(textSticker.getTextSpacing());
                        textOptionsView.setOutlineWidth(textSticker.getOutlineWidth());
                    }
                }
                else if (sticker != null && sticker instanceof DrawableStickerView)
                {
                    mDrawableEditLayout.setVisibility(View.VISIBLE);
                    if (mBottom.getVisibility() == View.GONE)
                    {
                        mBottom.setVisibility(View.VISIBLE);
                        mBottom.startAnimation(showAnimation);
                    }
                    selectTab(R.id.img2_);
                    if (drawableOptionsView != null)
                    {
                        DrawableStickerView drawableSticker = (DrawableStickerView) sticker;
                        drawableOptionsView.setOpacity(drawableSticker.getOpacity());
                        drawableOptionsView.setShadowBlur(drawableSticker.getShadowBlur());
                    }
                }
                // The guides shown at touch-down are hidden again unless the grid toggle keeps
                // them.
                if (guidelineView.getVisibility() == View.VISIBLE && !gridVisible)
                {
                    guidelineView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStickerDoubleTapped(StickerItem sticker)
            {
                if (sticker != null && sticker instanceof TextStickerView)
                {
                    // Setting editingText makes mDone replace this sticker's text instead of
                    // adding a new sticker.
                    editingText = true;
                    mEditText.setText(((TextStickerView) sticker).getText());
                    mEditText.requestFocus();
                    ScreenUtils.showKeyboard(ThumbnailMakerActivity.this, mEditText);
                    mTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStickerDeleted(StickerItem sticker)
            {

            }

            @Override
            public void onStickerGestureFinished(StickerItem sticker)
            {
                if (guidelineView.getVisibility() == View.VISIBLE && !gridVisible)
                {
                    guidelineView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStickerEditClicked(StickerItem sticker)
            {
                if (sticker != null && sticker instanceof TextStickerView)
                {
                    onTextEditClicked();
                }
            }

            @Override
            public void onRedoStateChanged(boolean enabled)
            {
                if (enabled)
                {
                    redoButton.setBackgroundResource(R.mipmap.ic_redo1);
                }
                else
                {
                    redoButton.setBackgroundResource(R.mipmap.ic_redo);
                }
            }

            @Override
            public void onLockedStickerTouched(StickerItem sticker)
            {

            }

            @Override
            public void onStickerUnlocked(StickerItem sticker)
            {

            }

            @Override
            public void onStickerDragging(StickerItem sticker)
            {
                updateGuidelines();
            }

            @Override
            public void onStickerSelected(StickerItem sticker)
            {
                // Shows the panel that matches the selected sticker's kind. mBottom slides in only
                // when it was GONE; if it is already showing the method returns before replaying
                // the animation. A selection that is neither kind changes nothing.
                if (stickerView.getCurrentSticker() instanceof TextStickerView)
                {
                    mTextEditLayout.setVisibility(View.VISIBLE);
                    mDrawableEditLayout.setVisibility(View.GONE);
                    mOverlayLayout.setVisibility(View.GONE);
                    mBgBlurLayout.setVisibility(View.GONE);
                    if (mBottom.getVisibility() != View.GONE)
                    {
                        return;
                    }
                }
                else
                {
                    if (!(stickerView.getCurrentSticker() instanceof DrawableStickerView))
                    {
                        return;
                    }
                    mDrawableEditLayout.setVisibility(View.VISIBLE);
                    mTextEditLayout.setVisibility(View.GONE);
                    mOverlayLayout.setVisibility(View.GONE);
                    mBgBlurLayout.setVisibility(View.GONE);
                    if (mBottom.getVisibility() != View.GONE)
                    {
                        return;
                    }
                }
                mBottom.setVisibility(View.VISIBLE);
                mBottom.startAnimation(showAnimation);
            }

            @Override
            public void onStickerZooming(StickerItem sticker)
            {

            }

            @Override
            public void onStickerDuplicated(StickerItem sticker)
            {

            }
        });
    }

    /**
     * Same 2 px nudge and centring as onTextMoved, for drawable stickers.
     */
    @Override
    public void onAlignmentNudge(Alignment.Anchor anchor)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof DrawableStickerView)
        {
            float currentX = sticker.getX();
            float currentY = sticker.getY();

            if (anchor == Alignment.Anchor.LEFT)
            {
                sticker.setX(currentX - 2.0f);
            }
            else if (anchor == Alignment.Anchor.RIGHT)
            {
                sticker.setX(currentX + 2.0f);
            }
            else if (anchor == Alignment.Anchor.TOP)
            {
                sticker.setY(currentY - 2.0f);
            }
            else if (anchor == Alignment.Anchor.BOTTOM)
            {
                sticker.setY(currentY + 2.0f);
            }
            else
            {
                float localX = stickerView.getWidth() / 2 - sticker.getWidth() / 2.0f;
                float localY = stickerView.getHeight() / 2 - sticker.getHeight() / 2.0f;

                sticker.setX(localX);
                sticker.setY(localY);
            }

            stickerView.invalidateSticker(sticker);
            stickerView.invalidate();
            stickerView.recordHistory(sticker, false);
        }
    }

    @Override
    public void onTextShadowColorChanged(int color)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextStickerView)
        {
            ((TextStickerView) sticker).setShadowColor(color);

            stickerView.invalidateSticker(sticker);
            stickerView.recordHistory(sticker, false);
        }
    }

    @Override
    protected void attachBaseContext(Context context)
    {
        // Every resource lookup in this activity goes through the context returned by
        // LocaleContextWrapper.wrap.
        super.attachBaseContext(LocaleContextWrapper.wrap(context));
    }

    /**
     * Swaps which watermark view fades out and which fades in, alternating on each call. The
     * shared animator sets are retargeted before each start.
     */
    public void toggleWatermarkAnimation()
    {
        if (!watermarkSwapped)
        {
            outAnimator.setTarget(watermarkImage);
            inAnimator.setTarget(watermarkText);
            outAnimator.start();
            inAnimator.start();
            watermarkSwapped = true;
        }
        else
        {
            outAnimator.setTarget(watermarkText);
            inAnimator.setTarget(watermarkImage);
            outAnimator.start();
            inAnimator.start();
            watermarkSwapped = false;
        }
    }

    @Override
    public void onTextBgColorClicked()
    {
        openColorPicker("Text_Bg_Color");
    }

    @Override
    public void onDrawableColorChanged(int color)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof DrawableStickerView)
        {
            ((DrawableStickerView) sticker).setColor(color);

            stickerView.invalidateSticker(sticker);
            stickerView.recordHistory(sticker, false);
        }
    }

    @Override
    public void onTextFontChanged(String fontName)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextStickerView)
        {
            // "-1" is sent to the sticker as "0"; every other name is passed through unchanged.
            if (fontName.equals("-1"))
            {
                ((TextStickerView) sticker).setFontFamily(this, "0");
            }
            else
            {
                ((TextStickerView) sticker).setFontFamily(this, fontName);
            }

            stickerView.invalidateSticker(sticker);
            stickerView.recordHistory(sticker, false);
        }
    }

    @Override
    public void onTextCurveChanged(float angle)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextStickerView)
        {
            ((TextStickerView) sticker).setCurve(angle);
            stickerView.invalidateSticker(sticker);
        }
    }

    @Override
    public void onDrawableBlurChanged(double value)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof DrawableStickerView)
        {
            ((DrawableStickerView) sticker).setShadowBlur((int) value);

            stickerView.invalidateSticker(sticker);
            stickerView.recordHistory(sticker, false);
        }
    }

    /**
     * Adds a copy of the selected sticker from its data, then lets placeDuplicate position it
     * using the original's geometry. Drawable stickers not marked editable are not duplicated, and
     * text stickers always are.
     */
    @Override
    public void onDuplicate()
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null)
        {
            float localX;
            float localY;
            int width;
            int height;

            if (sticker instanceof DrawableStickerView)
            {
                DrawableStickerData data = ((DrawableStickerView) sticker).getData();
                if (!data.isEditable())
                {
                    return;
                }
                addStickerView(data, null);

                localX = data.getX();
                localY = data.getY();
                width = data.getWidth();
                height = data.getHeight();
            }
            else if (sticker instanceof TextStickerView)
            {
                TextStickerData data = ((TextStickerView) sticker).getData();
                addStickerView(null, data);

                localX = data.getX();
                localY = data.getY();
                width = data.getWidth();
                height = data.getHeight();
            }
            else
            {
                return;
            }

            stickerView.placeDuplicate(localX, localY, width, height, true);
        }
    }

    /**
     * Tilts a drawable sticker about its x axis with a Camera. The pre-translate moves the
     * sticker's centre to the origin and the post-translate moves it back, so the tilt pivots on
     * the centre.
     */
    @Override
    public void onDrawableRotateX(float progress)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof DrawableStickerView)
        {
            PointF point = sticker.getCenterPoint();

            Camera camera = new Camera();
            camera.save();
            camera.rotateX(progress);
            camera.getMatrix(sticker.getMatrix());
            camera.restore();

            sticker.getMatrix().preTranslate(-point.x, -point.y);
            sticker.getMatrix().postTranslate(point.x, point.y);

            stickerView.invalidateSticker(sticker);
            stickerView.invalidate();
        }
    }

    /**
     * context must be an Activity; anything else throws ClassCastException, which is caught and
     * logged. The keyboard is hidden only when a focused view with a window token exists.
     */
    void hideKeyboard(Context context)
    {
        try
        {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (((Activity) context).getCurrentFocus() != null
                    && ((Activity) context).getCurrentFocus().getWindowToken() != null)
            {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Besides hiding the guides (unless the grid is on), this clears the current sticker. Code
     * that needs the selection afterwards must read it first, as openColorPicker does.
     */
    public void hideKeyboardAndGuides()
    {
        if (!gridVisible)
        {
            guidelineView.setVisibility(View.GONE);
        }
        if (stickerView != null)
        {
            stickerView.setCurrentSticker(null);
        }
    }

    /**
     * Opens the text input prefilled with the selected text sticker's text and sets editingText so
     * mDone updates it. The other panels are hidden first.
     */
    @Override
    public void onTextEditClicked()
    {
        mDrawableEditLayout.setVisibility(View.GONE);
        mOverlayLayout.setVisibility(View.GONE);
        mBgBlurLayout.setVisibility(View.GONE);
        mTextView.setVisibility(View.VISIBLE);
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextStickerView)
        {
            editingText = true;
            mEditText.setText(((TextStickerView) sticker).getText());
            mEditText.requestFocus();
            ScreenUtils.showKeyboard(this, mEditText);
        }
    }

    /**
     * The sticker at index must be a DrawableStickerView. saveStickerItems calls this only for
     * non-text stickers.
     */
    public void saveDrawableItem(long pid, int index, StickerDatabase dbHelper)
    {
        DrawableStickerData data = ((DrawableStickerView) stickerView.getStickerAt(index)).getData();
        data.setPageId((int) pid);
        data.setIndex(index);
        dbHelper.updateDrawableItem(data);
    }

    @Override
    public void onTextBgColorChanged(int color)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextStickerView)
        {
            ((TextStickerView) sticker).setBgColor(color);

            stickerView.invalidateSticker(sticker);
            stickerView.recordHistory(sticker, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Background gallery result. A changed ratio runs BackgroundTask with newRatio so stickers
        // are rescaled into the new frame; an unchanged ratio only redraws the background. Any
        // unrecognised profile becomes COLOR.
        if (requestCode == 1925 && resultCode == RESULT_OK)
        {
            if (data != null)
            {
                String newRatio = data.getStringExtra("Ratio");
                backgroundName = data.getStringExtra("BackgroundName");
                gradientValue = data.getStringExtra("Gradient");
                colorValue = data.getStringExtra("Color");
                imagePath = data.getStringExtra("Image_Path");
                String profile = data.getStringExtra("Profile");
                if (profile.equals("INSIDE_IMAGE"))
                {
                    ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.INSIDE_IMAGE;
                }
                else if (profile.equals("GRADIENT"))
                {
                    ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.GRADIENT;
                }
                else if (profile.equals("USER_IMAGE"))
                {
                    ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.USER_IMAGE;
                }
                else
                {
                    ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.COLOR;
                }
                if (!ratio.equals(newRatio))
                {
                    ratio = newRatio;
                    new BackgroundTask(true, true).execute();
                }
                else
                {
                    new BackgroundTask(true, false).execute();
                }
            }
            else
            {
                Toast.makeText(this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        }
        // Return from the purchase screen, whatever the result code. If the user is now premium,
        // the watermark is dropped and the save chosen before is resumed with the current format.
        // A VIDEO choice has no branch here.
        if (requestCode == 1923 && AppUtils.isPremium(this))
        {
            watermarkEnabled = false;
            watermarkLayout.clearAnimation();
            watermarkLayout.setVisibility(View.GONE);
            if (formatType.equals("PDF"))
            {
                new SavePdfTask(formatType, qualityType).execute();
            }
            if (formatType.equals("JPEG") || formatType.equals("PNG") || formatType.equals("TRANSPARENT_BG"))
            {
                new SaveImageTask(formatType, dimensionType).execute();
            }
        }
        // Ratio-only screen result. Nothing happens unless the ratio changed. A non-empty path
        // goes to imagePath or backgroundName depending on "UserImageIs".
        if (requestCode == 1909 && data != null)
        {
            try
            {
                Bundle extras = data.getExtras();
                if (extras != null)
                {
                    String newRatio = extras.getString("Ratio");
                    String newImagePath = extras.getString("Image_Path");
                    boolean isUserImage = extras.getBoolean("UserImageIs");
                    if (!ratio.equals(newRatio))
                    {
                        ratio = newRatio;
                        if (!newImagePath.equals(""))
                        {
                            if (isUserImage)
                            {
                                imagePath = newImagePath;
                            }
                            else
                            {
                                backgroundName = newImagePath;
                            }
                        }
                        new BackgroundTask(true, true).execute();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        }
        // Sticker gallery result. "stickerName" becomes the sticker path and "field3" its source.
        if (requestCode == 1924 && resultCode == RESULT_OK)
        {
            if (data != null)
            {
                addDrawableSticker(data.getStringExtra("stickerName"), data.getStringExtra("stickerType"),
                        data.getStringExtra("field3"));
            }
            else
            {
                Toast.makeText(this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        }
        // Colour picker result. Opening the picker cleared the selection, so colorTarget is made
        // current again before the matching handler applies the colour.
        if (requestCode == 1926 && data != null)
        {
            String changedValue = data.getStringExtra("changedValue");
            int color = data.getIntExtra("color", 0);
            if (changedValue.equals("Drawable_Color"))
            {
                stickerView.setCurrentSticker(colorTarget);
                mDrawableEditLayout.setVisibility(View.VISIBLE);
                if (mBottom.getVisibility() == View.GONE)
                {
                    mBottom.setVisibility(View.VISIBLE);
                    mBottom.startAnimation(showAnimation);
                }
                onDrawableColorChanged(color);
            }
            else if (changedValue.equals("Text_Color"))
            {
                stickerView.setCurrentSticker(colorTarget);
                mTextEditLayout.setVisibility(View.VISIBLE);
                if (mBottom.getVisibility() == View.GONE)
                {
                    mBottom.setVisibility(View.VISIBLE);
                    mBottom.startAnimation(showAnimation);
                }
                onTextColorPicked(color);
            }
            else if (changedValue.equals("Text_Shadow_Color"))
            {
                stickerView.setCurrentSticker(colorTarget);
                mTextEditLayout.setVisibility(View.VISIBLE);
                if (mBottom.getVisibility() == View.GONE)
                {
                    mBottom.setVisibility(View.VISIBLE);
                    mBottom.startAnimation(showAnimation);
                }
                onTextShadowColorChanged(color);
            }
            else if (changedValue.equals("Text_Bg_Color"))
            {
                stickerView.setCurrentSticker(colorTarget);
                mTextEditLayout.setVisibility(View.VISIBLE);
                if (mBottom.getVisibility() == View.GONE)
                {
                    mBottom.setVisibility(View.VISIBLE);
                    mBottom.startAnimation(showAnimation);
                }
                onTextBgColorChanged(color);
            }
        }
    }

    /**
     * Closes the innermost layer first, one per press: the bottom panel, then the text input, then
     * the save sheet, then the layer list. Only when none is open does the exit dialog show.
     * selectTab(0) runs after any of the first three.
     */
    @Override
    public void onBackPressed()
    {
        if (mBottom.isShown())
        {
            mBottom.startAnimation(hideAnimation);
            mBottom.setVisibility(View.GONE);
        }
        else if (mTextView.isShown())
        {
            mTextView.setVisibility(View.GONE);
        }
        else if (lay_save.isShown())
        {
            lay_save.setVisibility(View.GONE);
        }
        else
        {
            if (stickerContainer.getVisibility() == View.VISIBLE)
            {
                // The layer list slides left by its right edge over 200 ms and is hidden once the
                // same 200 ms have passed.
                stickerContainer.animate().translationX(-stickerContainer.getRight()).setDuration(200L)
                        .setInterpolator(new AccelerateInterpolator()).start();
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        stickerContainer.setVisibility(View.GONE);
                        btn_layControls.setVisibility(View.VISIBLE);
                    }
                }, 200L);
                return;
            }
            // Shared lazy-dialog pattern: create when null and show; if it exists and is showing,
            // do nothing; if it exists but is hidden, show it again.
            Dialog dialog = backDialog;
            if (dialog == null || dialog.isShowing())
            {
                if (backDialog != null)
                {
                    return;
                }
                createBackDialog();
            }
            backDialog.show();
            return;
        }
        selectTab(0);
    }

    @OnClick({R.id.btn_Up_And_Down, R.id.btn_gridLine, R.id.btn_layControls, R.id.mAddSticker, R.id.mAddText,
            R.id.mBack, R.id.mBackground, R.id.mCross, R.id.mDone, R.id.mEffect, R.id.mLayoutBgBlur, R.id.mSave,
            R.id.watermark_rel})
    void onClick(View view)
    {
        Intent intent;
        switch (view.getId())
        {
            case R.id.btn_Up_And_Down:
                if (layout_handle.getVisibility() == View.VISIBLE)
                {
                    hideBottomSheet();
                    return;
                }
                showBottomSheet();
                return;
            // gridVisible also stops hideKeyboardAndGuides, the sticker selection callback and the
            // end of a drag from hiding the guideline view.
            case R.id.btn_gridLine:
                if (gridVisible)
                {
                    gridVisible = false;
                    btn_gridLine.setBackgroundResource(R.mipmap.ic_grid);
                    guidelineView.setVisibility(View.GONE);
                    return;
                }
                gridVisible = true;
                btn_gridLine.setBackgroundResource(R.mipmap.ic_nogrid);
                guidelineView.setVisibility(View.VISIBLE);
                return;
            // Toggles the layer list. Opening refreshes the fragment's layers and slides it in;
            // closing slides it out and hides it after the 200 ms animation.
            case R.id.btn_layControls:
                hideEditPanels();
                hideKeyboardAndGuides();
                if (stickerContainer.getVisibility() == View.GONE)
                {
                    stickerFragment.refreshLayers(true);
                    stickerContainer.setVisibility(View.VISIBLE);
                    stickerContainer.animate().translationX(stickerContainer.getLeft()).setDuration(200L)
                            .setInterpolator(new DecelerateInterpolator()).start();
                    return;
                }
                stickerContainer.setVisibility(View.VISIBLE);
                stickerContainer.animate().translationX(-stickerContainer.getRight()).setDuration(200L)
                        .setInterpolator(new AccelerateInterpolator()).start();
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        stickerContainer.setVisibility(View.GONE);
                        btn_layControls.setVisibility(View.VISIBLE);
                    }
                }, 200L);
                return;
            case R.id.mAddSticker:
                hideKeyboardAndGuides();
                mTextEditLayout.setVisibility(View.GONE);
                if (mBottom.getVisibility() == View.VISIBLE)
                {
                    mBottom.startAnimation(hideAnimation);
                    mBottom.setVisibility(View.GONE);
                }
                intent = new Intent(this, StickerGalleryActivity.class);
                startActivityForResult(intent, 1924);
                return;
            // Opens an empty text input for a new sticker.
            case R.id.mAddText:
                hideKeyboardAndGuides();
                mDrawableEditLayout.setVisibility(View.GONE);
                mOverlayLayout.setVisibility(View.GONE);
                mBgBlurLayout.setVisibility(View.GONE);
                mTextView.setVisibility(View.VISIBLE);
                mEditText.setText("");
                mEditText.requestFocus();
                ScreenUtils.showKeyboard(this, mEditText);
                return;
            case R.id.mBack:
                onBackPressed();
                return;
            case R.id.mBackground:
            {
                mTextEditLayout.setVisibility(View.GONE);
                mDrawableEditLayout.setVisibility(View.GONE);
                mOverlayLayout.setVisibility(View.GONE);
                mBgBlurLayout.setVisibility(View.GONE);
                if (mBottom.getVisibility() == View.VISIBLE)
                {
                    mBottom.startAnimation(hideAnimation);
                    mBottom.setVisibility(View.GONE);
                }
                selectTab(0);
                hideKeyboardAndGuides();
                Dialog dialog = backgroundDialog;
                if (dialog == null || dialog.isShowing())
                {
                    if (backgroundDialog != null)
                    {
                        return;
                    }
                    createBackgroundDialog();
                }
                backgroundDialog.show();
                return;
            }
            case R.id.mCross:
                editingText = false;
                hideKeyboard(this);
                mTextView.setVisibility(View.GONE);
                return;
            case R.id.mDone:
            {
                // A new sticker needs non-empty text; an empty field only shows a toast.
                if (!editingText)
                {
                    if (!mEditText.getText().toString().equals(""))
                    {
                        hideKeyboard(this);
                        mTextView.setVisibility(View.GONE);
                        mTextEditLayout.setVisibility(View.VISIBLE);
                        if (mBottom.getVisibility() == View.GONE)
                        {
                            mBottom.setVisibility(View.VISIBLE);
                            mBottom.startAnimation(showAnimation);
                        }
                        addTextSticker();
                        return;
                    }
                    Toast.makeText(this, getResources().getString(R.string.TextMessage), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Edit path: the current text sticker gets the typed text, with line breaks turned
                // into spaces as in addTextSticker.
                editingText = false;
                hideKeyboard(this);
                mTextView.setVisibility(View.GONE);
                mTextEditLayout.setVisibility(View.VISIBLE);
                if (mBottom.getVisibility() == View.GONE)
                {
                    mBottom.setVisibility(View.VISIBLE);
                    mBottom.startAnimation(showAnimation);
                }
                StickerItem sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextStickerView)
                {
                    String text = mEditText.getText().toString().replaceAll("\n", " ");
                    TextStickerView textSticker = (TextStickerView) sticker;
                    textSticker.setText(text);
                    textSticker.refresh();
                    stickerView.invalidateSticker(sticker);
                }
                return;
            }
            case R.id.mEffect:
                hideKeyboardAndGuides();
                mTextEditLayout.setVisibility(View.GONE);
                mDrawableEditLayout.setVisibility(View.GONE);
                mBgBlurLayout.setVisibility(View.GONE);
                mOverlayLayout.setVisibility(View.VISIBLE);
                if (mBottom.getVisibility() == View.GONE)
                {
                    mBottom.setVisibility(View.VISIBLE);
                    mBottom.startAnimation(showAnimation);
                }
                selectTab(R.id.img3_);
                return;
            case R.id.mLayoutBgBlur:
                hideKeyboardAndGuides();
                mTextEditLayout.setVisibility(View.GONE);
                mDrawableEditLayout.setVisibility(View.GONE);
                mBgBlurLayout.setVisibility(View.VISIBLE);
                mOverlayLayout.setVisibility(View.GONE);
                if (mBottom.getVisibility() == View.GONE)
                {
                    mBottom.setVisibility(View.VISIBLE);
                    mBottom.startAnimation(showAnimation);
                }
                selectTab(R.id.img4_);
                return;
            case R.id.mSave:
                hideEditPanels();
                // The grid flag is cleared first so hideKeyboardAndGuides also hides the guides
                // before the save sheet opens.
                gridVisible = false;
                hideKeyboardAndGuides();
                if (stickerContainer.getVisibility() == View.VISIBLE)
                {
                    stickerContainer.animate().translationX(-stickerContainer.getRight()).setDuration(200L)
                            .setInterpolator(new AccelerateInterpolator()).start();
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            stickerContainer.setVisibility(View.GONE);
                            btn_layControls.setVisibility(View.VISIBLE);
                        }
                    }, 200L);
                }
                showSaveOptions();
                return;
            // Tapping the watermark opens the purchase screen. A successful purchase returns
            // through request 1923.
            case R.id.watermark_rel:
                intent = new Intent(this, PurchasePremiumActivity.class);
                intent.putExtra("fromActivity", "NoDialog");
                startActivityForResult(intent, 1923);
                return;
            default:
                return;
        }
    }

    /**
     * Builds the editor, then starts one of three loads chosen from the extras. Screen metrics are
     * taken before any background task, because loadBackgroundBitmap needs them. The AsyncTasks
     * deliver their results on the main thread after onCreate returns, so the views and listeners
     * set up later in this method are ready by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_maker);
        ButterKnife.bind(this);
        screenUtils = new ScreenUtils();
        // The option panels are built here with this activity as listener and placed inside the
        // two edit layouts.
        textOptionsView = TextOptions.create(this, this).build();
        textOptionsView.init();
        textOptionsView.hideRows(R.id.sb_text_opacity, R.id.sb_shadow_opacity, R.id.sb_bg_opacity);
        drawableOptionsView = Alignment.create(this, this).build();
        drawableOptionsView.init();
        mTextEditLayout.addView(textOptionsView.getView());
        mDrawableEditLayout.addView(drawableOptionsView.getView());
        guidelineView = findViewById(R.id.guidelines);
        if (!AppUtils.isPremium(this))
        {
            watermarkEnabled = true;
        }
        else
        {
            watermarkEnabled = false;
        }
        watermarkLayout = findViewById(R.id.watermark_rel);
        watermarkImage = findViewById(R.id.watermark_image);
        watermarkText = findViewById(R.id.watermark_text);
        setupSeekBars();
        background_blur.setAlpha(0.0f);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels - AppUtils.dpToPx(this, 110.0f);
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // getInt returns 0 when the key is missing. Only id -1 with "SCRATCH" counts as a
            // scratch start, any "MY_DESIGN" loads from the database, and every other case
            // requests the template by id.
            templateId = extras.getInt("TemplateId");
            templateType = extras.getString("Template_Type");
            if (templateId == -1 && templateType.equals("SCRATCH"))
            {
                ratio = extras.getString("Ratio");
                backgroundName = extras.getString("BackgroundName");
                colorValue = extras.getString("Color");
                gradientValue = extras.getString("Gradient");
                imagePath = extras.getString("Image_Path");
                // editSize true shows loadingDialog; with newRatio false it is dismissed as soon
                // as the background is set.
                new BackgroundTask(true, false).execute();
            }
            else if (templateType.equals("MY_DESIGN"))
            {
                new LoadDesignTask().execute(templateId);
            }
            else
            {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                progressDialog.setCancelable(false);
                progressDialog.show();
                fetchTemplate(String.valueOf(templateId));
            }
        }
        tabIcons[0] = findViewById(R.id.img0_);
        tabIcons[1] = findViewById(R.id.img1_);
        tabIcons[2] = findViewById(R.id.img2_);
        tabIcons[3] = findViewById(R.id.img3_);
        tabIcons[4] = findViewById(R.id.img4_);
        tabLabels[0] = findViewById(R.id.txt0_);
        tabLabels[1] = findViewById(R.id.txt1_);
        tabLabels[2] = findViewById(R.id.txt2_);
        tabLabels[3] = findViewById(R.id.txt3_);
        tabLabels[4] = findViewById(R.id.txt4_);
        selectTab(0);
        // Touching empty canvas closes panels and clears the selection. Returning false lets the
        // touch continue to other handlers.
        mMidView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                hideEditPanels();
                hideKeyboardAndGuides();
                selectTab(0);
                return false;
            }
        });
        setupStickerListener();
        if (!watermarkEnabled)
        {
            try
            {
                watermarkLayout.clearAnimation();
                watermarkLayout.setVisibility(View.GONE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        stickerContainer = findViewById(R.id.lay_container);
        stickerFragment = new StickerFragment();
        // Positions from the layer list index stickerView.getStickerListWithoutShape().
        stickerFragment.setLayerListener(new LayersAdapter.LayerListener()
        {
            @Override
            public void onLayerUnlocked(int position)
            {
                StickerItem sticker = stickerView.getStickerListWithoutShape().get(position);
                if (sticker instanceof DrawableStickerView)
                {
                    ((DrawableStickerView) sticker).setLocked(false);
                }
                else if (sticker instanceof TextStickerView)
                {
                    ((TextStickerView) sticker).setLocked(false);
                }
                stickerView.invalidateSticker(sticker);
                stickerView.invalidate();
                stickerView.recordHistory(sticker, false);
            }

            @Override
            public void onLayerSelected(final int position)
            {
                if (stickerContainer.getVisibility() == View.VISIBLE)
                {
                    stickerContainer.animate().translationX(-stickerContainer.getRight())
                            .setDuration(200L).setInterpolator(new AccelerateInterpolator()).start();
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            stickerContainer.setVisibility(View.GONE);
                            btn_layControls.setVisibility(View.VISIBLE);
                            StickerItem sticker = stickerView.getStickerListWithoutShape().get(position);
                            if (sticker instanceof DrawableStickerView || sticker instanceof TextStickerView)
                            {
                                stickerView.setCurrentSticker(sticker);
                            }
                        }
                    }, 200L);
                }
            }
        });
        stickerFragment.setViews(stickerView, stickerContainer, btn_layControls);
        showStickerFragment(stickerFragment);
        setupOverlayList();
        undoButton = findViewById(R.id.btn_Undo);
        redoButton = findViewById(R.id.btn_Redo);
        undoButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                stickerView.undo();
            }
        });
        redoButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                stickerView.redo();
            }
        });
        // Both panels consume every touch, so touches on them do not reach the views beneath.
        mOverlayLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                return true;
            }
        });
        mBgBlurLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                return true;
            }
        });
        // Setting a click listener makes the handle clickable, so taps on it are consumed there.
        layout_handle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

            }
        });
        // The slide animations must exist before any panel is shown. Every show and hide call uses
        // them.
        showAnimation = ThumbnailConstants.slideUpAnimation(this);
        hideAnimation = ThumbnailConstants.slideDownAnimation(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet_save_id);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onSlide(View view, float slideOffset)
            {

            }

            @Override
            public void onStateChanged(View view, int newState)
            {

            }
        });
        // The save sheet starts hidden; showSaveOptions opens it collapsed.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        cross_Save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                lay_save.setVisibility(View.GONE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        formatLayouts[0] = findViewById(R.id.lay_JPG);
        formatLayouts[1] = findViewById(R.id.lay_PNG);
        formatLayouts[2] = findViewById(R.id.lay_PDF);
        formatLayouts[3] = findViewById(R.id.lay_BgTransparent);
        formatLayouts[4] = findViewById(R.id.lay_Video);
        formatTexts[0] = findViewById(R.id.txt_JPG);
        formatTexts[1] = findViewById(R.id.txt_PNG);
        formatTexts[2] = findViewById(R.id.txt_PDF);
        formatTexts[3] = findViewById(R.id.txt_BgTransparent);
        formatTexts[4] = findViewById(R.id.txt_Video);
        dimensionLayouts[0] = findViewById(R.id.lay_Original);
        dimensionLayouts[1] = findViewById(R.id.lay_HD);
        dimensionLayouts[2] = findViewById(R.id.lay_Custom);
        dimensionTexts[0] = findViewById(R.id.txt_original);
        dimensionTexts[1] = findViewById(R.id.txt_hd);
        dimensionTexts[2] = findViewById(R.id.txt_custom);
        qualityLayouts[0] = findViewById(R.id.lay_smallSizeQuality);
        qualityLayouts[1] = findViewById(R.id.lay_high_quality);
        qualityTexts[0] = findViewById(R.id.txt_small);
        qualityTexts[1] = findViewById(R.id.txt_high);
        ((TextView) findViewById(R.id.txt_or)).setText("--- " + getResources().getString(R.string.txt_or) + " ---");
        txt_custom.setText(getResources().getString(R.string.custom) + " ("
                + getResources().getString(R.string.width) + "*"
                + getResources().getString(R.string.height) + ")");
        ((RelativeLayout) findViewById(R.id.lay_JPG)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                formatType = "JPEG";
                selectFormatLayout(R.id.lay_JPG);
                selectFormatText(R.id.txt_JPG);
                txt_save.setText(getResources().getString(R.string.save));
                lay_main_imageFormat.setVisibility(View.VISIBLE);
                lay_main_pdfFormat.setVisibility(View.GONE);
                lay_main_videoFormat.setVisibility(View.GONE);
                if (preferences.getString("formatType", "").equals("JPEG"))
                {
                    checkBox.setChecked(true);
                }
                else
                {
                    checkBox.setChecked(false);
                }
            }
        });
        ((RelativeLayout) findViewById(R.id.lay_PNG)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                formatType = "PNG";
                selectFormatLayout(R.id.lay_PNG);
                selectFormatText(R.id.txt_PNG);
                txt_save.setText(getResources().getString(R.string.save));
                lay_main_imageFormat.setVisibility(View.VISIBLE);
                lay_main_pdfFormat.setVisibility(View.GONE);
                lay_main_videoFormat.setVisibility(View.GONE);
                if (preferences.getString("formatType", "").equals("PNG"))
                {
                    checkBox.setChecked(true);
                }
                else
                {
                    checkBox.setChecked(false);
                }
            }
        });
        ((RelativeLayout) findViewById(R.id.lay_PDF)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                formatType = "PDF";
                selectFormatLayout(R.id.lay_PDF);
                selectFormatText(R.id.txt_PDF);
                txt_save.setText(getResources().getString(R.string.save));
                lay_main_imageFormat.setVisibility(View.GONE);
                lay_main_pdfFormat.setVisibility(View.VISIBLE);
                lay_main_videoFormat.setVisibility(View.GONE);
                if (preferences.getString("formatType", "").equals("PDF"))
                {
                    checkBox.setChecked(true);
                }
                else
                {
                    checkBox.setChecked(false);
                }
            }
        });
        ((RelativeLayout) findViewById(R.id.lay_BgTransparent)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                formatType = "TRANSPARENT_BG";
                selectFormatLayout(R.id.lay_BgTransparent);
                selectFormatText(R.id.txt_BgTransparent);
                txt_save.setText(getResources().getString(R.string.save));
                lay_main_imageFormat.setVisibility(View.VISIBLE);
                lay_main_pdfFormat.setVisibility(View.GONE);
                lay_main_videoFormat.setVisibility(View.GONE);
                if (preferences.getString("formatType", "").equals("TRANSPARENT_BG"))
                {
                    checkBox.setChecked(true);
                }
                else
                {
                    checkBox.setChecked(false);
                }
            }
        });
        ((RelativeLayout) findViewById(R.id.lay_Video)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                formatType = "VIDEO";
                selectFormatLayout(R.id.lay_Video);
                selectFormatText(R.id.txt_Video);
                txt_save.setText(getResources().getString(R.string.next));
                lay_main_imageFormat.setVisibility(View.GONE);
                lay_main_pdfFormat.setVisibility(View.GONE);
                lay_main_videoFormat.setVisibility(View.VISIBLE);
                if (preferences.getString("formatType", "").equals("VIDEO"))
                {
                    checkBox.setChecked(true);
                }
                else
                {
                    checkBox.setChecked(false);
                }
            }
        });
        ((RelativeLayout) findViewById(R.id.lay_Original)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dimensionType = "Original";
                selectDimensionLayout(R.id.lay_Original);
                selectDimensionText(R.id.txt_original);
                customEdit.setColorFilter(getResources().getColor(R.color.colorPrimary));
            }
        });
        ((RelativeLayout) findViewById(R.id.lay_HD)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dimensionType = "HD";
                selectDimensionLayout(R.id.lay_HD);
                selectDimensionText(R.id.txt_hd);
                customEdit.setColorFilter(getResources().getColor(R.color.colorPrimary));
            }
        });
        ((RelativeLayout) findViewById(R.id.lay_Custom)).setOnClickListener(new View.OnClickListener()
        {
            // The Custom row and the edit icon both select Custom and open the width dialog,
            // creating it on first use.
            @Override
            public void onClick(View view)
            {
                dimensionType = "Custom";
                customEdit.setColorFilter(getResources().getColor(R.color.white));
                selectDimensionLayout(R.id.lay_Custom);
                selectDimensionText(R.id.txt_custom);
                Dialog dialog = customSizeDialog;
                if (dialog == null || dialog.isShowing())
                {
                    if (customSizeDialog != null)
                    {
                        return;
                    }
                    showCustomSizeDialog();
                }
                customSizeDialog.show();
            }
        });
        customEdit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dimensionType = "Custom";
                customEdit.setColorFilter(getResources().getColor(R.color.white));
                selectDimensionLayout(R.id.lay_Custom);
                selectDimensionText(R.id.txt_custom);
                Dialog dialog = customSizeDialog;
                if (dialog == null || dialog.isShowing())
                {
                    if (customSizeDialog != null)
                    {
                        return;
                    }
                    showCustomSizeDialog();
                }
                customSizeDialog.show();
            }
        });
        ((RelativeLayout) findViewById(R.id.lay_smallSizeQuality)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                qualityType = "SmallQuality";
                selectQualityLayout(R.id.lay_smallSizeQuality);
                selectQualityText(R.id.txt_small);
            }
        });
        ((RelativeLayout) findViewById(R.id.lay_high_quality)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                qualityType = "HighQuality";
                selectQualityLayout(R.id.lay_high_quality);
                selectQualityText(R.id.txt_high);
            }
        });
        ((RelativeLayout) findViewById(R.id.lay_Save)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!formatType.equals("PDF") && !formatType.equals("VIDEO")
                        && dimensionType.equals("Custom") && customSize.equals(""))
                {
                    Toast.makeText(ThumbnailMakerActivity.this, getResources().getString(R.string.enter_value), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    lay_save.setVisibility(View.GONE);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    if (formatType.equals("VIDEO"))
                    {
                        new VideoTask().execute();
                    }
                    else
                    {
                        Intent intent;
                        if (formatType.equals("PDF"))
                        {
                            if (qualityType.equals("SmallQuality") || AppUtils.isPremium(ThumbnailMakerActivity.this))
                            {
                                new SavePdfTask(formatType, qualityType).execute();
                                return;
                            }
                            intent = new Intent(ThumbnailMakerActivity.this, PurchasePremiumActivity.class);
                        }
                        else
                        {
                            if (dimensionType.equals("Original") || AppUtils.isPremium(ThumbnailMakerActivity.this))
                            {
                                // For free users the on-screen watermark is hidden while the task
                                // runs; SaveImageTask's onPostExecute shows it again.
                                if (!AppUtils.isPremium(ThumbnailMakerActivity.this) && watermarkEnabled)
                                {
                                    watermarkLayout.setVisibility(View.GONE);
                                }
                                new SaveImageTask(formatType, dimensionType).execute();
                                return;
                            }
                            intent = new Intent(ThumbnailMakerActivity.this, PurchasePremiumActivity.class);
                        }
                        intent.putExtra("fromActivity", "NoDialog");
                        startActivityForResult(intent, 1923);
                    }
                }
            }
        });
        ((RelativeLayout) findViewById(R.id.lay_draft)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                lay_save.setVisibility(View.GONE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                new DraftTask().execute();
            }
        });
        // Ticking saves the current format and dimension as defaults. Unticking clears them, so
        // showSaveOptions falls back to JPEG and HD with the box unticked.
        checkBox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (checkBox.isChecked())
                {
                    preferencesEditor.putString("formatType", formatType);
                    preferencesEditor.putString("dimensionType", dimensionType);
                }
                else
                {
                    preferencesEditor.remove("formatType");
                    preferencesEditor.remove("dimensionType");
                }
                preferencesEditor.apply();
            }
        });
        // Touching the area outside the sheet closes it. Returning false lets the touch continue.
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                lay_save.setVisibility(View.GONE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                return false;
            }
        });
    }

    @Override
    public void onStickerRotationChanged()
    {

    }

    @Override
    public void onTextColorClicked()
    {
        openColorPicker("Text_Color");
    }

    /**
     * Lowers letter spacing by 2 on every call, with no lower limit here. It acts on whatever
     * sticker is current, text or drawable.
     */
    @Override
    public void onLetterSpacingDecrease()
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null)
        {
            float letterSpacing = sticker.getLetterSpacing() - 2.0f;

            sticker.setLetterSpacing(letterSpacing);
            stickerView.invalidateSticker(sticker);
            stickerView.invalidate();
            stickerView.recordHistory(sticker, false);
        }
    }

    /**
     * Styles the tab whose icon id equals tabId as selected and the rest as plain. 0 is never a
     * resource id, so selectTab(0) draws every tab unselected.
     */
    public void selectTab(int tabId)
    {
        for (int index = 0; index < tabIcons.length; index++)
        {
            if (tabIcons[index].getId() == tabId)
            {
                tabIcons[index].setColorFilter(getResources().getColor(R.color.white));
                tabLabels[index].setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                tabIcons[index].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            }
            else
            {
                tabIcons[index].setColorFilter(getResources().getColor(R.color.black));
                tabLabels[index].setTextColor(ContextCompat.getColor(this, R.color.black));
                tabIcons[index].setBackgroundColor(ContextCompat.getColor(this, R.color.baseColor));
            }
        }
    }

    /**
     * Grows the sticker 5 px per side while moving its origin 2 px up and left. Example: 100×50 at
     * (10, 10) becomes 105×55 at (8, 8).
     */
    @Override
    public void onStickerGrow()
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null)
        {
            sticker.setX(sticker.getX() - 2.0f);
            sticker.setY(sticker.getY() - 2.0f);
            sticker.setWidth((int) (sticker.getWidth() + 5.0f));
            sticker.setHeight((int) (sticker.getHeight() + 5.0f));

            if (sticker instanceof TextStickerView)
            {
                ((TextStickerView) sticker).refresh();
            }
            stickerView.invalidateSticker(sticker);
            stickerView.invalidate();
            stickerView.recordHistory(sticker, false);
        }
    }

    @Override
    public void onStickerShrink()
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        // Shrinking stops once either side is 20 px or less. Each step moves the origin 2 px and
        // takes 5 px off each side, reversing onStickerGrow.
        if (sticker != null && sticker.getWidth() > 20.0f && sticker.getHeight() > 20.0f)
        {
            sticker.setX(sticker.getX() + 2.0f);
            sticker.setY(sticker.getY() + 2.0f);
            sticker.setWidth((int) (sticker.getWidth() - 5.0f));
            sticker.setHeight((int) (sticker.getHeight() - 5.0f));

            if (sticker instanceof TextStickerView)
            {
                ((TextStickerView) sticker).refresh();
            }
            stickerView.invalidateSticker(sticker);
            stickerView.invalidate();
            stickerView.recordHistory(sticker, false);
        }
    }

    @Override
    public void onTextShadowColorClicked()
    {
        openColorPicker("Text_Shadow_Color");
    }

    @Override
    public void onLetterSpacingIncrease()
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null)
        {
            float letterSpacing = sticker.getLetterSpacing() + 2.0f;

            sticker.setLetterSpacing(letterSpacing);
            stickerView.invalidateSticker(sticker);
            stickerView.invalidate();
            stickerView.recordHistory(sticker, false);
        }
    }

    @Override
    public void onTextAlignChanged(final TextOptions.Align align)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextStickerView)
        {
            // RIGHT maps to ALIGN_OPPOSITE, which is the right edge for left-to-right text.
            if (align == TextOptions.Align.RIGHT)
            {
                ((TextStickerView) sticker).setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
            }
            else if (align == TextOptions.Align.CENTER)
            {
                ((TextStickerView) sticker).setAlignment(Layout.Alignment.ALIGN_CENTER);
            }
            else
            {
                ((TextStickerView) sticker).setAlignment(Layout.Alignment.ALIGN_NORMAL);
            }
            ((TextStickerView) sticker).refresh();

            stickerView.invalidateSticker(sticker);
            stickerView.invalidate();
            stickerView.recordHistory(sticker, false);
        }
    }

    @Override
    public void onOutlineWidthChanged(int width)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextStickerView)
        {
            ((TextStickerView) sticker).setOutlineWidth(width);

            stickerView.invalidateSticker(sticker);
            stickerView.recordHistory(sticker, false);
        }
    }

    /**
     * Builds the exit confirmation. It cannot be cancelled by tapping outside, and "yes" finishes
     * the activity.
     */
    public void createBackDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View dialogView = View.inflate(this, R.layout.back_dialog, null);
        builder.setView(dialogView);
        RelativeLayout yes = dialogView.findViewById(R.id.yes);
        RelativeLayout cancel = dialogView.findViewById(R.id.cancel);
        yes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                backDialog.dismiss();
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                backDialog.dismiss();
            }
        });
        backDialog = builder.create();
    }

    @Override
    public void onTextRotationChanged(float angle)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextStickerView)
        {
            ((TextStickerView) sticker).setRotation(angle);
            stickerView.invalidateSticker(sticker);
        }
    }

    /**
     * Builds the background dialog with two choices. Both dismiss it first and start an activity
     * with the current state.
     */
    public void createBackgroundDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        View dialogView = View.inflate(this, R.layout.bg_dialog, null);
        builder.setView(dialogView);
        LinearLayout layBackground = dialogView.findViewById(R.id.lay_background);
        LinearLayout layRatio = dialogView.findViewById(R.id.lay_ratio);
        layBackground.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                backgroundDialog.dismiss();
                Intent intent = new Intent(ThumbnailMakerActivity.this, BackgroundGalleryActivity.class);
                intent.putExtra("Ratio", ratio);
                intent.putExtra("BackgroundName", backgroundName);
                intent.putExtra("Color", colorValue);
                intent.putExtra("Gradient", gradientValue);
                intent.putExtra("Image_Path", imagePath);
                intent.putExtra("OpenRatio", "Close");
                // The gallery gets the full current background state and reports back through
                // request 1925.
                startActivityForResult(intent, 1925);
            }
        });
        layRatio.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                backgroundDialog.dismiss();
                Intent intent = new Intent(ThumbnailMakerActivity.this, ChangeOnlyRatioActivity.class);
                intent.putExtra("Ratio", ratio);
                // The ratio screen gets the current picture, and its result comes back through
                // request 1909 with "UserImageIs" telling which field to update.
                if (ThumbnailConstants.backgroundType == ThumbnailConstants.BackgroundType.INSIDE_IMAGE)
                {
                    intent.putExtra("Image_Path", backgroundImagePath);
                    intent.putExtra("UserImageIs", false);
                }
                else if (ThumbnailConstants.backgroundType == ThumbnailConstants.BackgroundType.USER_IMAGE)
                {
                    intent.putExtra("Image_Path", backgroundImagePath);
                    intent.putExtra("UserImageIs", true);
                }
                else
                {
                    intent.putExtra("Image_Path", "");
                    intent.putExtra("UserImageIs", false);
                }
                startActivityForResult(intent, 1909);
            }
        });
        backgroundDialog = builder.create();
    }

    @Override
    public void onTextColorPicked(int color)
    {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextStickerView)
        {
            ((TextStickerView) sticker).setTextColor(color);
            stickerView.invalidateSticker(sticker);
            stickerView.recordHistory(sticker, false);
        }
    }

    /**
     * Renders a PDF from a page saved to the database, not from the on-screen views. Small quality
     * uses originalSize and high quality uses hdSize. Success is judged by a non-empty path, since
     * doInBackground always returns TRUE.
     */
    private class SavePdfTask extends AsyncTask<Integer, Void, Boolean>
    {
        ProgressDialog dialog;
        String path = "";
        String pathWithoutWatermark = "";
        String formatType;
        String qualityType;

        public SavePdfTask(String formatType, String qualityType)
        {
            this.formatType = formatType;
            this.qualityType = qualityType;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog = new ProgressDialog(ThumbnailMakerActivity.this);
            dialog.setMessage(getResources().getString(R.string.please_wait));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(Integer... integers)
        {
            // The renderer gets the same screen bounds the editor used for its background.
            Point point = new Point();
            point.x = (int) screenWidth;
            point.y = (int) screenHeight;
            String size = qualityType.equals("SmallQuality") ? originalSize : hdSize;
            int pageId = saveTemplate(null, false, false, size);
            Bitmap bitmap = new ImageRenderer(ThumbnailMakerActivity.this, point).renderBitmap(pageId);
            if (bitmap != null)
            {
                // Free users with the watermark get two PDFs. One is written before the watermark
                // is drawn, kept in the app's own files until a purchase and passed on as
                // pathWithoutWatermark, and the other carries the watermark.
                if (!AppUtils.isPremium(ThumbnailMakerActivity.this))
                {
                    if (watermarkEnabled)
                    {
                        pathWithoutWatermark = savePdf(bitmap, new File(getFilesDir(), "Originals"));
                        bitmap = AppUtils.addWatermark(ThumbnailMakerActivity.this, bitmap, watermarkBitmap);
                        path = savePdf(bitmap);
                    }
                    else
                    {
                        pathWithoutWatermark = path = savePdf(bitmap);
                    }
                }
                else
                {
                    pathWithoutWatermark = path = savePdf(bitmap);
                }
            }
            // pageId is -1 when saveTemplate failed, and there is nothing to clean up then.
            if (pageId >= 0)
            {
                deleteTemplateFiles(pageId);
            }
            if (bitmap != null)
            {
                bitmap.recycle();
            }
            return Boolean.TRUE;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
            dialog.dismiss();
            // The on-screen watermark comes back for free users after the save.
            if (!AppUtils.isPremium(ThumbnailMakerActivity.this) && watermarkEnabled)
            {
                watermarkLayout.setVisibility(View.VISIBLE);
            }
            if (!path.equals(""))
            {
                Toast.makeText(ThumbnailMakerActivity.this, getResources().getString(R.string.save_pdf), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ThumbnailMakerActivity.this, ShareActivity.class);
                intent.putExtra("Path", path);
                intent.putExtra("is_video", false);
                intent.putExtra("saveType", formatType);
                intent.putExtra("pathWithoutWatermark", pathWithoutWatermark);
                startActivity(intent);
                closeActivity();
            }
        }
    }

    /**
     * Saves the page with the editor's own ratio and opens RendererActivity with its id.
     * saveTemplate's -1 failure, and an id of 0, both fall through to the error toast.
     */
    private class VideoTask extends AsyncTask<Void, Void, Integer>
    {
        final ProgressDialog dialog = new ProgressDialog(ThumbnailMakerActivity.this);

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog.setMessage(getResources().getString(R.string.please_wait));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Integer doInBackground(Void... voids)
        {
            try
            {
                return saveTemplate(null, false, false, ratio);
            }
            catch (Exception | Error e)
            {
                e.printStackTrace();
                return -1;
            }
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);

            dialog.dismiss();

            if (result > 0)
            {
                Intent intent = new Intent(ThumbnailMakerActivity.this, RendererActivity.class);
                intent.putExtra("templateId", result);
                intent.putExtra("audioResId", "business");
                startActivity(intent);
            }
            else
            {
                Toast.makeText(ThumbnailMakerActivity.this, getResources().getString(R.string.error_des), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Saves the design as a "My Design" draft with a preview captured from mSetUpView. The
     * on-screen watermark is hidden before the capture, so the preview lacks it, and shown again
     * afterwards.
     */
    private class DraftTask extends AsyncTask<Void, Void, Integer>
    {
        final ProgressDialog dialog = new ProgressDialog(ThumbnailMakerActivity.this);
        Bitmap previewImage = null;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog.setMessage(getResources().getString(R.string.please_wait));
            dialog.setCancelable(false);
            dialog.show();
            if (!AppUtils.isPremium(ThumbnailMakerActivity.this) && watermarkEnabled)
            {
                watermarkLayout.setVisibility(View.GONE);
            }
        }

        @Override
        protected Integer doInBackground(Void... voids)
        {
            try
            {
                Bitmap bitmap = screenUtils.captureView(mSetUpView);
                previewImage = bitmap;
                if (bitmap != null)
                {
                    int pageId = saveTemplate(bitmap, true, true, ratio);
                    // The capture is recycled once saveTemplate has written the scaled preview.
                    if (previewImage != null)
                    {
                        previewImage.recycle();
                        previewImage = null;
                    }
                    return pageId;
                }
            }
            catch (Exception | Error e)
            {
                e.printStackTrace();
            }
            return -1;
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);

            dialog.dismiss();

            if (!AppUtils.isPremium(ThumbnailMakerActivity.this) && watermarkEnabled)
            {
                watermarkLayout.setVisibility(View.VISIBLE);
            }

            if (result > 0)
            {
                Toast.makeText(ThumbnailMakerActivity.this, getResources().getString(R.string.create_successfully), Toast.LENGTH_SHORT).show();
                // A draft saved while editing an existing design flags the design list for refresh
                // and closes the editor. Other drafts keep the editor open.
                if (templateType.equals("MY_DESIGN"))
                {
                    MyDesignTemplateActivity.needsRefresh = true;
                    closeActivity();
                }
            }
            else
            {
                Toast.makeText(ThumbnailMakerActivity.this, getResources().getString(R.string.error_des), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Renders and saves JPEG, PNG or transparent-background output from a page saved at the chosen
     * size. Original, HD and Custom map to originalSize, hdSize and customSize. The transparent
     * format uses StickerRenderer.renderPage, and the rest use ImageRenderer.renderBitmap.
     */
    private class SaveImageTask extends AsyncTask<Integer, Void, Boolean>
    {
        ProgressDialog dialog;
        String path = "";
        String pathWithoutWatermark = "";
        String formatType;
        String dimensionType;

        public SaveImageTask(String formatType, String dimensionType)
        {
            this.formatType = formatType;
            this.dimensionType = dimensionType;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog = new ProgressDialog(ThumbnailMakerActivity.this);
            dialog.setMessage(getResources().getString(R.string.please_wait));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(Integer... integers)
        {
            Point point = new Point();
            point.x = (int) screenWidth;
            point.y = (int) screenHeight;
            String size = dimensionType.equals("Original") ? originalSize
                    : dimensionType.equals("HD") ? hdSize : customSize;
            int pageId = saveTemplate(null, false, false, size);
            Bitmap bitmap;
            if (formatType.equals("TRANSPARENT_BG"))
            {
                bitmap = new StickerRenderer(ThumbnailMakerActivity.this, point).renderPage(pageId);
            }
            else
            {
                bitmap = new ImageRenderer(ThumbnailMakerActivity.this, point).renderBitmap(pageId);
            }
            if (bitmap != null)
            {
                if (!AppUtils.isPremium(ThumbnailMakerActivity.this))
                {
                    // Free users with the watermark get a clean copy through saveImageCopy before
                    // the watermarked image is saved. Otherwise one file serves as both paths.
                    if (watermarkEnabled)
                    {
                        pathWithoutWatermark = AppUtils.saveImageCopy(ThumbnailMakerActivity.this, bitmap, formatType);
                        bitmap = AppUtils.addWatermark(ThumbnailMakerActivity.this, bitmap, watermarkBitmap);
                        path = AppUtils.saveImage(ThumbnailMakerActivity.this, bitmap, formatType);
                    }
                    else
                    {
                        pathWithoutWatermark = path = AppUtils.saveImage(ThumbnailMakerActivity.this, bitmap, formatType);
                    }
                }
                else
                {
                    pathWithoutWatermark = path = AppUtils.saveImage(ThumbnailMakerActivity.this, bitmap, formatType);
                }
            }
            if (pageId >= 0)
            {
                deleteTemplateFiles(pageId);
            }
            if (bitmap != null)
            {
                bitmap.recycle();
            }
            return Boolean.TRUE;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
            dialog.dismiss();
            if (!AppUtils.isPremium(ThumbnailMakerActivity.this) && watermarkEnabled)
            {
                watermarkLayout.setVisibility(View.VISIBLE);
            }
            if (!path.equals(""))
            {
                Intent intent = new Intent(ThumbnailMakerActivity.this, ShareActivity.class);
                intent.putExtra("Path", path);
                intent.putExtra("is_video", false);
                intent.putExtra("saveType", formatType);
                intent.putExtra("pathWithoutWatermark", pathWithoutWatermark);
                startActivity(intent);
                closeActivity();
            }
        }
    }

    /**
     * Loads a saved design off the UI thread. The page row and both sticker lists go into
     * stickerItems keyed by index. onPostExecute clears the sticker view and hands the page to
     * restorePageData.
     */
    private class LoadDesignTask extends AsyncTask<Integer, Void, Boolean>
    {
        private int designId;
        private PageData pageData;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ThumbnailMakerActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Integer... integers)
        {
            designId = integers[0];
            StickerDatabase dbHelper = StickerDatabase.getInstance(ThumbnailMakerActivity.this);
            pageData = dbHelper.getPage(designId);
            ArrayList<TextStickerData> tStickers = dbHelper.getTextStickers(designId);
            ArrayList<DrawableStickerData> dStickers = dbHelper.getStickers(designId, "STICKER");
            dbHelper.close();
            stickerItems = new HashMap<>();
            for (TextStickerData textStickerData : tStickers)
            {
                stickerItems.put(textStickerData.getIndex(), textStickerData);
            }
            // Drawable entries are put after text ones, so a drawable with the same index as a
            // text sticker replaces it in the map.
            for (DrawableStickerData drawableStickerData : dStickers)
            {
                stickerItems.put(drawableStickerData.getIndex(), drawableStickerData);
            }
            return Boolean.TRUE;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
            if (result)
            {
                stickerView.removeAllStickers();
                restorePageData(pageData);
                return;
            }
            finish();
        }
    }

    /**
     * Builds the background and its blurred copy off the UI thread, then resizes the canvas to the
     * bitmap. The flag pairs in use are (true,false) for a redraw at the same ratio, (true,true)
     * when stickers must be rescaled, and (false,false) for a saved design whose overlay and
     * stickers follow.
     */
    private class BackgroundTask extends AsyncTask<Integer, Void, Void>
    {
        private Bitmap blurBitmap = null;
        private boolean editSize;
        private boolean newRatio;

        public BackgroundTask(boolean editSize, boolean newRatio)
        {
            this.editSize = editSize;
            this.newRatio = newRatio;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            if (editSize)
            {
                loadingDialog = new ProgressDialog(ThumbnailMakerActivity.this);
                loadingDialog.setMessage(getResources().getString(R.string.please_wait));
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Integer... integers)
        {
            backgroundBitmap = loadBackgroundBitmap();
            // The blurred copy is made from the new background, and background_blur shows it at
            // the blur bar's alpha.
            blurBitmap = ScreenUtils.blurBitmap(ThumbnailMakerActivity.this, backgroundBitmap);
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            if (backgroundBitmap != null)
            {
                // The resize is posted to mSetUpView and run on the UI thread. The old layout size
                // must be read for the ratios before it is overwritten with the bitmap's size.
                mSetUpView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        float widthRatio = 0.0f;
                        float heightRatio;
                        if (newRatio)
                        {
                            // Example: the frame was 600×800 and the new bitmap is 900×1200, so
                            // both ratios are 0.667 and rescaleStickers enlarges every sticker by
                            // 1.5.
                            widthRatio = (float) mSetUpView.getLayoutParams().width / backgroundBitmap.getWidth();
                            heightRatio = (float) mSetUpView.getLayoutParams().height / backgroundBitmap.getHeight();
                        }
                        else
                        {
                            heightRatio = 0.0f;
                        }
                        mSetUpView.getLayoutParams().width = backgroundBitmap.getWidth();
                        mSetUpView.getLayoutParams().height = backgroundBitmap.getHeight();
                        mSetUpView.postInvalidate();
                        mSetUpView.requestLayout();
                        bg_Image.setImageBitmap(backgroundBitmap);
                        background_blur.setImageBitmap(blurBitmap);
                        showWatermark();
                        if (newRatio)
                        {
                            Log.i("ratio", widthRatio + " , " + heightRatio);
                            rescaleStickers(widthRatio, heightRatio);
                        }
                    }
                });
                // Without a ratio change, the dialog is dismissed here (editSize) or the saved
                // design's overlay and stickers are added. With a ratio change, rescaleStickers
                // dismisses the dialog.
                if (!newRatio)
                {
                    if (editSize)
                    {
                        loadingDialog.dismiss();
                    }
                    else
                    {
                        showOverlay(overlayPath, mSetUpView.getWidth(), mSetUpView.getHeight());
                        addStickersOffline();
                    }
                }
                return;
            }
            // A null background from loadBackgroundBitmap ends the editor with an error toast.
            Toast.makeText(ThumbnailMakerActivity.this, getResources().getString(R.string.error_des), Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
