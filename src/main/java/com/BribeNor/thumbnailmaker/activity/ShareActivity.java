/*
 * Shows the result of a save (an image, a PDF or a video), lets the user share it, and hosts a
 * rating panel, a feedback panel and ads. onCreate reads from the launching intent the output
 * path, the save type, a video flag and the path of an unwatermarked copy, then shows one of three
 * preview views. A premium purchase comes back through onActivityResult, which copies the clean
 * file over the shown one, deletes the clean file and refreshes the preview. Feedback actions are
 * launched with a request code whose return sets a preference; checkFeedBackDismissSetting reads
 * it, also from onResume, to swap the feedback panel for the more-apps ad.
 */
package com.BribeNor.thumbnailmaker.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.thumbnailmaker.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.msl.iaplibrary.activity.PurchasePremiumActivity;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.ImageType;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import drameria.AppUtils;
import drameria.HelpResources;
import drameria.PulseAnimator;

import java.io.File;
import java.io.IOException;

import locale.LocaleContextWrapper;

import ads.NativeAdHolder;

import base.BaseActivity;

public class ShareActivity extends BaseActivity {
    /**
     * Path of the saved output; it is previewed, shared, measured for the details label, and
     * overwritten by the clean copy after a purchase.
     */
    private String filePath;
    /**
     * Compared only against "PDF"; any other value takes the image path, both for preview and for
     * sharing.
     */
    private String saveType;
    /**
     * Path of the copy without a watermark, replaced in onCreate by the intent extra; it is the
     * source for the copy made after a purchase.
     */
    private String pathWithoutWatermark = "";
    @BindView(R.id.tvAskTitle)
    TextView tvAskTitle;
    @BindView(R.id.information1)
    TextView information1;
    @BindView(R.id.information2)
    TextView information2;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.pdfview)
    ImageView pdfview;
    @BindView(R.id.premium)
    ImageView premium;
    @BindView(R.id.imageView)
    SubsamplingScaleImageView imageView;
    @BindView(R.id.txt_imageDetails)
    TextView txt_imageDetails;
    @BindView(R.id.layout_video_view)
    RelativeLayout layout_video_view;
    @BindView(R.id.video_loader)
    VideoView mVideoView;
    @BindView(R.id.icon_video_play)
    ImageView mPlayView;
    @BindView(R.id.lay_RemoveWatermark)
    RelativeLayout lay_RemoveWatermark;
    private PulseAnimator pulseAnimator;
    @BindView(R.id.feedbackLayout)
    LinearLayout feedbackLayout;
    @BindView(R.id.rateClick)
    LinearLayout rateclick;
    @BindView(R.id.badImage)
    ImageView badImage;
    @BindView(R.id.goodImage)
    ImageView goodImage;
    @BindView(R.id.excellentImage)
    ImageView excellentImage;
    @BindView(R.id.rateimage)
    ImageView rateImage;
    @BindView(R.id.rateText)
    TextView rateText;
    @BindView(R.id.badText)
    TextView badText;
    @BindView(R.id.goodText)
    TextView goodText;
    @BindView(R.id.excellentText)
    TextView excellentText;
    @BindView(R.id.more_apps)
    RelativeLayout moreAppsLayout;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    AdView adView;
    @BindView(R.id.lay_bottom)
    LinearLayoutCompat lay_bottom;
    LinearLayoutCompat helpAndFeedbackLayout;
    /**
     * Chosen once in onCreate from the "is_video" extra; when true, the PDF and image previews and
     * the remove-watermark banner are all skipped.
     */
    boolean isVideo = false;
    /**
     * Index 0, 1 or 2 of the chosen face; it indexes every HelpResources array and selects the
     * rateClick action. The details stay hidden until a face is tapped, so the initial 0 has no
     * visible effect.
     */
    int ratingIndex = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context with LocaleContextWrapper before the activity gets it, so
        // resource lookups here go through that wrapper.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    public void openMainActivity() {
        Intent homeIntent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
        // activities above it are closed, instead of a new copy being stacked.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
    }

    /**
     * Tries three deletions in turn, each only if the file still exists: the plain path, then the
     * canonical path, then Context.deleteFile on the bare name. The return value is the result of
     * the last attempt made.
     */
    private boolean deleteMediaFile(Uri uri) {
        boolean deleted = false;
        try {
            File file = new File(uri.getPath());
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
            // Asks the media scanner to rescan the path so gallery listings drop the deleted file.
            // This happens even when every delete failed.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            // Any failure, such as a null path from the URI, gives a toast, and false is returned
            // unless an earlier delete had already succeeded.
            Toast.makeText(ShareActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
        return deleted;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9999 is the code used by sendFeedbackEmail and openPlayStoreRating. Returning from
        // either counts as feedback given, and the panels are then re-evaluated.
        if (requestCode == 9999) {
            preferencesEditor.putBoolean("helpAndFeedback", true);
            preferencesEditor.apply();
            checkFeedBackDismissSetting();
        }
        // 1923 is the code used by both premium launch points. Nothing changes unless the user is
        // premium on return, so a cancelled purchase leaves the watermarked file in place.
        if (requestCode == 1923) {
            if (AppUtils.isPremium(this)) {
                adView.setVisibility(View.GONE);
                lay_bottom.setVisibility(View.GONE);
                // The PDF branch previews the first page of the unwatermarked file, puts it in the
                // place of the file at filePath and deletes the clean source.
                if (saveType.equals("PDF")) {
                    try {
                        PDDocument document = PDDocument.load(new File(pathWithoutWatermark));
                        PDFRenderer renderer = new PDFRenderer(document);
                        // Renders page index 0 at scale 1.0 as an RGB bitmap. It is read from the
                        // clean file before that file is copied and deleted.
                        Bitmap bitmap = renderer.renderImage(0, 1.0f, ImageType.RGB);
                        pdfview.setImageBitmap(bitmap);
                        document.close();
                        AppUtils.copyFile(ShareActivity.this, new File(pathWithoutWatermark), new File(filePath));
                        Uri imageContentUri = Uri.fromFile(new File(pathWithoutWatermark));
                        deleteMediaFile(imageContentUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // The copy runs before the preview reload and before the deletion:
                        // setImage must read the new content at filePath, and deleting first would
                        // leave nothing to copy.
                        AppUtils.copyFile(ShareActivity.this, new File(pathWithoutWatermark), new File(filePath));
                        Uri imageUri = (Uri.fromFile(new File(filePath)));
                        imageView.setImage(ImageSource.uri(imageUri));
                        Uri imageContentUri = Uri.fromFile(new File(pathWithoutWatermark));
                        deleteMediaFile(imageContentUri);
                    } catch (Error | Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The play icon shows exactly while playback is paused, so it always reflects the state the
     * next tap will leave.
     */
    private void toggleVideoPlayback() {
        if (mVideoView.isPlaying()) {
            mPlayView.setVisibility(View.VISIBLE);
            mVideoView.pause();
        } else {
            mPlayView.setVisibility(View.GONE);
            mVideoView.start();
        }
    }

    /**
     * A single handler for the listed ids. Each of the three face buttons sets ratingIndex and
     * then fills the shared details views from the HelpResources arrays at that index, so each
     * array needs at least three entries.
     */
    @OnClick({R.id.bad, R.id.excellent, R.id.fabBack, R.id.fabDone, R.id.good, R.id.more_apps, R.id.premium, R.id.rateClick, R.id.share})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabDone:
                openMainActivity();
                break;
            case R.id.fabBack:
                onBackPressed();
                break;
            case R.id.share:
                // Picks the share helper by saveType. Video output is not a PDF, so it is shared
                // through shareImage.
                if (saveType.equals("PDF")) AppUtils.sharePdf(ShareActivity.this, filePath);
                else AppUtils.shareImage(ShareActivity.this, filePath);
                break;
            case R.id.premium:
                Intent intent = new Intent(this, PurchasePremiumActivity.class);
                intent.putExtra("fromActivity", "NoDialog");
                // Opens the purchase screen with the same code as the remove-watermark banner, so
                // both routes end in the same swap in onActivityResult.
                startActivityForResult(intent, 1923);
                break;
            case R.id.more_apps:
                openDeveloperPage();
                break;
            case R.id.bad:
                ratingIndex = 0;
                // Reset-and-highlight runs before the details become visible, so only the tapped
                // face stays coloured.
                updateRatingViews();
                setRatingDetailsVisible(true);
                information1.setText(HelpResources.helpLabels[ratingIndex]);
                information2.setText(HelpResources.shareLabels[ratingIndex]);
                rateImage.setImageResource(HelpResources.helpIcons[ratingIndex]);
                rateText.setText(HelpResources.rateLabels[ratingIndex]);
                rateclick.setBackgroundResource(HelpResources.boxIcons[ratingIndex]);
                break;
            case R.id.good:
                ratingIndex = 1;
                updateRatingViews();
                setRatingDetailsVisible(true);
                information1.setText(HelpResources.helpLabels[ratingIndex]);
                information2.setText(HelpResources.shareLabels[ratingIndex]);
                rateImage.setImageResource(HelpResources.helpIcons[ratingIndex]);
                rateText.setText(HelpResources.rateLabels[ratingIndex]);
                rateclick.setBackgroundResource(HelpResources.boxIcons[ratingIndex]);
                break;
            case R.id.excellent:
                ratingIndex = 2;
                updateRatingViews();
                setRatingDetailsVisible(true);
                information1.setText(HelpResources.helpLabels[ratingIndex]);
                information2.setText(HelpResources.shareLabels[ratingIndex]);
                rateImage.setImageResource(HelpResources.helpIcons[ratingIndex]);
                rateText.setText(HelpResources.rateLabels[ratingIndex]);
                rateclick.setBackgroundResource(HelpResources.boxIcons[ratingIndex]);
                break;
            case R.id.rateClick:
                // Index 0 sends a help email and index 1 a suggestion email, both to the support
                // address; index 2 opens the store page. Each is started for result with 9999.
                switch (ratingIndex) {
                    case 0:
                        sendFeedbackEmail(ShareActivity.this, getString(R.string.app_name) + " ", getResources().getString(R.string.txt_help), getString(R.string.emailSupport), getResources().getString(R.string.help));
                        break;
                    case 1:
                        sendFeedbackEmail(ShareActivity.this, getString(R.string.app_name) + " ", getResources().getString(R.string.freedback), getString(R.string.emailSupport), getResources().getString(R.string.suggestion));
                        break;
                    case 2:
                        openPlayStoreRating(ShareActivity.this);
                        break;
                }
                break;

        }
    }

    public void updateAdVisibility() {
        // Shows the banner only while a network is available. It is called only for non-premium
        // users, after the ad request.
        if (AppUtils.isNetworkAvailable(this))
            adView.setVisibility(View.VISIBLE);
        else
            adView.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Binding has to come before any use of a @BindView field; the tint on the next line would
        // otherwise hit a null view.
        ButterKnife.bind(this);
        rateImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        filePath = getIntent().getStringExtra("Path");
        isVideo = getIntent().getExtras().getBoolean("is_video");
        saveType = getIntent().getStringExtra("saveType");
        pathWithoutWatermark = getIntent().getStringExtra("pathWithoutWatermark");

        pulseAnimator = PulseAnimator.getInstance();


        adView = findViewById(R.id.adView);
        // Ads are requested only for non-premium users. Premium users never load one, and the
        // bottom bar holding the more-apps slot is hidden below.
        if (!AppUtils.isPremium(this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            updateAdVisibility();
        }
        helpAndFeedbackLayout = findViewById(R.id.lay_helpAndFeedback);
        if (!AppUtils.isPremium(this)) {
            if (MainActivity.consentManager != null) {
               // The ad view belongs to the shared consentManager and is removed again in
               // onDestroy, because a view can have only one parent at a time.
               moreAppsLayout.addView(MainActivity.consentManager.getAdView());
            }
        } else {
            lay_bottom.setVisibility(View.GONE);
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // One editor is kept for the activity's life and reused by onActivityResult to write the
        // feedback flag.
        preferencesEditor = preferences.edit();
        if (isVideo) {
            imageView.setVisibility(View.GONE);
            layout_video_view.setVisibility(View.VISIBLE);
            pdfview.setVisibility(View.GONE);

            // The listeners are set before setVideoPath so the prepared, completion and error
            // events of the first load are all caught.
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    fitVideoToLayout(mp);
                }
            });

            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    resetVideo();
                }
            });

            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false leaves error handling to VideoView's default behaviour.
                    return false;
                }
            });

            final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    toggleVideoPlayback();
                    return true;
                }
            });

            mVideoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    // The touch listener consumes every event, so the VideoView itself never
                    // reacts to touches. Only a confirmed single tap, via the detector, toggles
                    // playback.
                    return true;
                }
            });

            layout_video_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs once. The path is set only after layout, so that fitVideoToLayout,
                    // called from onPrepared, reads a measured width and height of
                    // layout_video_view.
                    layout_video_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mVideoView.setVideoPath(filePath);
                    mVideoView.requestFocus();
                }
            });

            try {
                MediaMetadataRetriever meta = new MediaMetadataRetriever();
                meta.setDataSource(filePath);
                int videoWidth = Integer.parseInt(meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int videoHeight = Integer.parseInt(meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                meta.release();
                File file = new File(filePath);
                // Integer division gives whole kilobytes rounded down; for example 1500 bytes
                // shows as 1 kb, and anything under 1024 bytes shows as 0 kb.
                long filelength = file.length() / 1024;
                txt_imageDetails.setText("MP4 - " + videoWidth + "*" + videoHeight + " Size - " + filelength + " kb");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (saveType.equals("PDF")) {
                imageView.setVisibility(View.GONE);
                layout_video_view.setVisibility(View.GONE);
                pdfview.setVisibility(View.VISIBLE);
                try {
                    PDDocument document = PDDocument.load(new File(filePath));
                    PDFRenderer renderer = new PDFRenderer(document);
                    // Only the first page is previewed. A load or render failure leaves pdfview
                    // empty but still shows the size label.
                    Bitmap bitmap = renderer.renderImage(0, 1.0f, ImageType.RGB);
                    pdfview.setImageBitmap(bitmap);
                    document.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    File file = new File(filePath);
                    long filelength = file.length() / 1024;
                    txt_imageDetails.setText("PDF Size - " + filelength + " kb");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                imageView.setVisibility(View.VISIBLE);
                layout_video_view.setVisibility(View.GONE);
                pdfview.setVisibility(View.GONE);
                try {
                    Uri imageUri = (Uri.fromFile(new File(filePath)));
                    imageView.setImage(ImageSource.uri(imageUri));
                } catch (Error | Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.error).toString(), Toast.LENGTH_SHORT).show();
                    // If the image cannot be set, the screen closes after the toast. The label
                    // step below still runs on this instance before the activity goes away.
                    finish();
                }
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decoding bounds only fills outWidth and outHeight without allocating the
                    // pixels, so large images cost no bitmap memory here.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    int picWidth = options.outWidth;
                    int picHeight = options.outHeight;
                    File file = new File(filePath);
                    long filelength = file.length() / 1024;
                    // The format label comes from the path suffix alone: anything not ending in
                    // "png" is labelled JPEG.
                    if (filePath.endsWith("png"))
                        txt_imageDetails.setText("PNG - " + picWidth + "*" + picHeight + " Size - " + filelength + " kb");
                    else
                        txt_imageDetails.setText("JPEG - " + picWidth + "*" + picHeight + " Size - " + filelength + " kb");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The remove-watermark banner shows only for non-premium users when a separate clean
            // path was passed in; video output never reaches this check.
            if (pathWithoutWatermark.equals("") || AppUtils.isPremium(this)) {
                lay_RemoveWatermark.setVisibility(View.GONE);
            } else {
                lay_RemoveWatermark.setVisibility(View.VISIBLE);
            }
        }

        // Hidden until a face is tapped, so the rate button cannot fire on the default index
        // before a choice is made.
        setRatingDetailsVisible(false);

        // The three face pulses start 90 ms after creation, posted to badImage's queue.
        badImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulseAnimator.playPulse(badImage, null);
                pulseAnimator.playPulse(goodImage, null);
                pulseAnimator.playPulse(excellentImage, null);
            }
        }, 90);

        lay_RemoveWatermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareActivity.this, PurchasePremiumActivity.class);
                intent.putExtra("fromActivity", "NoDialog");
                startActivityForResult(intent, 1923);
            }
        });

    }

    private void resetVideo() {
        mPlayView.setVisibility(View.VISIBLE);
        // On completion the icon comes back and the position returns to 0, so the next tap replays
        // from the start.
        layout_video_view.invalidate();
        mVideoView.seekTo(0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the consentManager's shared ad view so another screen can add it; it cannot be
        // attached to a second parent while it still belongs to this one.
        moreAppsLayout.removeAllViews();
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the shared ad only when it is not already loaded, then re-applies panel
        // visibility. That covers returns from other screens as well as first display.
        if (MainActivity.consentManager != null) {
            if(!MainActivity.consentManager.isLoaded()) {
                MainActivity.consentManager.reset();
                MainActivity.consentManager.load();
            }
        }
        checkFeedBackDismissSetting();
    }

    /**
     * Fits the video inside the layout without distortion by matching whichever side is the
     * limiting one. Example: 1920×1080 video (ratio 1.78) in a 1000×1000 layout (ratio 1.0) is
     * wider, so it becomes 1000×562; 1080×1920 (ratio 0.5625) becomes 562×1000.
     */
    private void fitVideoToLayout(MediaPlayer mp) {
        float videoWidth = mp.getVideoWidth();
        float videoHeight = mp.getVideoHeight();
        float videoProportion = videoWidth / videoHeight;

        int screenWidth = layout_video_view.getWidth();
        int screenHeight = layout_video_view.getHeight();
        float screenProportion = (float) screenWidth / (float) screenHeight;

        ViewGroup.LayoutParams videoViewLayoutParams = mVideoView.getLayoutParams();
        if (videoProportion > screenProportion) {
            videoViewLayoutParams.width = screenWidth;
            videoViewLayoutParams.height = (int) ((float) screenWidth / videoProportion);
        } else {
            videoViewLayoutParams.width = (int) (videoProportion * (float) screenHeight);
            videoViewLayoutParams.height = screenHeight;
        }
        mVideoView.setLayoutParams(videoViewLayoutParams);
        // Preparation starts playback automatically, so the play icon is hidden here to match.
        mPlayView.setVisibility(View.INVISIBLE);
        mVideoView.start();
    }

    /**
     * Before feedback is recorded, the help panel shows and the more-apps slot is hidden.
     * Afterwards the help panel is hidden, and the slot shows only for a non-premium user with a
     * network, an existing consentManager and a loaded ad.
     */
    private void checkFeedBackDismissSetting() {
        if (preferences.getBoolean("helpAndFeedback", false)) {
            if (!(AppUtils.isPremium(this)) && AppUtils.isNetworkAvailable(this)){
                if(MainActivity.consentManager!=null) {
                    if(MainActivity.consentManager.isLoaded()) {
                        moreAppsLayout.setVisibility(View.VISIBLE);
                    } else {
                        moreAppsLayout.setVisibility(View.GONE);
                    }
                    helpAndFeedbackLayout.setVisibility(View.GONE);
                } else {
                    moreAppsLayout.setVisibility(View.GONE);
                    helpAndFeedbackLayout.setVisibility(View.GONE);
                }
            } else {
                helpAndFeedbackLayout.setVisibility(View.GONE);
                moreAppsLayout.setVisibility(View.GONE);
            }
        } else {
            moreAppsLayout.setVisibility(View.GONE);
            helpAndFeedbackLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The heading goes into the mail subject and the subject argument into the body text. An
     * ACTION_SENDTO mailto intent limits the chooser to email apps, and the 9999 result marks
     * feedback as given.
     */
    public void sendFeedbackEmail(Context context, String heading, String subject, String emailID, String title) {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailID, null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, heading);
            emailIntent.putExtra(Intent.EXTRA_TEXT, subject);
            startActivityForResult(Intent.createChooser(emailIntent, title), 9999);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void openPlayStoreRating(Context context) {
        // Builds the store details address from this app's own package name, so it points at
        // whichever package is installed.
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivityForResult(myAppLinkToMarket, 9999);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles both info lines and the rate button together, so the details never appear half
     * shown.
     */
    private void setRatingDetailsVisible(boolean show) {
        information1.setVisibility(show ? View.VISIBLE : View.GONE);
        information2.setVisibility(show ? View.VISIBLE : View.GONE);
        rateclick.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Every face is first set back to its plain drawable and black text, then only the one at
     * ratingIndex gets its highlighted drawable and box colour.
     */
    private void updateRatingViews() {
        badImage.setImageResource(R.drawable.badsmile);
        goodImage.setImageResource(R.drawable.good);
        excellentImage.setImageResource(R.drawable.excellent);

        badText.setTextColor(ContextCompat.getColor(this, R.color.black));
        goodText.setTextColor(ContextCompat.getColor(this, R.color.black));
        excellentText.setTextColor(ContextCompat.getColor(this, R.color.black));

        if (ratingIndex == 0) {
            badImage.setImageResource(R.drawable.badsmile1);
            badText.setTextColor(ContextCompat.getColor(this, R.color.box1));
        } else if (ratingIndex == 1) {
            goodImage.setImageResource(R.drawable.good1);
            goodText.setTextColor(ContextCompat.getColor(this, R.color.box2));
        } else if (ratingIndex == 2) {
            excellentImage.setImageResource(R.drawable.excellent1);
            excellentText.setTextColor(ContextCompat.getColor(this, R.color.box3));
        }
    }

    private void openDeveloperPage() {
        // The developer id comes from the moreApp string resource and is appended unencoded to the
        // store's developer-page address.
        String developerName = getResources().getString(R.string.moreApp);
        String url = "https://play.google.com/store/apps/developer?id=" + developerName;
        Intent mIntent = new Intent(android.content.Intent.ACTION_VIEW);
        mIntent.setData(Uri.parse(url));
        startActivity(mIntent);
    }
}
