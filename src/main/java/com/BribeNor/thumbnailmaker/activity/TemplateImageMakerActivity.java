/*
 * Runs a template editor: once the canvas has a size, a background task loads one template by
 * category and index, draws its background and adds one tappable slot per template slot. The user
 * fills each slot with a gallery image and can run a GPU filter on it, and adds text and drawable
 * stickers that the two option panels change through the listener callbacks. Saving captures the
 * canvas, scales it to the chosen size, adds the watermark for free users and writes an image or
 * PDF before opening the share screen. Much shared state links these steps: widthRatio and
 * heightRatio, selectedSlotIndex, stickerView's current sticker, and the "w:h" size strings.
 */
package com.BribeNor.thumbnailmaker.activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import a7.StreamUtils;

import a8.TextOptions;
import a8.TextOptionsView;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.adapter.AdapterEditor;
import com.BribeNor.thumbnailmaker.adapter.RecycleViewEditor;
import com.BribeNor.thumbnailmaker.fragment.StickerFragment;
import com.BribeNor.thumbnailmaker.utility.AutoResizeTextView;
import com.BribeNor.thumbnailmaker.utility.GuidelineImageView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.msl.buildlibrary.JniUtils;
import com.msl.iaplibrary.activity.PurchasePremiumActivity;
import com.msl.stickergallery.activity.StickerGalleryActivity;
import com.xiaopo.flying.sticker.StickerView;

import c8.FontList;

import sticker.ui.Alignment;
import sticker.ui.DrawableOptionsView;

import geometry.StickerLayout;

import w1.LayersAdapter;

import model.Template;
import model.TemplateSet;
import model.TemplateSlot;

import provider.TemplateProvider;

import ia.DrawableStickerData;
import ia.DrawableStickerView;
import ia.StickerItem;
import ia.TextStickerData;
import ia.TextStickerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import drameria.AppUtils;
import drameria.EffectFactory;
import drameria.FilterPreviewView;
import drameria.ScreenUtils;
import drameria.ThumbnailConstants;

import widget.StickerImageView;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Serves as the listener for both option panels; every panel callback works on stickerView's
 * current sticker and returns at once when there is none or it is the wrong kind of sticker.
 */
public class TemplateImageMakerActivity extends AppCompatActivity
        implements TextOptionsView.Listener, DrawableOptionsView.Listener {
    @BindView(R.id.bg_Image)
    ImageView bg_Image;
    @BindView(R.id.bottom_sheet_save_id1)
    LinearLayout bottom_sheet_save_id1;
    /**
     * Hidden in onCreate and set to collapsed by restoreSavedSettings; the close cross, the dimmed
     * view and lay_Save all hide it again.
     */
    BottomSheetBehavior bottomSheetBehavior;
    @BindView(R.id.btn_Up)
    ImageButton btn_Up;
    @BindView(R.id.btn_gridLine)
    ImageView btn_gridLine;
    @BindView(R.id.btn_layControls)
    ImageView btn_layControls;
    /**
     * Read from the launching intent; LoadStickerTask compares it with five category names to
     * choose the template list.
     */
    String categoryName;
    /**
     * Read from the launching intent and parsed by ScreenUtils.parseRatio into two numbers that
     * fix the shape of the canvas.
     */
    String ratio;
    /**
     * Template units per on-screen pixel across; addFilteredBackground sets it and addImageSlot
     * divides slot positions and sizes by it. For example a template 1280 wide on a 640 px canvas
     * gives 2.0, so a slot at posX 200 lands at x 100.
     */
    float widthRatio;
    /**
     * Index into llLayout's children for the slot last touched; a slot's tag is used as the index,
     * and the image-picker result is put into the slot at this index.
     */
    private int selectedSlotIndex;
    AdapterEditor bgAdapter;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    AdapterEditor colorAdapter;
    @BindView(R.id.cross_Save)
    ImageView cross_Save;
    @BindView(R.id.customEdit)
    ImageView customEdit;
    /**
     * Used by the save tasks to capture mSetUpView as a bitmap.
     */
    private ScreenUtils screenUtils;
    /**
     * Template units per on-screen pixel down; it plays the same part for y and height that
     * widthRatio plays for x and width.
     */
    float heightRatio;
    @BindView(R.id.img_lock1)
    ImageView imgLock1;
    @BindView(R.id.img_lock2)
    ImageView imgLock2;
    @BindView(R.id.img_lock3)
    ImageView imgLock3;
    protected InterstitialAd interstitialAd;
    /**
     * The filter view of the slot image last touched; filterClickListener draws the chosen filter
     * into it.
     */
    FilterPreviewView selectedFilterView;
    @BindView(R.id.lay_color)
    LinearLayout lay_color;
    @BindView(R.id.lay_completeImage)
    RelativeLayout lay_completeImage;
    @BindView(R.id.lay_main_imageFormat)
    LinearLayout lay_main_imageFormat;
    @BindView(R.id.lay_main_pdfFormat)
    LinearLayout lay_main_pdfFormat;
    @BindView(R.id.lay_main_videoFormat)
    RelativeLayout lay_main_videoFormat;
    @BindView(R.id.lay_save)
    CoordinatorLayout lay_save;
    @BindView(R.id.llLayout)
    FrameLayout llLayout;
    /**
     * The layers panel container; it slides in from the left and out to the left over 200 ms, and
     * only becomes GONE after the slide-out delay.
     */
    public FrameLayout layControlsContainer;
    public StickerFragment layControlsFragment;
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mBgLayout)
    LinearLayout mBgLayout;
    @BindView(R.id.mBottom)
    RelativeLayout mBottom;
    @BindView(R.id.mBottomViewLayout)
    RelativeLayout mBottomViewLayout;
    @BindView(R.id.mDrawableEditLayout)
    LinearLayout mDrawableEditLayout;
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.mFilterLayout)
    RelativeLayout mFilterLayout;
    @BindView(R.id.mMidView)
    RelativeLayout mMidView;
    @BindView(R.id.mRecycleViewBg)
    RecyclerView mRecycleViewBg;
    @BindView(R.id.mRecycleViewColor)
    RecyclerView mRecycleViewColor;
    @BindView(R.id.mRecycleViewFilter)
    RecyclerView mRecycleViewFilter;
    @BindView(R.id.mSave)
    ImageView mSave;
    @BindView(R.id.mSetUpView)
    RelativeLayout mSetUpView;
    @BindView(R.id.mTextEditLayout)
    LinearLayout mTextEditLayout;
    @BindView(R.id.mTextView)
    RelativeLayout mTextView;
    /**
     * Starts as the template's background name and changes to "Color" when a colour is picked from
     * the picker or the colour list.
     */
    String backgroundType;
    /**
     * The centre guidelines over the canvas; updateGuidelines shows them while a sticker is
     * dragged, and gridVisible decides whether they stay shown.
     */
    private GuidelineImageView guidelineView;
    private Animation slideUpAnimation;
    private Animation slideDownAnimation;
    private ImageView watermarkImage;
    private RelativeLayout watermarkLayout;
    Bitmap watermarkBitmap;
    @BindView(R.id.sticker_view)
    StickerView stickerView;
    private AutoResizeTextView watermarkText;
    @BindView(R.id.txt_custom)
    TextView txt_custom;
    @BindView(R.id.txt_save)
    TextView txt_save;
    private AnimatorSet outAnimator;
    @BindView(R.id.view)
    View view;
    private AnimatorSet inAnimator;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * The Background and Colour headers of the background panel; selectTabText colours the one
     * that is picked white and the other grey.
     */
    private TextView[] tabTexts = new TextView[2];
    /**
     * The full display width; screenHeight is the display height minus the h_100 dimension, and
     * the canvas size is fitted within these two.
     */
    int screenHeight;
    int screenWidth;
    /**
     * Opaque white, the color the picker opens with the first time.
     */
    private int selectedColor = Color.WHITE;
    /**
     * True while the text input edits an existing sticker, so mDone changes that sticker's text
     * instead of adding a new one.
     */
    boolean isEditingText = false;
    private TextOptionsView textOptionsView = null;
    private DrawableOptionsView drawableEditor = null;
    /**
     * The three bottom tab icons; tabLabels holds their labels at the same indexes, and
     * highlightTabIcon depends on that pairing.
     */
    private ImageView[] tabIcons = new ImageView[3];
    private TextView[] tabLabels = new TextView[3];
    /**
     * The bitmap as it was picked, with no filter; each filter is drawn from it, so filters
     * replace one another and never stack.
     */
    Bitmap filterSourceBitmap = null;
    private int selectedFilterIndex = 0;
    /**
     * Template index from the intent, or -1 when the extras are absent; LoadStickerTask receives
     * it as its argument.
     */
    private int position = -1;
    private int unusedIndex = -1;
    /**
     * Used only by LoadStickerTask; each save task has its own dialog field.
     */
    ProgressDialog progressDialog = null;
    /**
     * The grid toggle. When it is false, clearSelection and selecting a sticker hide the
     * guidelines; when true they stay visible.
     */
    private boolean gridVisible = false;
    /**
     * True for users without premium; it decides whether the watermark overlay shows and whether
     * saves get a watermarked copy.
     */
    boolean showWatermark = true;
    private boolean toggleState = false;
    /**
     * The format, dimension and quality arrays are filled in onCreate in a fixed order
     * (JPG/PNG/PDF, Original/HD/Custom, small/high); the select and highlight helpers find entries
     * by view id.
     */
    RelativeLayout[] formatLayouts = new RelativeLayout[3];
    TextView[] formatTexts = new TextView[3];
    /**
     * Default save choices, replaced by the sheet's buttons and by stored settings. The strings
     * "JPEG", "PNG", "PDF", "HD", "Custom", "Original", "SmallQuality" and "HighQuality" are
     * compared by equals elsewhere, so their spelling has to match.
     */
    String formatType = "JPEG";
    RelativeLayout[] dimensionLayouts = new RelativeLayout[3];
    TextView[] dimensionTexts = new TextView[3];
    String dimensionType = "HD";
    RelativeLayout[] qualityLayouts = new RelativeLayout[2];
    TextView[] qualityTexts = new TextView[2];
    String qualityType = "HighQuality";
    /**
     * The text or drawable sticker last clicked; onStickerTouchedDown compares the touched sticker
     * with it to set keepTabOpen.
     */
    StickerItem lastSticker = null;
    boolean keepTabOpen = false;
    /**
     * The number of slots added so far; each new slot's tag is set to it, and since slots are
     * added to llLayout in that same order, a slot's tag equals its child index.
     */
    int stickerCount = 0;
    /**
     * The tag of each filter item is its filter index; it is stored in the adapter for the
     * highlight and in selectedFilterIndex, then drawn from the unfiltered source into the
     * selected slot view.
     */
    private View.OnClickListener filterClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedFilterView != null && filterSourceBitmap != null) {
                int filterId = (Integer) v.getTag();
                RecycleViewEditor adapter = (RecycleViewEditor) mRecycleViewFilter.getAdapter();
                adapter.selectedPosition = filterId;
                adapter.notifyDataSetChanged();
                selectedFilterIndex = filterId;
                loadFilterPreview(selectedFilterIndex, filterSourceBitmap, selectedFilterView);
            } else {
                // Reached when no slot image has been touched yet, because only a touch on a slot
                // image sets the view and bitmap.
                Toast.makeText(TemplateImageMakerActivity.this, getResources().getString(R.string.error_des), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    };
    /**
     * Created on first use by showExitDialog and reused after that; onBackPressed shows it.
     */
    androidx.appcompat.app.AlertDialog exitDialog = null;
    /**
     * Sizes are kept as "width:height" strings that the save tasks split on ':'.
     * restoreSavedSettings fills originalSize and hdSize just before the save sheet opens.
     */
    String originalSize = "";
    String hdSize = "";
    /**
     * Set by the custom size dialog once the width passes the checks, and reset to "" on bad
     * input; lay_Save refuses a Custom image save while it is empty.
     */
    String customSize = "";
    /**
     * Created on first use by showCustomSizeDialog and reused after that.
     */
    AlertDialog customSizeDialog = null;

    /**
     * Builds the data for a new text sticker from mEditText and places it in the middle of the
     * canvas, using the text_sticker_width and text_sticker_height dimensions as its size;
     * stickerView must already be laid out.
     */
    private void addTextSticker() {
        int width = (int) getResources().getDimension(R.dimen.text_sticker_width);
        int height = (int) getResources().getDimension(R.dimen.text_sticker_height);
        // Clamps the default box to the canvas: a box too wide has its width clamped; otherwise a
        // box too tall has its height clamped.
        if (width > stickerView.getWidth()) {
            width = stickerView.getWidth();
        } else if (height > stickerView.getHeight()) {
            height = stickerView.getHeight();
        } else if (width > stickerView.getWidth() && height > stickerView.getHeight()) {
            width = stickerView.getWidth();
            height = stickerView.getHeight();
        }
        // The divisions are done on ints. With a 1000x800 canvas and a 600x200 box this gives
        // (200, 300) for the top-left corner, which centres the box.
        float centerX = stickerView.getWidth() / 2 - width / 2;
        float centerY = stickerView.getHeight() / 2 - height / 2;
        // Line breaks become spaces, so the sticker always holds a single line.
        String text = mEditText.getText().toString().replaceAll("\n", " ");
        TextStickerData textStickerData = new TextStickerData();
        textStickerData.setItemType("Text");
        textStickerData.setText(text);
        textStickerData.setX(centerX);
        textStickerData.setY(centerY);
        textStickerData.setWidth(width);
        textStickerData.setHeight(height);
        // The fourth entry of FontList.fonts is the font new text stickers start with.
        textStickerData.setFontName(FontList.fonts.get(3));
        textStickerData.setTextColor(Color.BLACK);
        textStickerData.setBgDrawable("");
        textStickerData.setAlpha(255);
        textStickerData.setShadowColor(Color.BLACK);
        textStickerData.setShadowRadius(0);
        // The background colour and its alpha are both zero, so the text has no visible background
        // at first; setBgDrawable gets an empty string as well.
        textStickerData.setBgColor(0);
        textStickerData.setBgAlpha(0);
        textStickerData.setAlignment("C");
        textStickerData.setExtraValue("0");
        textStickerData.setUnderline(false);
        textStickerData.setLetterSpacing(0f);
        textStickerData.setLineSpacing(0f);
        textStickerData.setXRotation(0);
        textStickerData.setYRotation(0);
        textStickerData.setZRotation(0);
        textStickerData.setLockState("UnLock");
        PointF pointF = new PointF();
        pointF.x = centerX;
        pointF.y = centerY;
        TextStickerView textStickerView = new TextStickerView(this, textStickerData);
        // Adds the sticker at the top-left point just worked out, with its width and height and no
        // rotation.
        stickerView.addSticker(textStickerView, pointF, width, height, 0F);
    }

    /**
     * Called on the UI thread from LoadStickerTask.onPostExecute. It sets widthRatio and
     * heightRatio, which addImageSlot needs later, builds the background bitmap at once and then
     * posts the view updates.
     */
    private void addFilteredBackground(Template template, ArrayList<TemplateSlot> slots) {
        backgroundType = template.getBackgroundName();
        // data[0] and data[1] give the shape of the canvas; their ratio, not their size, is what
        // counts once fitInside scales them.
        int[] data = ScreenUtils.parseRatio(ratio);
        Point sourceSize = new Point(data[0], data[1]);
        // The canvas size that ScreenUtils.fitInside returns for the ratio within screenWidth x
        // screenHeight; every slot coordinate is scaled to this size.
        Point templateSize = ScreenUtils.fitInside(sourceSize, new Point(screenWidth, screenHeight));
        // The float cast keeps the fraction. With template 1080x720 on a 540x360 canvas both
        // ratios are 2.0.
        widthRatio = (float) template.getWidth() / templateSize.x;
        heightRatio = (float) template.getHeight() / templateSize.y;
        // The background, slot frames and filter come from the template's names, and the bitmap is
        // built on the calling thread at the size of the fitted canvas.
        final Bitmap background = AppUtils.createTemplateBackground(templateSize.x, templateSize.y, this, backgroundType,
                screenWidth, screenHeight, slots, template.getFrameName(), template.getFilterName(), widthRatio, heightRatio);

        // mSetUpView takes the bitmap's size and bg_Image shows it; any tint left from an earlier
        // colour pick is cleared first.
        mSetUpView.post(new Runnable() {
            @Override
            public void run() {
                mSetUpView.getLayoutParams().width = background.getWidth();
                mSetUpView.getLayoutParams().height = background.getHeight();
                bg_Image.setColorFilter(null);
                bg_Image.setImageBitmap(background);
                // The watermark is placed from the background's size, so it goes in the
                // bottom-right corner of the canvas.
                applyWatermark(background);
            }
        });
    }

    /**
     * Adds a square drawable sticker in the middle of the canvas; name is stored as its path,
     * folder as its sticker type and iconName in field3, which are the values onActivityResult
     * reads from the sticker gallery.
     */
    private void addDrawableSticker(String name, String folder, String iconName) {
        int maxSize = (int) getResources().getDimension(R.dimen.drawable_sticker_width);
        int finalSize;
        // The side is the drawable_sticker_width dimension, clamped to the canvas width when it is
        // wider than that, or else to the canvas height when it is taller than that.
        if (maxSize > stickerView.getWidth()) {
            finalSize = stickerView.getWidth();
        } else if (maxSize > stickerView.getHeight()) {
            finalSize = stickerView.getHeight();
        } else if (maxSize > stickerView.getWidth() && maxSize > stickerView.getHeight()) {
            if (stickerView.getWidth() < stickerView.getHeight()) {
                finalSize = stickerView.getWidth();
            } else {
                finalSize = stickerView.getHeight();
            }
        } else {
            finalSize = maxSize;
        }
        // With a 1080x900 canvas and a 400 px side, halfSize is 200, so the top-left corner is
        // (340, 250).
        int centerX = stickerView.getWidth() / 2;
        int halfSize = finalSize / 2;
        float centerY = stickerView.getHeight() / 2 - halfSize;
        DrawableStickerData drawableStickerData = new DrawableStickerData();
        drawableStickerData.setItemType("STICKER");
        drawableStickerData.setPath(name);
        drawableStickerData.setX(centerX - halfSize);
        drawableStickerData.setY(centerY);
        drawableStickerData.setWidth(finalSize);
        drawableStickerData.setHeight(finalSize);
        drawableStickerData.setRotation(0);
        drawableStickerData.setColor(0);
        drawableStickerData.setAlpha(255);
        drawableStickerData.setScale(1f);
        drawableStickerData.setXRotation(0f);
        drawableStickerData.setStickerType(folder);
        drawableStickerData.setField3(iconName);
        PointF pointF = new PointF();
        pointF.x = drawableStickerData.getX();
        pointF.y = drawableStickerData.getY();
        DrawableStickerView drawableStickerView = new DrawableStickerView(this, drawableStickerData);
        stickerView.addSticker(drawableStickerView, pointF, drawableStickerData.getWidth(), drawableStickerData.getHeight(), drawableStickerData.getRotation());
    }

    /**
     * Takes a key from the colour-click callbacks and does nothing with it, so those callbacks
     * change nothing.
     */
    private void logPlaceholder(String key) {

    }

    /**
     * Makes a new sticker view from existing data and adds it at that data's position, size and
     * rotation; onDuplicate uses it. When textStickerData is not null it wins; otherwise
     * drawableStickerData has to be non-null.
     */
    private void restoreSticker(DrawableStickerData drawableStickerData, TextStickerData textStickerData) {
        int width;
        int height;
        float rotation;
        PointF pointF = new PointF();
        StickerItem sticker;
        if (textStickerData != null) {
            pointF.x = textStickerData.getX();
            pointF.y = textStickerData.getY();
            TextStickerView textStickerView = new TextStickerView(this, textStickerData);
            sticker = textStickerView;
            // The text sticker is refreshed before it is added, so its layout matches the stored
            // text and style.
            textStickerView.refresh();
            width = textStickerData.getWidth();
            height = textStickerData.getHeight();
            rotation = textStickerData.getRotation();
        } else {
            pointF.x = drawableStickerData.getX();
            pointF.y = drawableStickerData.getY();
            sticker = new DrawableStickerView(this, drawableStickerData);
            width = drawableStickerData.getWidth();
            height = drawableStickerData.getHeight();
            rotation = drawableStickerData.getRotation();
        }

        stickerView.addSticker(sticker, pointF, width, height, rotation);
    }

    /**
     * Turns one template slot into a slot view in llLayout. It holds a plus button for picking an
     * image, a holder for that image, and a bar that clears the image. It needs widthRatio and
     * heightRatio from addFilteredBackground.
     */
    private void addImageSlot(TemplateSlot slot) {
        // Template units become canvas pixels by dividing by the ratios. With widthRatio 1.5, posX
        // 300 becomes x 200 and a width of 450 becomes 300.
        float x = slot.getPosX() / widthRatio;
        float y = slot.getPosY() / heightRatio;
        int width = (int) (slot.getWidth() / widthRatio);
        int height = (int) (slot.getHeight() / heightRatio);
        float rotation = slot.getRotation();
        StickerLayout stickerLayout = new StickerLayout((int) x, (int) y, width, height, rotation);
        StickerImageView stickerImageView = new StickerImageView(this);
        // The tag is the slot's index in llLayout; the touch handlers read it to set
        // selectedSlotIndex.
        stickerImageView.setTag(stickerCount);
        LayoutParams layoutParams = new LayoutParams(stickerLayout.width, stickerLayout.height);
        layoutParams.width = stickerLayout.width;
        layoutParams.height = stickerLayout.height;
        stickerImageView.setX(stickerLayout.x);
        stickerImageView.setY(stickerLayout.y);
        stickerImageView.setRotation(stickerLayout.rotation);
        stickerImageView.invalidate();
        stickerImageView.setLayoutParams(layoutParams);
        // The mask drawable is looked up by name; if the name is not found, getIdentifier returns
        // 0.
        stickerImageView.setDrawable(getResources().getIdentifier(slot.getMaskName(), "drawable", getPackageName()));
        ImageView plusButton = new ImageView(this);
        // Scales the 30 dp plus button to the slot's width against a 300 px baseline: for a 150 px
        // wide slot navDensity is 2, so a 90 px dp30 becomes a 45 px button.
        float navDensity = 300.0F / stickerLayout.width;
        float diameter = AppUtils.dpToPx(this, 30) / navDensity;
        float buttonHeight = AppUtils.dpToPx(this, 30) / navDensity;
        LayoutParams buttonParams = new LayoutParams(Math.round(diameter), Math.round(buttonHeight));
        // Places the button in the centre of the slot.
        plusButton.setX(stickerLayout.width / 2 - diameter / 2);
        plusButton.setY(stickerLayout.height / 2 - buttonHeight / 2);
        plusButton.setLayoutParams(buttonParams);
        FrameLayout plusHolder = new FrameLayout(this);
        plusHolder.setLayoutParams(new LayoutParams(stickerLayout.width, stickerLayout.height));
        // Child order is fixed: 0 holds the plus button, 1 (pickedImageHolder) holds the picked
        // image, and 2 (removeBar) is the remove bar. allSlotsFilled, clearSelectionsOfSlots,
        // addFilterLayer and onActivityResult read children by these indexes, so keep this addView
        // order.
        stickerImageView.addView(plusHolder);
        plusHolder.addView(plusButton);
        plusButton.setBackgroundResource(R.drawable.plus);
        FrameLayout pickedImageHolder = new FrameLayout(this);
        pickedImageHolder.setLayoutParams(new LayoutParams(stickerLayout.width, stickerLayout.height));
        stickerImageView.addView(pickedImageHolder);
        llLayout.addView(stickerImageView);
        // On a press, panels and sticker selection are cleared and the slot index is noted; on
        // release the image picker opens.
        plusHolder.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideAllPanels();
                        clearSelection();

                        // v is plusHolder, so its parent is the slot view that carries the index
                        // tag.
                        FrameLayout parent = (FrameLayout) v.getParent(); // get direct parent
                        parent.setForeground(null);

                        selectedSlotIndex = (int) parent.getTag();
                        break;
                    // The picker opens on release and not on press, so the DOWN handler has
                    // already set selectedSlotIndex before the result can come back.
                    case MotionEvent.ACTION_UP:
                        JniUtils.setIsSelectingFile(true);
                        Intent pickIntent = new Intent();
                        pickIntent.setType("image/*");
                        pickIntent.setAction(Intent.ACTION_PICK);
                        // Request code 1907 is the one onActivityResult treats as an image picked
                        // for the selected slot.
                        startActivityForResult(Intent.createChooser(pickIntent,
                                getString(R.string.select_Picture).toString()), 1907);
                        break;
                }
                // The handler returns true to receive the UP event that follows the DOWN;
                // returning false would drop the rest of the gesture.
                return true;
            }
        });

        // The bar and its cross use the dp30 dimension, so both are as tall as the bar.
        float barSize = this.getResources().getDimension(R.dimen.dp30);

        // bar with a cross that removes the picked image from the slot
        final FrameLayout removeBar = new FrameLayout(this);
        removeBar.setLayoutParams(new LayoutParams(stickerLayout.width, (int) barSize));
        removeBar.setBackgroundColor(Color.BLACK);
        stickerImageView.addView(removeBar);
        // The bar stays hidden until the slot's image is tapped; addFilterLayer switches it on and
        // off, and clearSelectionsOfSlots hides it.
        removeBar.setVisibility(View.GONE);

        ImageView crossIcon = new ImageView(this);
        LayoutParams crossParams = new LayoutParams((int) barSize, (int) barSize);
        crossIcon.setX(stickerLayout.width / 2 - barSize / 2);
        crossIcon.setLayoutParams(crossParams);
        removeBar.addView(crossIcon);

        crossIcon.setBackgroundResource(R.drawable.ic_cross1);

        // A press on the bar empties the slot's image holder, so allSlotsFilled counts this slot
        // as empty again and the plus button can be seen once more.
        removeBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    FrameLayout parent = (FrameLayout) v.getParent(); // get direct parent
                    parent.setForeground(null);

                    selectedSlotIndex = (int) parent.getTag();

                    final FrameLayout slot;

                    // selectedSlotIndex has just been read from the bar's own slot, so this clears
                    // that slot.
                    slot = (FrameLayout) llLayout.getChildAt(selectedSlotIndex);
                    FrameLayout imageHolder = (FrameLayout) slot.getChildAt(1);
                    imageHolder.removeAllViews();

                    removeBar.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // Incremented after the tag is set, so the next slot's tag and child index are one higher.
        stickerCount++;

    }

    /**
     * Shows a centre line for each axis on which the current sticker's centre lies within 5 px of
     * the canvas centre; onStickerDragging calls it on every drag update.
     */
    private void updateGuidelines() {
        StickerItem stickerItem = stickerView.getCurrentSticker();
        if (stickerItem != null) {
            float container_width = stickerView.getWidth();
            float container_height = stickerView.getHeight();

            PointF pointF = stickerItem.getCenterPoint();
            int sticker_center_x = (int) pointF.x;
            int sticker_center_y = (int) pointF.y;

            boolean vertical_line_show = false;
            boolean horizontal_line_show = false;

            // Both limits are exclusive. On a 1000 px wide canvas the vertical line shows for a
            // centre x from 496 to 504.
            if (sticker_center_x > (container_width / 2 - 5) && sticker_center_x < (container_width / 2 + 5)) {
                vertical_line_show = true;
            }
            if (sticker_center_y > (container_height / 2 - 5) && sticker_center_y < (container_height / 2 + 5)) {
                horizontal_line_show = true;
            }

            // All four combinations are passed on explicitly, so a line turns off again as soon as
            // the sticker moves out of range.
            if (vertical_line_show && horizontal_line_show) {
                guidelineView.showGuidelines(true, true);
            } else if (vertical_line_show) {
                guidelineView.showGuidelines(true, false);
            } else if (horizontal_line_show) {
                guidelineView.showGuidelines(false, true);
            } else {
                guidelineView.showGuidelines(false, false);
            }

        }

    }

    /**
     * Writes the bitmap as a PDF into a "ThumbnailMaker PDF" folder under the public Downloads
     * directory. The file name carries the current time in milliseconds. Returns the absolute
     * path, or "" if an IOException is thrown.
     */
    private String createPdf(Bitmap bitmap) {
        return createPdf(bitmap, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ThumbnailMaker PDF"));
    }

    /** Writes the bitmap as a one-page PDF into directory; returns its path, or "" on failure. */
    private String createPdf(Bitmap bitmap, File directory) {
        // The empty string is also what is returned when an IOException is thrown.
        String pdfPath = "";
        // try-with-resources closes the document even when creating the image or saving throws.
        try (PDDocument document = new PDDocument()) {
            PDImageXObject pdImageXObject = LosslessFactory.createFromImage(document, bitmap);
            // The page is the size of the image, so drawing the image at the origin fills the page
            // exactly.
            PDPage page = new PDPage(new PDRectangle(pdImageXObject.getWidth(), pdImageXObject.getHeight()));
            document.addPage(page);
            // The stream is opened to append, with compression on and the graphics state reset.
            PDPageContentStream contentStream = new PDPageContentStream(document, page, true, true, true);
            contentStream.drawImage(pdImageXObject, 0, 0);

            // The content stream is closed before save, so its drawing is written to the page.
            contentStream.close();

            // Creates the folder if it does not yet exist.
            directory.mkdirs();
            // A millisecond time stamp in the name keeps saves apart; a file with the same name is
            // deleted before saving.
            String fileName = "ThumbnailMakerPDF-" + System.currentTimeMillis() + ".pdf";
            File outFile = new File(directory, fileName);
            if (outFile.exists()){
                outFile.delete();
            }
            pdfPath = outFile.getAbsolutePath();

            document.save(pdfPath);
            document.close();
            // The file is passed to the media scanner, both through AppUtils and through the
            // broadcast, so gallery apps can find the PDF.
            AppUtils.scanFile(pdfPath);
            AppUtils.scanFile(outFile.toString());
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.fromFile(outFile)));
        } catch (IOException e) {
            Log.e("PdfBox-Android-Sample", "Exception thrown while creating PDF", e);
            pdfPath = "";
        }
        return pdfPath;
    }

    /**
     * The reverse of showBottomPanel: the arrow is switched back to point up, the panel slides
     * down and the view layout is hidden.
     */
    private void hideBottomSheet() {
        btn_Up.setBackgroundResource(R.drawable.textlib_up);
        mBottom.startAnimation(slideDownAnimation);
        mBottomViewLayout.setVisibility(View.GONE);
    }

    /**
     * Premium users get no ads. Otherwise it loads one interstitial into interstitialAd, which
     * showInterstitialAd uses, and reloads after every dismissal or click.
     */
    private void loadInterstitialAd() {
        if (AppUtils.isPremium(this))
            return;

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,
                getResources().getString(R.string.add_idntra), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // After a load failure it tries again straight away, but only while a
                        // network is available.
                        super.onAdFailedToLoad(loadAdError);
                        interstitialAd = null;
                        if (AppUtils.isNetworkAvailable(TemplateImageMakerActivity.this)) {
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {
                        super.onAdLoaded(loadedAd);

                        // Keeping the loaded ad is what allows showInterstitialAd to return true.
                        interstitialAd = loadedAd;
                        loadedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                loadInterstitialAd();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // An ad can only be shown once, so the field is cleared and a new
                                // one is loaded.
                                super.onAdDismissedFullScreenContent();
                                interstitialAd = null;
                                loadInterstitialAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // After a failure to show, the field is cleared and nothing new is
                                // loaded here.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                            }
                        });
                    }
                });
    }

    /**
     * Hides the remove bar (child 2) of every slot. Each child of llLayout has to be a slot view
     * built by addImageSlot.
     */
    private void clearSelectionsOfSlots() {
        FrameLayout slot;
        int slotCount = llLayout.getChildCount();
        View removeBar;
        for (int i = 0; i < slotCount; i++) {
            slot = (FrameLayout) llLayout.getChildAt(i);
            removeBar = slot.getChildAt(2);
            if (removeBar.getVisibility() == View.VISIBLE)
                removeBar.setVisibility(View.GONE);
        }
    }

    /**
     * Closes every editing panel. It makes the guidelines visible, and the callers then run
     * clearSelection, which hides them again unless gridVisible is set.
     */
    private void hideAllPanels() {
        mFilterLayout.setVisibility(View.GONE);
        mTextEditLayout.setVisibility(View.GONE);
        mDrawableEditLayout.setVisibility(View.GONE);
        mBgLayout.setVisibility(View.GONE);
        if (guidelineView.getVisibility() == View.GONE)
            guidelineView.setVisibility(View.VISIBLE);
        mBottom.setVisibility(View.GONE);
    }

    /**
     * Puts the fragment into lay_container with the tag "fragment", replacing what was there.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, fragment, "fragment").commit();
    }

    /**
     * Builds exitDialog but does not show it; onBackPressed shows it. Yes closes the activity;
     * Cancel only dismisses the dialog.
     */
    public void showExitDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through its two buttons.
        builder.setCancelable(false);
        View dialogView = View.inflate(this, R.layout.dialogexit1, null);
        builder.setView(dialogView);
        RelativeLayout yes = dialogView.findViewById(R.id.yes);
        RelativeLayout cancel = dialogView.findViewById(R.id.cancel);
        ((TextView) dialogView.findViewById(R.id.header_text)).setText(getResources().getString(R.string.txt_Unsaved));
        ((TextView) dialogView.findViewById(R.id.msg)).setText(getResources().getString(R.string.txt_leave));
        ((RelativeLayout) dialogView.findViewById(R.id.adlayout)).setVisibility(View.GONE);
        yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                finish();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        exitDialog = builder.create();
    }

    /**
     * Builds the custom width dialog but does not show it. The height is always worked out from
     * the canvas's aspect, and on Done the result is stored in customSize as "width:height".
     */
    public void showCustomSizeDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(TemplateImageMakerActivity.this);
        builder.setCancelable(false);
        final View dialogView = View.inflate(TemplateImageMakerActivity.this,
                R.layout.width_height_dialog, null);
        builder.setView(dialogView);

        final EditText edit_width = dialogView.findViewById(R.id.edit_width);
        final TextView txtHeight = dialogView.findViewById(R.id.txtHeight);
        final TextView txtLimit = dialogView.findViewById(R.id.txt_limit);

        // States the limits; the Done check below accepts 200 to 2048 inclusive.
        txtLimit.setText("(" + getResources().getString(R.string.width) + " > 200 " + getResources().getString(R.string.txt_or) + " "
                + getResources().getString(R.string.width) + " < 2048)");

        final RelativeLayout done = dialogView
                .findViewById(R.id.done);
        final RelativeLayout cancel = dialogView
                .findViewById(R.id.cancel);

        done.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard(TemplateImageMakerActivity.this);
                String width = edit_width.getText().toString();
                // An empty field clears customSize and shows an error. A number outside 200..2048
                // keeps the dialog open with an error. Only a width that passes closes the dialog.
                if (!width.equals("")) {
                    try {
                        int widthValue = Integer.parseInt(width);

                        if (widthValue < 200) {
                            edit_width.setError(getResources().getString(R.string.minimum_size) + " 200 px");
                        } else if (widthValue > 2048) {
                            edit_width.setError(getResources().getString(R.string.maximum_size) + " 2048 px");
                        } else {
                            // The height keeps the canvas aspect: a width of 1000 on an 800x600
                            // canvas gives 1000 / 1.333 = 750, so customSize is "1000:750".
                            int height = (int) (widthValue / ((float) stickerView.getWidth() / stickerView.getHeight()));
                            customSize = width + ":" + height;
                            txt_custom.setText(getResources().getString(R.string.custom) + " (" + width + "*" + height + ")");
                            customSizeDialog.dismiss();
                        }
                    } catch (NumberFormatException | Resources.NotFoundException e) {
                        e.printStackTrace();
                        customSize = "";
                        edit_width.setError(getResources().getString(R.string.minimum_size) + " 20 pixels");
                    }
                } else {
                    customSize = "";
                    edit_width.setError(getResources().getString(R.string.enter_value));
                    txt_custom.setText(getResources().getString(R.string.custom) + " (" + getResources().getString(R.string.width) + "*" + getResources().getString(R.string.height) + ")");
                }
            }
        });

        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                customSizeDialog.dismiss();
            }
        });

        // The height preview is worked out again on every change using the formula Done uses; text
        // that is not a number leaves the last preview in place.
        edit_width.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String width = edit_width.getText().toString();
                if (!width.equals("")) {
                    try {
                        int widthValue = Integer.parseInt(width);
                        int height = (int) (widthValue / ((float) stickerView.getWidth() / stickerView.getHeight()));
                        txtHeight.setText(" * " + height);

                    } catch (NumberFormatException | Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    txtHeight.setText(" * " + getResources().getString(R.string.height));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        customSizeDialog = builder.create();
    }

    /**
     * Handles the sticker gallery (1924) and the image picker (1907); the purchase screen's code
     * 1923 is not handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A sticker gallery result turns into a drawable sticker made from the three extras.
        if (requestCode == 1924 && resultCode == RESULT_OK) {
            if (data != null) {
                String sticker_name = data.getStringExtra("stickerName");
                String stickerType = data.getStringExtra("stickerType");
                String field3 = data.getStringExtra("field3");

                addDrawableSticker(sticker_name, stickerType, field3);
            } else {
                Toast.makeText(TemplateImageMakerActivity.this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        }

        // This is checked whatever the result code; a cancel usually comes back with null data and
        // is skipped.
        if (requestCode == 1907 && data != null) {
            Uri filepath_uri = data.getData();
            if (filepath_uri != null) {
                // The path is found through getPathFromUri first and getPathFromContent second; if
                // both give null the toast below is shown.
                String imagePath = StreamUtils.getPathFromUri(filepath_uri, this);
                if (imagePath == null)
                    imagePath = StreamUtils.getPathFromContent(this, filepath_uri);

                if (imagePath != null) {
                    // The picked image is decoded with the larger screen side as its size limit.
                    int maxSize = Math.max(screenWidth, screenHeight);
                    try {
                        Bitmap pickedBitmap =
                                StreamUtils.decodeBitmap(Uri.parse(imagePath),
                                        this, maxSize);

                        // Child 1 of the slot is its image holder, as built by addImageSlot.
                        View v = ((FrameLayout) llLayout.getChildAt(selectedSlotIndex)).getChildAt(1);
                        if (v instanceof FrameLayout) {
                            FrameLayout frame = (FrameLayout) v;
                            addFilterLayer(pickedBitmap, frame);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Returns whether or not the decode worked, so an IOException is only printed
                    // and shows no toast.
                    return;
                }
            }
            // Reached when the URI or the path is null.
            Toast.makeText(this,
                    getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each press closes only the first of these panels that is open, in this order. With nothing
     * open it shows the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (mTextEditLayout.isShown()) {
            mTextEditLayout.setVisibility(View.GONE);
        } else if (mDrawableEditLayout.isShown()) {
            mDrawableEditLayout.setVisibility(View.GONE);
        } else if (mTextView.isShown()) {
            mTextView.setVisibility(View.GONE);
        } else if (mBgLayout.isShown()) {
            mBgLayout.setVisibility(View.GONE);
        } else if (lay_save.isShown()) {
            lay_save.setVisibility(View.GONE);
        } else if (layControlsContainer.getVisibility() == View.VISIBLE) {
            // Slides the layers panel out to the left and hides it once the 200 ms slide has
            // ended.
            layControlsContainer.animate()
                    .translationX(-layControlsContainer.getRight())
                    .setDuration(200)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    layControlsContainer.setVisibility(View.GONE);
                    btn_layControls.setVisibility(View.VISIBLE);
                }
            }, 200);
            return;
        } else {
            // A null dialog is built and shown; a dialog already showing is left alone; a built
            // but hidden dialog is shown.
            if (exitDialog == null || exitDialog.isShowing()) {
                if (exitDialog != null) {
                    return;
                }
                showExitDialog();
            }
            exitDialog.show();

            return;
        }
        // No icon has id 0, so every tab icon and label turns grey. Only the first five branches
        // reach this line.
        highlightTabIcon(0);

    }

    /**
     * ButterKnife sends clicks on all the listed views here, and the view id picks the case.
     */
    @OnClick({R.id.btn_Up, R.id.btn_gridLine, R.id.btn_layControls, R.id.mAddSticker, R.id.mAddText, R.id.mBack,
            R.id.mBackground, R.id.mCross, R.id.mDone, R.id.mSave, R.id.watermark_rel})
    void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_gridLine:
                // Switches the grid on or off, and with it both the grid icon and whether the
                // guidelines can be seen.
                if (gridVisible) {
                    gridVisible = false;
                    btn_gridLine.setBackgroundResource(R.mipmap.ic_grid);
                    guidelineView.setVisibility(View.GONE);
                } else {
                    gridVisible = true;
                    btn_gridLine.setBackgroundResource(R.mipmap.ic_nogrid);
                    guidelineView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_layControls:
                hideAllPanels();
                clearSelection();
                // Before the layers panel slides in its list is refreshed; if the panel is already
                // open it slides out instead.
                if (layControlsContainer.getVisibility() == View.GONE) {
                    layControlsFragment.refreshLayers(true);

                    layControlsContainer.setVisibility(View.VISIBLE);
                    layControlsContainer.animate()
                            .translationX(layControlsContainer.getLeft())
                            .setDuration(200)
                            .setInterpolator(new DecelerateInterpolator())
                            .start();
                } else {
                    layControlsContainer.setVisibility(View.VISIBLE);
                    layControlsContainer.animate()
                            .translationX(-layControlsContainer.getRight())
                            .setDuration(200)
                            .setInterpolator(new AccelerateInterpolator())
                            .start();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layControlsContainer.setVisibility(View.GONE);
                            btn_layControls.setVisibility(View.VISIBLE);
                        }
                    }, 200);

                }
                break;
            case R.id.btn_Up:
                if (mBottomViewLayout.getVisibility() == View.VISIBLE) {
                    hideBottomSheet();
                } else {
                    showBottomPanel();
                }
                break;
            case R.id.mBack:
                onBackPressed();
                break;
            case R.id.mAddText:
                // Opens the text input for a new sticker with empty text; isEditingText is left as
                // it is, which decides what Done does.
                clearSelection();
                mDrawableEditLayout.setVisibility(View.GONE);
                mBgLayout.setVisibility(View.GONE);
                mTextView.setVisibility(View.VISIBLE);
                mFilterLayout.setVisibility(View.GONE);

                mEditText.setText("");
                mEditText.requestFocus();

                ScreenUtils.showKeyboard(this, mEditText);
                break;
            // Opens the sticker gallery; its result comes back as request 1924.
            case R.id.mAddSticker:
                mTextEditLayout.setVisibility(View.GONE);
                mBgLayout.setVisibility(View.GONE);
                mFilterLayout.setVisibility(View.GONE);
                Intent intent = new Intent(this, StickerGalleryActivity.class);
                startActivityForResult(intent, 1924);
                break;
            case R.id.mBackground:
                // Shows the bottom panel on the background tab and highlights the first tab icon.
                mBottom.setVisibility(View.VISIBLE);
                showBottomPanel();
                mTextEditLayout.setVisibility(View.GONE);
                mDrawableEditLayout.setVisibility(View.GONE);
                mFilterLayout.setVisibility(View.GONE);
                mBgLayout.setVisibility(View.VISIBLE);
                highlightTabIcon(R.id.img1_);
                break;
            // Closes every panel, selection and remove bar before the save sheet can open, and
            // turns the grid flag off, so the guidelines and selection frames stay out of the
            // capture.
            case R.id.mSave:
                mFilterLayout.setVisibility(View.GONE);
                hideAllPanels();
                clearSelection();
                clearSelectionsOfSlots();
                gridVisible = false;
                if (layControlsContainer.getVisibility() == View.VISIBLE) {
                    layControlsContainer.animate()
                            .translationX(-layControlsContainer.getRight())
                            .setDuration(200)
                            .setInterpolator(new AccelerateInterpolator())
                            .start();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layControlsContainer.setVisibility(View.GONE);
                            btn_layControls.setVisibility(View.VISIBLE);
                        }
                    }, 200);

                }
                // Every slot must hold a picked image; only then does restoreSavedSettings set up
                // and open the save sheet.
                if (allSlotsFilled()) {
                    restoreSavedSettings();
                } else {
                    Toast.makeText(TemplateImageMakerActivity.this, getResources().getString(R.string.insertImage), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.mDone:
                // Editing an existing text sticker: its text takes the input with line breaks
                // turned into spaces, and it is redrawn.
                if (isEditingText) {
                    isEditingText = false;

                    hideKeyboard(this);
                    mTextView.setVisibility(View.GONE);
                    mTextEditLayout.setVisibility(View.VISIBLE);

                    StickerItem currentSticker = stickerView.getCurrentSticker();
                    if (currentSticker != null && currentSticker instanceof TextStickerView) {
                        String text = mEditText.getText().toString().replaceAll("\n", " ");
                        ((TextStickerView) currentSticker).setText(text);
                        ((TextStickerView) currentSticker).refresh();
                        stickerView.invalidateSticker(currentSticker);
                    }


                } else {
                    // A new text sticker is added only when the input is not empty; empty input
                    // shows a toast and leaves the input open.
                    if (!mEditText.getText().toString().equals("")) {
                        hideKeyboard(this);

                        mTextView.setVisibility(View.GONE);
                        mTextEditLayout.setVisibility(View.VISIBLE);
                        addTextSticker();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.TextMessage), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            // Closes the text input without changing anything and ends edit mode.
            case R.id.mCross:
                isEditingText = false;
                hideKeyboard(this);
                mTextView.setVisibility(View.GONE);
                break;
            // The watermark overlay opens the purchase screen with request 1923.
            case R.id.watermark_rel:
                Intent intentPurchase = new Intent(this, PurchasePremiumActivity.class);
                intentPurchase.putExtra("fromActivity", "NoDialog");
                startActivityForResult(intentPurchase, 1923);
                break;
        }
    }
    /**
     * Binds the views, builds the two option panels, reads the intent extras and wires every
     * panel, list and save-sheet control. The template load starts later, after the first layout,
     * through setupStickerListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_image_maker_fragment);
        ButterKnife.bind(this);

        screenUtils = new ScreenUtils();

        // This activity is passed as the listener, so every change made in the text panel calls
        // back into the on-methods below.
        textOptionsView = TextOptions.create(this, this).build();
        textOptionsView.init();
        // Hides the outline, letter, curve and rotation rows of the text panel.
        textOptionsView.hideRows(R.id.sb_outline, R.id.letter_less, R.id.sb_curve, R.id.sb_text_rotation);
        drawableEditor = Alignment.create(this, this).build();
        drawableEditor.init();
        mTextEditLayout.addView(textOptionsView.getView());
        mDrawableEditLayout.addView(drawableEditor.getView());

        guidelineView = findViewById(R.id.guidelines);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        screenWidth = displaymetrics.widthPixels;
        // The canvas is fitted within the display height less the h_100 dimension.
        screenHeight = (int) (displaymetrics.heightPixels - getResources().getDimension(R.dimen.h_100));

        // position, categoryName and ratio have to be set before the layout listener starts
        // LoadStickerTask, which reads them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getInt("position");
            categoryName = bundle.getString("categoryName");
            ratio = bundle.getString("ratio");
        }

        tabTexts[0] = findViewById(R.id.txt_background);
        tabTexts[1] = findViewById(R.id.txt_color);

        tabIcons[0] = findViewById(R.id.img1_);
        tabIcons[1] = findViewById(R.id.img2_);
        tabIcons[2] = findViewById(R.id.img3_);

        tabLabels[0] = findViewById(R.id.txt1_);
        tabLabels[1] = findViewById(R.id.txt2_);
        tabLabels[2] = findViewById(R.id.txt3_);

        // Shared by showBottomPanel and hideBottomSheet, which play them on mBottom.
        slideUpAnimation = ThumbnailConstants.slideUpAnimation(this);
        slideDownAnimation = ThumbnailConstants.slideDownAnimation(this);

        LinearLayoutManager filterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecycleViewFilter.setLayoutManager(filterLayoutManager);
        // The filter list shows ThumbnailConstants.filterNames; a tap goes to filterClickListener.
        mRecycleViewFilter
                .setAdapter(new RecycleViewEditor(this, ThumbnailConstants.filterNames, filterClickListener));



        // Decided once here; a purchase made while this screen is open does not change it.
        if (!AppUtils.isPremium(this)) {
            showWatermark = true;
        } else {
            showWatermark = false;
        }

        watermarkLayout = findViewById(R.id.watermark_rel);
        watermarkImage = findViewById(R.id.watermark_image);
        watermarkText = findViewById(R.id.watermark_text);

        // Registers the sticker callbacks and the one-time layout listener that starts loading the
        // template.
        setupStickerListener();

        // A touch on the empty area closes panels, selection and remove bars and colours all three
        // tabs enabled; returning false leaves the event to the view's own handling.
        mMidView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideAllPanels();

                clearSelection();

                tabIcons[0].setColorFilter(getResources().getColor(R.color.enabledTab));
                tabLabels[0].setTextColor(ContextCompat.getColor(TemplateImageMakerActivity.this,
                        R.color.enabledTab));
                tabIcons[1].setColorFilter(getResources().getColor(R.color.enabledTab));
                tabLabels[1].setTextColor(ContextCompat.getColor(TemplateImageMakerActivity.this,
                        R.color.enabledTab));
                tabIcons[2].setColorFilter(getResources().getColor(R.color.enabledTab));
                tabLabels[2].setTextColor(ContextCompat.getColor(TemplateImageMakerActivity.this,
                        R.color.enabledTab));
                clearSelectionsOfSlots();
                return false;
            }
        });

        ImageView colorPickerButton = findViewById(R.id.colorPicker_text);
        colorPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the last colour chosen; OK makes that colour the background
                // type and tint, and Cancel changes nothing.
                AmbilWarnaDialog dialog =
                        new AmbilWarnaDialog(TemplateImageMakerActivity.this, selectedColor,
                                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                                    @Override
                                    public void onOk(AmbilWarnaDialog dialog, int color) {
                                        backgroundType = "Color";
                                        selectedColor = color;
                                        // setColorFilter with a plain colour paints it over the
                                        // image's opaque pixels, so the background looks like a
                                        // solid colour while its bitmap is kept.
                                        bg_Image.setColorFilter(color);
                                    }

                                    @Override
                                    public void onCancel(AmbilWarnaDialog dialog) {

                                    }
                                });

                dialog.show();
            }
        });

        // Looks up the same view that ButterKnife has already bound to this field.
        lay_color = findViewById(R.id.lay_color);

        LinearLayoutManager bgLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecycleViewBg.setLayoutManager(bgLayoutManager);
        // The background list shows ThumbnailConstants.plNames as its items.
        bgAdapter =
                new AdapterEditor(this, ThumbnailConstants.plNames, AdapterEditor.EditorMode.BG);
        bgAdapter.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item tag is its index into plNames, and that name is resolved as a
                // drawable resource.
                int itemIndex = (int) v.getTag();
                String drawableName = ThumbnailConstants.plNames[itemIndex];
                int identifier =
                        getResources().getIdentifier(drawableName, "drawable", getPackageName());
                // Replaces the background bitmap with the drawable; any colour tint set earlier
                // stays on it.
                bg_Image.setImageResource(identifier);
            }
        });
        mRecycleViewBg.setAdapter(bgAdapter);


        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecycleViewColor.setLayoutManager(colorLayoutManager);
        colorAdapter =
                new AdapterEditor(this, ThumbnailConstants.colorCodes, AdapterEditor.EditorMode.COLOR);
        // The colour list shows ThumbnailConstants.colorCodes; a tap tints the background the way
        // the picker's OK does.
        colorAdapter.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemIndex = (int) v.getTag();
                backgroundType = "Color";
                // Color.parseColor throws IllegalArgumentException for a code it cannot read.
                selectedColor = Color.parseColor(ThumbnailConstants.colorCodes[itemIndex]);
                bg_Image.setColorFilter(selectedColor);

            }
        });
        mRecycleViewColor.setAdapter(colorAdapter);

        final RelativeLayout bgHeader = findViewById(R.id.bgHeader);
        // The two headers switch the panel between the background list and the colour area.
        bgHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTabText(R.id.txt_background);
                mRecycleViewBg.setVisibility(View.VISIBLE);
                lay_color.setVisibility(View.GONE);
            }
        });

        final RelativeLayout colorHeader = findViewById(R.id.colorHeader);
        colorHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTabText(R.id.txt_color);
                mRecycleViewBg.setVisibility(View.GONE);
                lay_color.setVisibility(View.VISIBLE);
            }
        });

        layControlsContainer = findViewById(R.id.lay_container);
        layControlsFragment = new StickerFragment();
        // Both callbacks treat the layer index as an index into getStickerListWithoutShape.
        layControlsFragment.setLayerListener(new LayersAdapter.LayerListener() {
            @Override
            public void onLayerUnlocked(int stickerIndex) {
                List<StickerItem> stickers =
                        stickerView.getStickerListWithoutShape();
                StickerItem sticker = stickers.get(stickerIndex);
                stickerView.unlockSticker(sticker);
            }

            @Override
            public void onLayerSelected(final int clickedPosition) {
                // The sticker is selected only after the 200 ms slide-out, and only when the panel
                // was open; clicking a layer while it is hidden does nothing.
                if (layControlsContainer.getVisibility() == View.VISIBLE) {
                    layControlsContainer.animate()
                            .translationX(-layControlsContainer.getRight())
                            .setDuration(200)
                            .setInterpolator(new AccelerateInterpolator())
                            .start();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layControlsContainer.setVisibility(View.GONE);
                            btn_layControls.setVisibility(View.VISIBLE);

                            // Only drawable and text stickers become the current sticker; a layer
                            // of any other kind is just closed.
                            StickerItem currentSticker = stickerView.getStickerListWithoutShape().get(clickedPosition);
                            if (currentSticker instanceof DrawableStickerView ||
                                    currentSticker instanceof TextStickerView) {
                                stickerView.setCurrentSticker(currentSticker);
                            }
                        }
                    }, 200);

                }
            }
        });
        // Premium users never see the overlay; applyWatermark hides it as well.
        if (!showWatermark) {
            try {
                watermarkLayout.clearAnimation();
                watermarkLayout.setVisibility(View.GONE);
            } catch (Exception writingError) {
                writingError.printStackTrace();
            }
        }

        // The fragment gets the canvas, its container and the toggle button so it can list layers
        // and close itself.
        layControlsFragment.setViews(stickerView, layControlsContainer, btn_layControls);
        showFragment(layControlsFragment);
        btn_layControls.setColorFilter(getResources().getColor(R.color.black));
        ImageView btnUndo = findViewById(R.id.btn_Undo);
        btnUndo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo and redo go to stickerView, which records the history through recordHistory
                // calls.
                stickerView.undo();
            }
        });
        ImageView btnRedo = findViewById(R.id.btn_Redo);
        btnRedo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerView.redo();
            }
        });
        // Starts loading the first interstitial at once, so one may be ready when the first save
        // finishes.
        loadInterstitialAd();

        // The stored defaults use the keys "formatType", "dimensionType" and "qualityType"; the
        // checkbox writes only the first two.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();

        bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet_save_id1);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }
        });
        // The sheet starts hidden; restoreSavedSettings collapses it into view.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // Closing hides both the save layout and the sheet.
        cross_Save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_save.setVisibility(View.GONE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        formatLayouts[0] = findViewById(R.id.lay_JPG);
        formatLayouts[1] = findViewById(R.id.lay_PNG);
        formatLayouts[2] = findViewById(R.id.lay_PDF);

        formatTexts[0] = findViewById(R.id.txt_JPG);
        formatTexts[1] = findViewById(R.id.txt_PNG);
        formatTexts[2] = findViewById(R.id.txt_PDF);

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

        // The label shows width*height as placeholders until a custom size is chosen.
        txt_custom.setText(getResources().getString(R.string.custom) + " (" + getResources().getString(R.string.width) + "*" + getResources().getString(R.string.height) + ")");

        {
            ((RelativeLayout) findViewById(R.id.lay_JPG)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a format selects it, shows the image options for JPEG/PNG or the
                    // PDF options for PDF, and ticks the checkbox only when this format is the
                    // stored default.
                    formatType = "JPEG";
                    selectFormatTab(R.id.lay_JPG);
                    highlightFormatText(R.id.txt_JPG);
                    txt_save.setText(getResources().getString(R.string.save));
                    lay_main_imageFormat.setVisibility(View.VISIBLE);
                    lay_main_pdfFormat.setVisibility(View.GONE);
                    lay_main_videoFormat.setVisibility(View.GONE);
                    if (preferences.getString("formatType", "").equals("JPEG")) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }
            });

            ((RelativeLayout) findViewById(R.id.lay_PNG)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    formatType = "PNG";
                    selectFormatTab(R.id.lay_PNG);
                    highlightFormatText(R.id.txt_PNG);
                    txt_save.setText(getResources().getString(R.string.save));
                    lay_main_imageFormat.setVisibility(View.VISIBLE);
                    lay_main_pdfFormat.setVisibility(View.GONE);
                    lay_main_videoFormat.setVisibility(View.GONE);
                    if (preferences.getString("formatType", "").equals("PNG")) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }
            });

            ((RelativeLayout) findViewById(R.id.lay_PDF)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    formatType = "PDF";
                    selectFormatTab(R.id.lay_PDF);
                    highlightFormatText(R.id.txt_PDF);
                    txt_save.setText(getResources().getString(R.string.save));
                    lay_main_imageFormat.setVisibility(View.GONE);
                    lay_main_pdfFormat.setVisibility(View.VISIBLE);
                    lay_main_videoFormat.setVisibility(View.GONE);
                    if (preferences.getString("formatType", "").equals("PDF")) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }
            });
        }

        {
            ((RelativeLayout) findViewById(R.id.lay_Original)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Original and HD give customEdit the primary tint; Custom makes it white.
                    dimensionType = "Original";
                    selectDimensionTab(R.id.lay_Original);
                    highlightDimensionText(R.id.txt_original);
                    customEdit.setColorFilter(getResources().getColor(R.color.colorPrimary));
                }
            });

            ((RelativeLayout) findViewById(R.id.lay_HD)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dimensionType = "HD";
                    selectDimensionTab(R.id.lay_HD);
                    highlightDimensionText(R.id.txt_hd);
                    customEdit.setColorFilter(
                            getResources().getColor(R.color.colorPrimary));
                }
            });

            ((RelativeLayout) findViewById(R.id.lay_Custom)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing Custom opens the size dialog, creating it the first time. While it
                    // is already showing the handler returns, after the tab has been selected.
                    dimensionType = "Custom";
                    customEdit.setColorFilter(getResources().getColor(R.color.white));
                    selectDimensionTab(R.id.lay_Custom);
                    highlightDimensionText(R.id.txt_custom);

                    if (customSizeDialog == null || customSizeDialog.isShowing()) {
                        if (customSizeDialog != null) {
                            return;
                        }
                        showCustomSizeDialog();
                    }
                    customSizeDialog.show();
                }
            });

            // The edit icon acts just like choosing the Custom tab.
            customEdit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dimensionType = "Custom";
                    customEdit.setColorFilter(getResources().getColor(R.color.white));
                    selectDimensionTab(R.id.lay_Custom);
                    highlightDimensionText(R.id.txt_custom);

                    if (customSizeDialog == null || customSizeDialog.isShowing()) {
                        if (customSizeDialog != null) {
                            return;
                        }
                        showCustomSizeDialog();
                    }
                    customSizeDialog.show();
                }
            });
        }

        {
            ((RelativeLayout) findViewById(R.id.lay_smallSizeQuality)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quality is used only for PDF: SmallQuality saves at originalSize and
                    // HighQuality at hdSize.
                    qualityType = "SmallQuality";
                    selectQualityTab(R.id.lay_smallSizeQuality);
                    highlightQualityText(R.id.txt_small);
                }
            });

            ((RelativeLayout) findViewById(R.id.lay_high_quality)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    qualityType = "HighQuality";
                    selectQualityTab(R.id.lay_high_quality);
                    highlightQualityText(R.id.txt_high);
                }
            });
        }

        ((RelativeLayout) findViewById(R.id.lay_Save)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A PDF ignores the dimension choice, so a PDF with Custom chosen and no custom
                // size still saves; an image save with Custom chosen needs a customSize.
                if (formatType.equals("PDF") ||
                        !dimensionType.equals("Custom") || !customSize.equals("")) {
                    lay_save.setVisibility(View.GONE);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

                    if (formatType.equals("PDF")) {
                        // For free users a PDF needs SmallQuality; any other choice opens the
                        // purchase screen.
                        if (qualityType.equals("SmallQuality") || AppUtils.isPremium(TemplateImageMakerActivity.this)) {
                            // As for images, the on-screen watermark stays out of the capture.
                            if (!AppUtils.isPremium(TemplateImageMakerActivity.this) && showWatermark) {
                                watermarkLayout.setVisibility(View.GONE);
                            }
                            // The task hides no overlay itself, so it must be hidden here before
                            // the capture; onPostExecute shows it again.
                            new SavePdfTask(formatType, qualityType).execute();
                        } else {
                            Intent i = new Intent(TemplateImageMakerActivity.this, PurchasePremiumActivity.class);
                            i.putExtra("fromActivity", "NoDialog");
                            startActivityForResult(i, 1923);
                        }

                    } else {
                        // For free users an image save needs the Original dimension; HD and Custom
                        // open the purchase screen.
                        if (dimensionType.equals("Original") || AppUtils.isPremium(TemplateImageMakerActivity.this)) {
                            if (!AppUtils.isPremium(TemplateImageMakerActivity.this)) {
                                if (showWatermark) {
                                    watermarkLayout.setVisibility(View.GONE);
                                }
                            }
                            new SaveImageTask(formatType, dimensionType).execute();
                        } else {
                            Intent i = new Intent(TemplateImageMakerActivity.this, PurchasePremiumActivity.class);
                            i.putExtra("fromActivity", "NoDialog");
                            startActivityForResult(i, 1923);
                        }
                    }
                } else {
                    // Reached only for an image save with Custom chosen and no custom size set.
                    Toast.makeText(TemplateImageMakerActivity.this, getResources().getString(R.string.enter_value), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Checking the box stores the current format and dimension as defaults; unchecking clears
        // them, so restoreSavedSettings falls back to JPEG and HD with the box unchecked.
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking stores the current format and dimension as defaults for
                // restoreSavedSettings; unticking removes them.
                if (checkBox.isChecked()) {
                    preferencesEditor.putString("formatType", formatType);
                    preferencesEditor.putString("dimensionType", dimensionType);
                } else {
                    preferencesEditor.remove("formatType");
                    preferencesEditor.remove("dimensionType");
                }
                preferencesEditor.apply();
            }
        });

        // A touch on the dim area closes the save sheet; returning false does not consume the
        // event.
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lay_save.setVisibility(View.GONE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                return false;
            }
        });

    }


    /**
     * Adds a slot view for each template slot in list order, so each slot's index matches its tag,
     * then clears any selection and shakes the canvas.
     */
    public void animateSlots(ArrayList<TemplateSlot> slots) {
        for (int i = 0; i < slots.size(); i++) {
            addImageSlot(slots.get(i));
        }
        clearSelection();
        float shakeOffset = 25f;
        // short shake of the canvas
        ObjectAnimator anim = ObjectAnimator.ofFloat(stickerView, "translationX", 0, shakeOffset, -shakeOffset, shakeOffset, -shakeOffset, 15, -15, 6, -6, 0);
        // The keyframes 0, ±25 twice, ±15, ±6, 0 give a swing that dies away over 2000 ms and ends
        // back at rest.
        anim.setDuration(2000);
        anim.start();


    }


    /**
     * Clears the current sticker and hides the guidelines unless the grid toggle is on.
     */
    public void clearSelection() {
        if (!gridVisible) {
            guidelineView.setVisibility(View.GONE);
        }

        if (stickerView != null) {
            stickerView.setCurrentSticker(null);
        }
    }


    /**
     * Moves or centres the current text sticker for the panel's arrows and records the change in
     * the undo history.
     */
    @Override
    public void onTextMoved(TextOptions.Direction direction) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof TextStickerView))
            return;

        if (direction == TextOptions.Direction.LEFT
                || direction == TextOptions.Direction.RIGHT) {
            // Nudges move the sticker 2 px per call. LEFT and TOP subtract; RIGHT and BOTTOM add;
            // CENTER centres it.
            final float x = currentSticker.getX() + (direction == TextOptions.Direction.LEFT ? (-2) : 2);
            currentSticker.setX(x);
        } else if (direction != TextOptions.Direction.CENTER) {
            final float y = currentSticker.getY() + (direction == TextOptions.Direction.TOP ? (-2) : 2);
            currentSticker.setY(y);
        } else {
            // Centring puts the sticker's box in the middle: a 200 px wide sticker on a 1000 px
            // canvas gets x 400.
            currentSticker.setX(stickerView.getWidth() / 2f - currentSticker.getWidth() / 2f);
            currentSticker.setY(stickerView.getHeight() / 2f - currentSticker.getHeight() / 2f);
        }

        stickerView.invalidateSticker(currentSticker);
        stickerView.invalidate();
        stickerView.recordHistory(currentSticker, false);
    }

    /**
     * Changes the current text sticker's alignment, then redraws it and records the change.
     */
    @Override
    public void onTextAlignChanged(TextOptions.Align textAlign) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof TextStickerView))
            return;

        // ALIGN_OPPOSITE is right-aligned in left-to-right text; any value other than RIGHT or
        // CENTER gives ALIGN_NORMAL.
        if (textAlign == TextOptions.Align.RIGHT) {
            ((TextStickerView) currentSticker).setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        } else if (textAlign == TextOptions.Align.CENTER) {
            ((TextStickerView) currentSticker).setAlignment(Layout.Alignment.ALIGN_CENTER);
        } else
            ((TextStickerView) currentSticker).setAlignment(Layout.Alignment.ALIGN_NORMAL);

        ((TextStickerView) currentSticker).refresh();
        stickerView.invalidateSticker(currentSticker);
        stickerView.invalidate();
        stickerView.recordHistory(currentSticker, false);
    }

    /**
     * This callback and the other colour-click callbacks only pass a key to logPlaceholder; the
     * colour change itself arrives through the Changed or Picked callbacks.
     */
    @Override
    public void onTextColorClicked() {
        logPlaceholder("Text_Color");
    }


    /**
     * Colours the header whose id matches white and the other grey.
     */
    public void selectTabText(int selectedTabId) {
        for (int i = 0; i < tabTexts.length; i++) {
            if (tabTexts[i].getId() == selectedTabId) {
                tabTexts[i].setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                tabTexts[i].setTextColor(ContextCompat.getColor(this, R.color.material_gray1));
            }
        }
    }


    @Override
    public void onTextBgColorClicked() {
        logPlaceholder("Text_Bg_Color");
    }

    @Override
    public void onTextShadowColorClicked() {

        logPlaceholder("Text_Shadow_Color");

    }

    /**
     * Builds a typeface from the sticker's current one with a single style; picking BOLD drops
     * ITALIC and the other way round, since the styles are never joined.
     */
    @Override
    public void onTextStyleChanged(TextOptions.Style fontStyle) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof TextStickerView))
            return;

        if (fontStyle == TextOptions.Style.ITALIC) {
            ((TextStickerView) currentSticker).applyTypeface(Typeface.create(((TextStickerView) currentSticker).getTypeface(), Typeface.ITALIC), Typeface.ITALIC);
        } else if (fontStyle == TextOptions.Style.BOLD)
            ((TextStickerView) currentSticker).applyTypeface(Typeface.create(((TextStickerView) currentSticker).getTypeface(), Typeface.BOLD), Typeface.BOLD);
        else
            ((TextStickerView) currentSticker).applyTypeface(Typeface.create(((TextStickerView) currentSticker).getTypeface(), Typeface.NORMAL), Typeface.NORMAL);

        ((TextStickerView) currentSticker).refresh();
        stickerView.invalidateSticker(currentSticker);
        stickerView.invalidate();
        stickerView.recordHistory(currentSticker, false);
    }

    @Override
    public void onDrawableColorClicked() {
        logPlaceholder("Drawable_Color");
    }

    /**
     * The drawable counterpart of onTextMoved: a 2 px nudge, or centring, of the current drawable
     * sticker, then recorded.
     */
    @Override
    public void onAlignmentNudge(Alignment.Anchor anchor) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof DrawableStickerView))
            return;

        if (anchor == Alignment.Anchor.LEFT
                || anchor == Alignment.Anchor.RIGHT) {
            final float x = currentSticker.getX() + (anchor == Alignment.Anchor.LEFT ? (-2) : 2);
            currentSticker.setX(x);
        } else if (anchor != Alignment.Anchor.CENTER) {
            final float y = currentSticker.getY() + (anchor == Alignment.Anchor.TOP ? (-2) : 2);
            currentSticker.setY(y);
        } else {
            currentSticker.setX(stickerView.getWidth() / 2f - currentSticker.getWidth() / 2f);
            currentSticker.setY(stickerView.getHeight() / 2f - currentSticker.getHeight() / 2f);
        }

        stickerView.invalidateSticker(currentSticker);
        stickerView.invalidate();
        stickerView.recordHistory(currentSticker, false);

    }

    /**
     * Spacing is set and redrawn but not recorded in the undo history, unlike most edits here.
     */
    @Override
    public void onTextSpacingChanged(double spacing) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof TextStickerView))
            return;

        ((TextStickerView) currentSticker).setSpacing((float) spacing);

        stickerView.invalidateSticker(currentSticker);
    }

    @Override
    public void onOptionsHidden() {
    }

    /**
     * Sets the font by name and records the change; it is passed the activity's context to load
     * the font.
     */
    @Override
    public void onFontChanged(String font) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof TextStickerView))
            return;

        ((TextStickerView) currentSticker).setFontName(this, font);
        stickerView.invalidateSticker(currentSticker);

        stickerView.recordHistory(currentSticker, false);
    }

    /**
     * Takes the colour as a code string; onTextColorPicked takes it as an int.
     */
    @Override
    public void onTextColorChanged(String colorCode) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof TextStickerView))
            return;

        ((TextStickerView) currentSticker).setTextColorValue(colorCode);
        stickerView.invalidateSticker(currentSticker);
        stickerView.recordHistory(currentSticker, false);
    }

    /**
     * Applies to drawable stickers only; a text sticker is ignored.
     */
    @Override
    public void onDrawableColorChanged(int color) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof DrawableStickerView))
            return;

        ((DrawableStickerView) currentSticker).setColor(color);

        stickerView.invalidateSticker(currentSticker);
        stickerView.recordHistory(currentSticker, false);
    }

    /**
     * A background colour of zero is fully transparent, so the text loses its background.
     */
    @Override
    public void onBackgroundCleared() {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof TextStickerView))
            return;

        ((TextStickerView) currentSticker).setBgColor(0);
        stickerView.invalidateSticker(currentSticker);
        stickerView.recordHistory(currentSticker, false);
    }

    @Override
    public void onTextBgColorChanged(int color) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof TextStickerView))
            return;

        ((TextStickerView) currentSticker).setBgColor(color);
        stickerView.invalidateSticker(currentSticker);
        stickerView.recordHistory(currentSticker, false);
    }

    /**
     * The value "-1" is mapped to the family "0"; any other name is passed through unchanged.
     */
    @Override
    public void onTextFontChanged(String textureName) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof TextStickerView))
            return;

        if (textureName.equals("-1"))
            ((TextStickerView) currentSticker).setFontFamily(this, "0");
        else
            ((TextStickerView) currentSticker).setFontFamily(this, textureName);

        stickerView.invalidateSticker(currentSticker);
        stickerView.recordHistory(currentSticker, false);
    }

    /**
     * The shadow size is changed without recording history.
     */
    @Override
    public void onTextBlurChanged(float shadowSize) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof TextStickerView))
            return;

        ((TextStickerView) currentSticker).setShadowSize(shadowSize);
        stickerView.invalidateSticker(currentSticker);
    }

    /**
     * The hue is cut to an int before it is applied.
     */
    @Override
    public void onDrawableHueChanged(double hue) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof DrawableStickerView))
            return;

        ((DrawableStickerView) currentSticker).setHue((int) hue);

        stickerView.invalidateSticker(currentSticker);
        stickerView.recordHistory(currentSticker, false);
    }

    /**
     * The scale is changed without recording history.
     */
    @Override
    public void onDrawableScale(float scale) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof DrawableStickerView))
            return;

        ((DrawableStickerView) currentSticker).setScale(scale);
        stickerView.invalidateSticker(currentSticker);
    }

    /**
     * Tilts the current drawable sticker about its horizontal axis through its centre; this is
     * drawn straight into its matrix and not recorded.
     */
    @Override
    public void onDrawableRotateX(float rotation) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof DrawableStickerView))
            return;

        // tilt the sticker around its center
        PointF center = currentSticker.getCenterPoint();
        Camera camera = new Camera();
        camera.save();
        camera.rotateX(rotation);
        // Camera.getMatrix overwrites the sticker's matrix, so any earlier move, scale or rotation
        // kept in it is replaced by the tilt.
        camera.getMatrix(currentSticker.getMatrix());
        camera.restore();
        // Moving the centre to the origin before the tilt and back after it makes the tilt pivot
        // on the sticker's centre and not on its top-left corner.
        currentSticker.getMatrix().preTranslate(-center.x, -center.y);
        currentSticker.getMatrix().postTranslate(center.x, center.y);
        stickerView.invalidateSticker(currentSticker);
        stickerView.invalidate();
    }

    /**
     * Adds a copy of the current sticker built from its data, then lets stickerView place the copy
     * near the original's box.
     */
    @Override
    public void onDuplicate() {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null)
            return;

        if (currentSticker instanceof DrawableStickerView) {
            DrawableStickerData drawablestickerData = ((DrawableStickerView) currentSticker).getData();
            // Drawable stickers marked as not editable are not duplicated.
            if (!drawablestickerData.isEditable())
                return;

            restoreSticker(drawablestickerData, null);
            stickerView.placeDuplicate(drawablestickerData.getX(), drawablestickerData.getY(),
                    drawablestickerData.getWidth(), drawablestickerData.getHeight(), true);
        } else if (currentSticker instanceof TextStickerView) {
            TextStickerData textStickerData = ((TextStickerView) currentSticker).getData();

            restoreSticker(null, textStickerData);
            stickerView.placeDuplicate(textStickerData.getX(), textStickerData.getY(),
                    textStickerData.getWidth(), textStickerData.getHeight(), true);
        }
    }

    /**
     * Makes the current sticker 5 px wider and taller and moves it 2 px up and left: a 100x100
     * sticker at (50, 50) becomes 105x105 at (48, 48).
     */
    @Override
    public void onStickerGrow() {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null)
            return;

        currentSticker.setX(currentSticker.getX() - 2);
        currentSticker.setY(currentSticker.getY() - 2);

        int sizeStep = 5;

        currentSticker.setWidth(currentSticker.getWidth() + sizeStep);
        currentSticker.setHeight(currentSticker.getHeight() + sizeStep);

        if (currentSticker instanceof TextStickerView) {
            ((TextStickerView) currentSticker).refresh();
        }

        stickerView.invalidateSticker(currentSticker);
        stickerView.invalidate();
        stickerView.recordHistory(currentSticker, false);
    }

    /**
     * The reverse of onStickerGrow; it stops once either side is 20 px or less, so a sticker can
     * never shrink below about 15 px.
     */
    @Override
    public void onStickerShrink() {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || currentSticker.getWidth() <= 20 || currentSticker.getHeight() <= 20)
            return;

        currentSticker.setX(currentSticker.getX() + 2);
        currentSticker.setY(currentSticker.getY() + 2);

        int sizeStep = 5;
        currentSticker.setWidth(currentSticker.getWidth() - sizeStep);
        currentSticker.setHeight(currentSticker.getHeight() - sizeStep);

        if (currentSticker instanceof TextStickerView) {
            ((TextStickerView) currentSticker).refresh();
        }

        stickerView.invalidateSticker(currentSticker);
        stickerView.invalidate();
        stickerView.recordHistory(currentSticker, false);
    }

    /**
     * Each call turns the sticker 2 degrees clockwise; onRotateLeft turns it 2 degrees the other
     * way.
     */
    @Override
    public void onRotateRight() {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null)
            return;

        currentSticker.setRotation(currentSticker.getRotation() + 2);
        stickerView.invalidateSticker(currentSticker);
        stickerView.invalidate();
        stickerView.recordHistory(currentSticker, false);
    }

    @Override
    public void onRotateLeft() {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null)
            return;

        currentSticker.setRotation(currentSticker.getRotation() - 2);
        stickerView.invalidateSticker(currentSticker);

        stickerView.invalidate();
        stickerView.recordHistory(currentSticker, false);
    }

    /**
     * When no filter exists for filterId, the view is left unchanged. Any exception is swallowed
     * and the previous image stays.
     */
    public void loadFilterPreview(int filterId, Bitmap bitmap, ImageView imageView) {
        // Builds the filter for filterId, runs it on the bitmap with GPUImage and shows the result
        // in imageView.
        try {
            GPUImage renderer;
            Bitmap previewBitmap;
            new EffectFactory();
            // createEffect returns null for an id with no filter, and the view is then left as it
            // is.
            GPUImageFilter filterEffect = EffectFactory.createEffect(this, filterId);
            if (filterEffect != null) {
                renderer = new GPUImage(this);
                renderer.setFilter(filterEffect);
                renderer.setImage(bitmap);
                previewBitmap = renderer.getBitmapWithFilterApplied();
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(previewBitmap,
                        previewBitmap.getWidth(), previewBitmap.getHeight(), false);
                // The renderer's copy of the image is released once the filtered bitmap has been
                // taken.
                renderer.deleteImage();
                imageView.setImageBitmap(resizedBitmap);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Size changes from the text panel are ignored.
     */
    @Override
    public void onTextSizeChanged(double fontSize) {

    }

    /**
     * Sets the background alpha of the current text sticker and records the change.
     */
    @Override
    public void onBackgroundAlphaChanged(int backgroundAlpha) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof TextStickerView))
            return;

        ((TextStickerView) currentSticker).setBgAlpha(backgroundAlpha);
        stickerView.invalidateSticker(currentSticker);
        stickerView.recordHistory(currentSticker, false);
    }

    /**
     * The opacity is cut to an int before it is applied to the drawable sticker.
     */
    @Override
    public void onDrawableOpacityChanged(double alpha) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof DrawableStickerView))
            return;

        ((DrawableStickerView) currentSticker).setOpacity((int) alpha);
        stickerView.invalidateSticker(currentSticker);
        stickerView.recordHistory(currentSticker, false);
    }

    @Override
    public void onTextColorPicked(int color) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof TextStickerView))
            return;

        ((TextStickerView) currentSticker).setTextColor(color);
        stickerView.invalidateSticker(currentSticker);

        stickerView.recordHistory(currentSticker, false);
    }

    @Override
    public void onTextShadowColorChanged(int color) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof TextStickerView))
            return;

        ((TextStickerView) currentSticker).setShadowColor(color);
        stickerView.invalidateSticker(currentSticker);
        stickerView.recordHistory(currentSticker, false);
    }

    /**
     * The text opacity and the shadow opacity are cut to ints before they are applied.
     */
    @Override
    public void onTextOpacityChanged(double alpha) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof TextStickerView))
            return;

        ((TextStickerView) currentSticker).setTextOpacity((int) alpha);
        stickerView.invalidateSticker(currentSticker);

        stickerView.recordHistory(currentSticker, false);
    }

    @Override
    public void onShadowOpacityChanged(double alpha) {
        StickerItem currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null || !(currentSticker instanceof TextStickerView))
            return;

        ((TextStickerView) currentSticker).setShadowOpacity((int) alpha);
        stickerView.invalidateSticker(currentSticker);

        stickerView.recordHistory(currentSticker, false);
    }

    /**
     * Gives the matching quality tab the primary colour and makes the other clear; the other
     * select and highlight helpers work the same way for their own arrays.
     */
    private void selectQualityTab(int layoutId) {
        for (int j = 0; j < qualityLayouts.length; j++) {
            if (qualityLayouts[j].getId() == layoutId) {
                qualityLayouts[j].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            } else {
                qualityLayouts[j].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    private void selectFormatTab(int layoutId) {
        for (int j = 0; j < formatLayouts.length; j++) {
            if (formatLayouts[j].getId() == layoutId) {
                formatLayouts[j].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            } else {
                formatLayouts[j].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    private void highlightFormatText(int id) {
        for (int i = 0; i < formatTexts.length; i++) {
            if (formatTexts[i].getId() == id) {
                formatTexts[i].setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                formatTexts[i].setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            }
        }
    }

    private void highlightQualityText(int id) {
        for (int i = 0; i < qualityTexts.length; i++) {
            if (qualityTexts[i].getId() == id) {
                qualityTexts[i].setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                qualityTexts[i].setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            }
        }
    }

    private void highlightDimensionText(int id) {
        for (int i = 0; i < dimensionTexts.length; i++) {
            if (dimensionTexts[i].getId() == id) {
                dimensionTexts[i].setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                dimensionTexts[i].setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            }
        }
    }

    private void selectDimensionTab(int layoutId) {
        for (int j = 0; j < dimensionLayouts.length; j++) {
            if (dimensionLayouts[j].getId() == layoutId) {
                dimensionLayouts[j].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            } else {
                dimensionLayouts[j].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Returns true only when an ad was loaded and shown; premium users and a missing ad both give
     * false.
     */
    public boolean showInterstitialAd() {
        if (!AppUtils.isPremium(this)) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Counts the slots whose image holder has at least one child. With no slots at all, both
     * counts are zero and the result is true.
     */
    public boolean allSlotsFilled() {
        int slotCount = llLayout.getChildCount();
        int assigned = 0;
        FrameLayout slot;
        FrameLayout slotLayout;
        View pickedImage;
        for (int i = 0; i < slotCount; i++) {
            slot = (FrameLayout) llLayout.getChildAt(i);
            slotLayout = (FrameLayout) slot.getChildAt(1);
            // Child 1 is the image holder; a FilterPreviewView in it means an image was picked.
            pickedImage = slotLayout.getChildAt(0);
            if (pickedImage != null) {
                assigned++; // an image was picked for this slot
            }
        }
        boolean allFilled;
        // With three slots and two images, assigned 2 against slotCount 3 gives false.
        allFilled = assigned == slotCount;
        Log.i("value", " : " + allFilled + " : " + assigned + " : " + slotCount);
        return allFilled;
    }

    /**
     * Sets the save sheet from the stored defaults, works out the Original and HD sizes from the
     * canvas and opens the sheet; mSave calls it once every slot is filled.
     */
    private void restoreSavedSettings() {

        // Premium users never see the lock icons on the paid choices.
        if (AppUtils.isPremium(this)) {
            imgLock1.setVisibility(View.GONE);
            imgLock2.setVisibility(View.GONE);
            imgLock3.setVisibility(View.GONE);
        }

        // With no stored format the sheet falls back to JPEG, HD and high quality with the box
        // unticked.
        if (preferences.getString("formatType", "").equals("")) {
            formatType = "JPEG";
            dimensionType = "HD";

            selectFormatTab(R.id.lay_JPG);
            highlightFormatText(R.id.txt_JPG);

            selectDimensionTab(R.id.lay_HD);
            highlightDimensionText(R.id.txt_hd);

            selectQualityTab(R.id.lay_high_quality);
            highlightQualityText(R.id.txt_high);

            checkBox.setChecked(false);
            lay_main_imageFormat.setVisibility(View.VISIBLE);
            lay_main_pdfFormat.setVisibility(View.GONE);
            lay_main_videoFormat.setVisibility(View.GONE);

            customEdit.setColorFilter(getResources().getColor(R.color.colorPrimary));
            txt_save.setText(getResources().getString(R.string.save));
        } else {
            // A stored format shows its own options and ticks the checkbox, since only a ticked
            // box stores a format.
            formatType = preferences.getString("formatType", "");
            if (formatType.equals("JPEG")) {
                selectFormatTab(R.id.lay_JPG);
                highlightFormatText(R.id.txt_JPG);

                lay_main_imageFormat.setVisibility(View.VISIBLE);
                lay_main_pdfFormat.setVisibility(View.GONE);
                lay_main_videoFormat.setVisibility(View.GONE);
                txt_save.setText(getResources().getString(R.string.save));

            } else if (formatType.equals("PNG")) {
                selectFormatTab(R.id.lay_PNG);
                highlightFormatText(R.id.txt_PNG);

                lay_main_imageFormat.setVisibility(View.VISIBLE);
                lay_main_pdfFormat.setVisibility(View.GONE);
                lay_main_videoFormat.setVisibility(View.GONE);
                txt_save.setText(getResources().getString(R.string.save));

            } else if (formatType.equals("PDF")) {
                selectFormatTab(R.id.lay_PDF);
                highlightFormatText(R.id.txt_PDF);

                lay_main_imageFormat.setVisibility(View.GONE);
                lay_main_pdfFormat.setVisibility(View.VISIBLE);
                lay_main_videoFormat.setVisibility(View.GONE);
                txt_save.setText(getResources().getString(R.string.save));
            }
            checkBox.setChecked(true);
        }

        // A stored dimension overrides the choice; without one, dimensionType keeps its current
        // value.
        if (preferences.getString("dimensionType", "").equals("")) {
            customEdit.setColorFilter(getResources().getColor(R.color.colorPrimary));
        } else {
            dimensionType = preferences.getString("dimensionType", "");
            if (dimensionType.equals("Original")) {
                selectDimensionTab(R.id.lay_Original);
                highlightDimensionText(R.id.txt_original);
                customEdit.setColorFilter(getResources().getColor(R.color.colorPrimary));

            } else if (dimensionType.equals("HD")) {
                selectDimensionTab(R.id.lay_HD);
                highlightDimensionText(R.id.txt_hd);
                customEdit.setColorFilter(getResources().getColor(R.color.colorPrimary));
            } else if (dimensionType.equals("Custom")) {
                selectDimensionTab(R.id.lay_Custom);
                highlightDimensionText(R.id.txt_custom);
                customEdit.setColorFilter(getResources().getColor(R.color.white));
            }
        }

        // A stored quality of SmallQuality selects small; any other stored value, or none, shows
        // high.
        if (preferences.getString("qualityType", "").equals("")) {
            selectQualityTab(R.id.lay_high_quality);
            highlightQualityText(R.id.txt_high);
        } else {
            qualityType = preferences.getString("qualityType", "");
            if (qualityType.equals("SmallQuality")) {
                selectQualityTab(R.id.lay_smallSizeQuality);
                highlightQualityText(R.id.txt_small);
            } else {
                selectQualityTab(R.id.lay_high_quality);
                highlightQualityText(R.id.txt_high);
            }
        }

        // HD adds 500 px to each side of the canvas: a 720x540 canvas gives originalSize "720:540"
        // and hdSize "1220:1040".
        originalSize = stickerView.getWidth() + ":" + stickerView.getHeight();
        hdSize = stickerView.getWidth() + 500 + ":" + (stickerView.getHeight() + 500);

        ((TextView) findViewById(R.id.txt_original)).setText(getResources().getString(R.string.original) + " (" + stickerView.getWidth() + "*" + stickerView.getHeight() + ")");
        ((TextView) findViewById(R.id.txt_hd)).setText(getResources().getString(R.string.hd) + " (" + (stickerView.getWidth() + 500) + "*" + (stickerView.getHeight() + 500) + ")");

        // The save layout is shown and the sheet collapsed so that it can be seen.
        lay_save.setVisibility(View.VISIBLE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Registers the sticker callbacks that open the matching panel, plus a one-time layout
     * listener that starts loading the template once stickerView has a size.
     */
    void setupStickerListener() {
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            // Clearing the selection closes the text input, filter and background panels.
            @Override
            public void onSelectionCleared() {
                mTextView.setVisibility(View.GONE);
                mFilterLayout.setVisibility(View.GONE);
                mBgLayout.setVisibility(View.GONE);

                // Touch handling on the canvas is turned off and straight back on.
                stickerView.setTouchEnabled(false);
                stickerView.setTouchEnabled(true);
            }

            @Override
            public void onUndoStateChanged(boolean enabled) {
            }

            @Override
            public void onStickerTouchedDown(StickerItem sticker) {
                // keepTabOpen is true when the same sticker as last time is passed in. onStickerClicked() then
                // skips showBottomPanel, so selecting the same sticker again does not replay the
                // slide-up.
                if (lastSticker != null && lastSticker == sticker)
                    keepTabOpen = true;
                else
                    keepTabOpen = false;

                hideAllPanels();
            }

            // A click on a text or drawable sticker opens its panel, highlights its tab, loads the
            // sticker's values into the panel and slides the bottom panel up unless keepTabOpen is
            // set.
            @Override
            public void onStickerClicked(StickerItem sticker) {
                if (sticker != null && sticker instanceof TextStickerView) {
                    mTextEditLayout.setVisibility(View.VISIBLE);
                    highlightTabIcon(R.id.img3_);

                    // The panel's controls start from the sticker's colour, opacity and
                    // background, so the sliders match the sticker.
                    if (textOptionsView != null) {
                        textOptionsView.updateTextColor(((TextStickerView) sticker).getTextColor());
                        textOptionsView.updateTextOpacity(((TextStickerView) sticker).getTextOpacity());
                        textOptionsView.updateBgColor(((TextStickerView) sticker).getBgColor());
                    }

                    lastSticker = sticker;
                    mBottom.setVisibility(View.VISIBLE);
                    if (!keepTabOpen)
                        showBottomPanel();
                } else if (sticker != null && sticker instanceof DrawableStickerView) {
                    mDrawableEditLayout.setVisibility(View.VISIBLE);
                    highlightTabIcon(R.id.img2_);
                    if (drawableEditor != null) {
                        drawableEditor.setOpacity(((DrawableStickerView) sticker).getOpacity());
                        drawableEditor.setShadowBlur(((DrawableStickerView) sticker).getHue());
                    }
                    lastSticker = sticker;
                    mBottom.setVisibility(View.VISIBLE);
                    if (!keepTabOpen)
                        showBottomPanel();


                }

                // Selecting a sticker hides the guidelines unless the grid toggle is on.
                if (guidelineView.getVisibility() == View.VISIBLE && !gridVisible) {
                    guidelineView.setVisibility(View.GONE);
                }
            }

            // A double tap does what onTextEditClicked does for the sticker that was tapped.
            @Override
            public void onStickerDoubleTapped(StickerItem sticker) {
                if (sticker != null && sticker instanceof TextStickerView) {
                    isEditingText = true;
                    mEditText.setText(((TextStickerView) sticker).getText());
                    mEditText.requestFocus();
                    ScreenUtils.showKeyboard(TemplateImageMakerActivity.this, mEditText);
                    mTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStickerDeleted(StickerItem sticker) {

            }

            // When a gesture ends, the guidelines are hidden if they show, whatever the grid
            // toggle says.
            @Override
            public void onStickerGestureFinished(StickerItem sticker) {
                if (guidelineView.getVisibility() == View.VISIBLE)
                    guidelineView.setVisibility(View.GONE);
            }

            @Override
            public void onStickerEditClicked(StickerItem sticker) {
                if (sticker != null && sticker instanceof TextStickerView) {
                    onTextEditClicked();
                }
            }

            @Override
            public void onRedoStateChanged(boolean enabled) {
            }

            @Override
            public void onLockedStickerTouched(StickerItem sticker) {

            }

            @Override
            public void onStickerUnlocked(StickerItem sticker) {

            }

            // Each drag update checks the sticker's centre against the canvas centre.
            @Override
            public void onStickerDragging(StickerItem sticker) {
                updateGuidelines();
            }

            // Shows only the panel that fits the current sticker and hides the others; other kinds
            // of sticker change nothing.
            @Override
            public void onStickerSelected(final StickerItem sticker) {

                if (stickerView.getCurrentSticker() instanceof TextStickerView) {
                    mTextEditLayout.setVisibility(View.VISIBLE);
                    mDrawableEditLayout.setVisibility(View.GONE);
                    mBgLayout.setVisibility(View.GONE);
                    mFilterLayout.setVisibility(View.GONE);
                } else if (stickerView.getCurrentSticker() instanceof DrawableStickerView) {
                    mDrawableEditLayout.setVisibility(View.VISIBLE);
                    mTextEditLayout.setVisibility(View.GONE);
                    mBgLayout.setVisibility(View.GONE);
                    mFilterLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStickerZooming(StickerItem sticker) {

            }

            @Override
            public void onStickerDuplicated(StickerItem sticker) {

            }
        });

        // Waits for the first layout, because the template load and sticker placement need
        // stickerView's size.
        stickerView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so later layouts do not load the template
                // again.
                stickerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                stickerView.resetHistory();

                mTextEditLayout.setVisibility(View.GONE);
                // Loads the template at position; LoadStickerTask then draws the background and
                // adds the slots.
                new LoadStickerTask().execute(position);
            }
        });

        mFilterLayout.setVisibility(View.GONE);
    }

    /**
     * Puts the picked image into a slot's image holder as a filter view. Touching it selects the
     * slot, makes the image the filter source and switches the remove bar; on release the filter
     * panel opens.
     */
    private void addFilterLayer(final Bitmap imageBitmap, FrameLayout frame) {
        final FilterPreviewView filterPreviewView = new FilterPreviewView(this);
        filterPreviewView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(filterPreviewView);

        // The bitmap shown starts with no filter; filterSourceBitmap keeps this same bitmap as the
        // source for later filters.
        filterPreviewView.setImageBitmap(imageBitmap);

        filterPreviewView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideAllPanels();
                        clearSelection();

                        FrameLayout parent = (FrameLayout) v.getParent(); // get direct parent
                        parent.setForeground(null);

                        // The filter view sits in the image holder, and the holder's parent is the
                        // slot view that carries the index tag.
                        FrameLayout imageSlot = (FrameLayout) parent.getParent(); // slot holding the image
                        selectedSlotIndex = (int) imageSlot.getTag();

                        mFilterLayout.setVisibility(View.GONE);
                        mTextEditLayout.setVisibility(View.GONE);

                        // These two fields tell filterClickListener where to draw and from which
                        // bitmap.
                        selectedFilterView = filterPreviewView;
                        filterSourceBitmap = imageBitmap;
                        FrameLayout slot = (FrameLayout) llLayout.getChildAt(selectedSlotIndex);
                        View removeBar = slot.getChildAt(2); // remove bar of the slot
                        // Each tap on the image shows or hides the slot's remove bar in turn.
                        if (removeBar != null) {
                            if (removeBar.getVisibility() == View.VISIBLE)
                                removeBar.setVisibility(View.GONE);
                            else
                                removeBar.setVisibility(View.VISIBLE);
                        }
                        break;
                    // The filter panel opens on release, after the selection has been made on
                    // press.
                    case MotionEvent.ACTION_UP:
                        mFilterLayout.setVisibility(View.VISIBLE);
                        mBottom.setVisibility(View.VISIBLE);
                        showBottomPanel();
                        break;
                }
                return true;
            }
        });
    }


    /**
     * For free users, builds a watermark as wide as the setup view would allow, puts it in the
     * bottom-right corner of the background and starts the image/text swap that never ends. For
     * premium users it hides the overlay.
     */
    private void applyWatermark(Bitmap background) {
        if (showWatermark) {
            watermarkBitmap = AppUtils.createWatermark(this, mSetUpView.getWidth(), 1.0f);
            watermarkImage.setImageBitmap(watermarkBitmap);
            watermarkLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(watermarkBitmap.getWidth(), watermarkBitmap.getHeight());
            watermarkLayout.setLayoutParams(params);

            // With a 1000x800 background, a 200x60 watermark and a 16 px margin, the overlay goes
            // at (784, 724).
            watermarkLayout.setX(background.getWidth() - watermarkBitmap.getWidth() - getResources().getDimension(R.dimen.pir_watermark_margin));
            watermarkLayout.setY(background.getHeight() - watermarkBitmap.getHeight() - getResources().getDimension(R.dimen.pir_watermark_margin));
            watermarkText.setText(getResources().getString(R.string.tap_to_remove));

            // One animator set plays out and the other in; toggleWatermarkAnimation swaps their
            // targets on every call.
            outAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.out_animation);
            inAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.in_animation);
            // Each time the in animation ends, the next swap is posted 1 s later, which keeps the
            // loop going.
            inAnimator.addListener(new AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The swaps end with the editor.
                            if (!isDestroyed()) {
                                toggleWatermarkAnimation();
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // The first call fades the image out and the text in.
            toggleWatermarkAnimation();
        } else {
            watermarkLayout.clearAnimation();
            watermarkLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Alternates which of watermarkImage and watermarkText runs the out animation and which runs
     * the in animation; toggleState records the last direction. inAnimator's listener calls this
     * again 1 s after each run, so the swap keeps repeating until the editor is destroyed.
     */
    public void toggleWatermarkAnimation() {
        if (!toggleState) {
            outAnimator.setTarget(watermarkImage);
            inAnimator.setTarget(watermarkText);
            outAnimator.start();
            inAnimator.start();
            toggleState = true;
        } else {
            outAnimator.setTarget(watermarkText);
            inAnimator.setTarget(watermarkImage);
            outAnimator.start();
            inAnimator.start();
            toggleState = false;
        }
    }

    /**
     * Sets the window so the keyboard stays hidden, then closes it for the focused view if it has
     * a window token; any exception is only printed.
     */
    void hideKeyboard(Context context) {
        try {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            if (((Activity) context).getCurrentFocus() != null && ((Activity) context).getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Points the arrow down, shows the view layout and slides mBottom up.
     */
    private void showBottomPanel() {
        btn_Up.setBackgroundResource(R.drawable.textlib_down);
        mBottomViewLayout.setVisibility(View.VISIBLE);
        mBottom.startAnimation(slideUpAnimation);
    }

    /**
     * Highlights the icon and label whose id matches and greys the rest; an id that matches none
     * greys them all.
     */
    public void highlightTabIcon(int selectedIconId) {
        for (int i = 0; i < tabIcons.length; i++) {
            if (tabIcons[i].getId() == selectedIconId) {
                tabIcons[i].setColorFilter(getResources().getColor(R.color.enabledTab));
                tabLabels[i].setTextColor(ContextCompat.getColor(this, R.color.enabledTab));
            } else {
                tabIcons[i].setColorFilter(getResources().getColor(R.color.material_gray1));
                tabLabels[i].setTextColor(ContextCompat.getColor(this, R.color.material_gray1));
            }
        }
    }

    /**
     * Opens the text input with the current text sticker's text and turns on edit mode, so Done
     * changes this sticker.
     */
    @Override
    public void onTextEditClicked() {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextStickerView) {
            isEditingText = true;
            mEditText.setText(((TextStickerView) sticker).getText());
            mEditText.requestFocus();
            ScreenUtils.showKeyboard(this, mEditText);
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Captures the canvas, scales it to the chosen quality's size and writes it as a PDF off the
     * UI thread, then opens the share screen with the file paths.
     */
    private class SavePdfTask extends AsyncTask<Integer, Integer, Boolean> {
        String saveType;
        /**
         * This field hides the activity's qualityType; the value passed in when the task starts is
         * the one used.
         */
        String qualityType;

        ProgressDialog progressDialog;
        /**
         * Both paths stay "" unless createPdf writes a file; onPostExecute checks watermarkedPath.
         */
        String watermarkedPath = "";
        String originalPath = "";

        public SavePdfTask(String saveType, String qualityType) {
            this.saveType = saveType;
            this.qualityType = qualityType;
        }

        /**
         * The dialog cannot be cancelled, so the user waits until the file has been written.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(TemplateImageMakerActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Integer... args) {

            Bitmap b = null;
            // SmallQuality saves at originalSize and any other quality at hdSize; both must
            // already hold "w:h" values from restoreSavedSettings, or parseInt will throw.
            String size = qualityType.equals("SmallQuality") ? originalSize : hdSize;
            String[] sizeValues = size.split(":");
            // The canvas is captured at its screen size and then scaled to the chosen size with
            // filtering.
            b = screenUtils.captureView(mSetUpView);
            b = Bitmap.createScaledBitmap(b, Integer.parseInt(sizeValues[0]), Integer.parseInt(sizeValues[1]), true);
            if (b != null) {
                // For free users with the watermark on, the PDF without the watermark must be
                // written first, into the app's own files until a purchase, because b is then
                // replaced by the watermarked bitmap.
                // ShareActivity gets both paths. In every other case both paths name the same
                // file.
                if (!AppUtils.isPremium(TemplateImageMakerActivity.this)) {
                    if (showWatermark) {
                        originalPath = createPdf(b, new File(getFilesDir(), "Originals"));

                        b = AppUtils.addWatermark(TemplateImageMakerActivity.this, b, watermarkBitmap);
                        watermarkedPath = createPdf(b);
                    } else {
                        originalPath = watermarkedPath = createPdf(b);

                    }
                } else {
                    originalPath = watermarkedPath = createPdf(b);

                }
            }

            // The last bitmap, watermarked or not, is recycled once the files are written.
            if (b != null) {
                b.recycle();
            }

            // Always returns true; success is judged by whether watermarkedPath is empty.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            progressDialog.dismiss();
            // Shows again the overlay that lay_Save hid before the capture.
            if (!AppUtils.isPremium(TemplateImageMakerActivity.this)) {
                if (showWatermark) {
                    watermarkLayout.setVisibility(View.VISIBLE);
                }
            }

            // createPdf returns "" when it fails. An empty path skips the toast, the share screen
            // and the interstitial.
            if (!watermarkedPath.equals("")) {
                Toast.makeText(TemplateImageMakerActivity.this, getResources().getString(R.string.save_pdf), Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(TemplateImageMakerActivity.this, ShareActivity.class);
                intent.putExtra("Path", watermarkedPath);
                intent.putExtra("is_video", false);
                intent.putExtra("saveType", saveType);
                intent.putExtra("pathWithoutWatermark", originalPath);
                startActivity(intent);

                // An interstitial is offered after the share screen starts, if one has been
                // loaded.
                showInterstitialAd();
            }
        }
    }

    /**
     * The image counterpart of SavePdfTask: it captures, scales to the chosen dimension, saves
     * with AppUtils in the chosen format and opens the share screen.
     */
    private class SaveImageTask extends AsyncTask<Integer, Integer, Boolean> {
        String saveType;
        String dimensionType;

        ProgressDialog progressDialog;
        String watermarkedPath = "";
        String originalPath = "";

        public SaveImageTask(String saveType, String dimensionType) {
            this.saveType = saveType;
            this.dimensionType = dimensionType;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(TemplateImageMakerActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Integer... args) {
            String size;
            Bitmap b = null;

            // Original and HD use the sizes from restoreSavedSettings; any other value uses
            // customSize, which lay_Save requires to be set for Custom.
            if (dimensionType.equals("Original"))
                size = originalSize;
            else if (dimensionType.equals("HD"))
                size = hdSize;
            else
                size = customSize;

            String[] sizeValues = size.split(":");
            b = screenUtils.captureView(mSetUpView);
            b = Bitmap.createScaledBitmap(b, Integer.parseInt(sizeValues[0]), Integer.parseInt(sizeValues[1]), true);
            if (b != null) {
                if (!AppUtils.isPremium(TemplateImageMakerActivity.this)) {
                    if (showWatermark) {
                        // For free users with the watermark on, a copy is saved before the
                        // watermark is added, because b is replaced by the watermarked bitmap on
                        // the next line.
                        originalPath = AppUtils.saveImageCopy(TemplateImageMakerActivity.this, b, saveType);

                        b = AppUtils.addWatermark(TemplateImageMakerActivity.this, b, watermarkBitmap);
                        watermarkedPath = AppUtils.saveImage(TemplateImageMakerActivity.this, b, saveType);
                    } else {
                        originalPath = watermarkedPath = AppUtils.saveImage(TemplateImageMakerActivity.this, b, saveType);

                    }
                } else {
                    originalPath = watermarkedPath = AppUtils.saveImage(TemplateImageMakerActivity.this, b, saveType);

                }
            }

            if (b != null) {
                b.recycle();
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            progressDialog.dismiss();
            if (!AppUtils.isPremium(TemplateImageMakerActivity.this)) {
                if (showWatermark) {
                    watermarkLayout.setVisibility(View.VISIBLE);
                }
            }

            // An empty path skips the share screen and the interstitial; unlike the PDF task, no
            // toast is shown.
            if (!watermarkedPath.equals("")) {
                Intent intent = new Intent(TemplateImageMakerActivity.this, ShareActivity.class);
                intent.putExtra("Path", watermarkedPath);
                intent.putExtra("is_video", false);
                intent.putExtra("saveType", saveType);
                intent.putExtra("pathWithoutWatermark", originalPath);
                startActivity(intent);

                showInterstitialAd();
            }
        }
    }

    /**
     * Picks the template by categoryName and the index passed in, off the UI thread, then clears
     * the canvas and builds the background and slots on the UI thread.
     */
    private class LoadStickerTask extends AsyncTask<Integer, Integer, Boolean> {
        Template template;
        ArrayList<TemplateSlot> slots;
        private int index;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // This task uses the activity's own progressDialog field.
            progressDialog = new ProgressDialog(TemplateImageMakerActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Integer... args) {
            index = args[0];

            ArrayList<TemplateSet> templatesets = new ArrayList<>();

            // Only the five "Classic" names load a list; any other name leaves the list empty.
            if (categoryName.equals("Classic 1")) {
                templatesets = TemplateProvider.classic1(TemplateImageMakerActivity.this);
            } else if (categoryName.equals("Classic 2")) {
                templatesets = TemplateProvider.classic2(TemplateImageMakerActivity.this);
            } else if (categoryName.equals("Classic 3")) {
                templatesets = TemplateProvider.classic3(TemplateImageMakerActivity.this);
            } else if (categoryName.equals("Classic 4")) {
                templatesets = TemplateProvider.classic4(TemplateImageMakerActivity.this);
            } else if (categoryName.equals("Classic 5")) {
                templatesets = TemplateProvider.classic5(TemplateImageMakerActivity.this);
            }

            // The index must be valid for the chosen list; an empty list or an index of -1 makes
            // get throw.
            template = templatesets.get(index).getTemplate();
            if (templatesets.size() > 0) {
                slots = templatesets.get(index).getSlots();
            }

            return true;

        }

        @Override
        protected void onPostExecute(Boolean loaded) {
            super.onPostExecute(loaded);
            progressDialog.dismiss();
            if (loaded) {
                // Order matters: addFilteredBackground sets widthRatio and heightRatio, which
                // animateSlots and addImageSlot then divide by.
                stickerView.removeAllStickers();
                addFilteredBackground(template, slots);
                animateSlots(slots);
            } else {

                finish();
            }
        }
    }
}
