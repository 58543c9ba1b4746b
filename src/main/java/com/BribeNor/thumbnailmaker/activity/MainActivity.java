/*
 * Hosts the home screen in a HomeFragment and runs consent handling and a banner ad at the bottom
 * of the screen. On create it asks AdManager for a consent update, and MobileAds is initialized
 * when ads may be requested, either right away or in the consent callback. The adaptive banner is
 * placed into adContainer only after that container's first layout. Two atomic flags link these
 * steps: adsInitialized makes initialization one-shot, and layoutReady tells initializeAds whether
 * layout has already happened. The activity also turns a scratch-design result into a launch of
 * ThumbnailMakerActivity, and passes back presses and request 1923 on to HomeFragment.
 */
package com.BribeNor.thumbnailmaker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.BribeNor.thumbnailmaker.AdManager;
import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.fragment.HomeFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.FormError;

import ads.NativeAdHolder;
import ads.NativeAdHolderFactory;
import base.BaseActivity;
import database.StickerDatabase;
import locale.LocaleContextWrapper;
import drameria.AppUtils;
import drameria.ThumbnailConstants;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends BaseActivity implements NativeAdHolder.Listener {
    /**
     * Static holder shared by all instances; each onCreate replaces it, and loadConsentForm uses
     * the current one.
     */
    public static NativeAdHolder consentManager;
    private AdManager adManager;
    RelativeLayout adContainer;
    private AdView adView;
    /**
     * Set by the first initializeAds call, so MobileAds.initialize runs at most once per instance.
     */
    private final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    /**
     * Set on the first global layout of adContainer; initializeAds reads it to know whether the
     * container is ready to take the banner.
     */
    private AtomicBoolean layoutReady = new AtomicBoolean(false);

    /**
     * Converts the screen width from pixels to dp and asks for an anchored adaptive banner of that
     * width. For example, 1080 px at density 2.625 gives 1080 / 2.625 = 411.43, truncated to 411
     * dp. The context must be an Activity, since it is cast to reach the window manager.
     */
    public static AdSize getAdSize(Context context) {
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float widthPx = (float) displayMetrics.widthPixels;
        Log.i("AppUtilityMethods", " screen width " + widthPx);
        // Banner size for the screen width in dp
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (widthPx / displayMetrics.density));
    }

    private void initializeAds() {
        // getAndSet checks and sets in one step, so the repeated calls from onCreate and from the
        // consent callback do nothing after the first.
        if (!this.adsInitialized.getAndSet(true)) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // When layout has already happened, the banner is loaded here, because the layout
            // listener acts only on its first call.
            if (this.layoutReady.get()) {
                loadBannerAd();
            }
        }
    }

    /**
     * Consent callback: logs any error as "code: message", starts ads if AdManager now allows
     * requests, and asks HomeFragment to show its privacy option when privacy options are required
     * and the fragment is attached.
     */
    private void onConsentUpdated(FormError consentError) {
        if (consentError != null) {
            Log.e("MyActivity", String.format("%s: %s", new Object[]{Integer.valueOf(consentError.getErrorCode()), consentError.getMessage()}));
        }
        if (this.adManager.canRequestAds()) {
            initializeAds();
        }
        if (this.adManager.isPrivacyOptionsRequired()) {
            HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
            if (homeFragment != null && homeFragment.isAdded()) {
                homeFragment.showPrivacyOption();
            }
        }
    }

    private void loadAdsAfterLayout() {
        // Only the first layout pass counts. Later passes return early because getAndSet has
        // already turned the flag on, although the listener stays registered.
        if (!this.layoutReady.getAndSet(true) && this.adManager.canRequestAds()) {
            loadBannerAd();
        }
    }

    private void showFormError(FormError consentError) {
        if (consentError != null) {
            Toast.makeText(this, consentError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadConsentForm() {
        // Premium users skip the form entirely.
        if (!AppUtils.isPremium(this)) {
            consentManager.load();
            consentManager.show();
        }
    }

    /**
     * Each call creates a new AdView and puts it in place of whatever the container held before.
     * adView then refers to this newest view, and the lifecycle methods pause, resume and destroy
     * that one.
     */
    private void loadBannerAd() {
        this.adView = new AdView(this);
        this.adView.setAdUnitId(getString(R.string.add_id));
        this.adView.setAdSize(getAdSize(this));
        this.adContainer.removeAllViews();
        this.adContainer.addView(this.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // All resources and strings of this activity come from the context returned by
        // LocaleContextWrapper.wrap.
        super.attachBaseContext(LocaleContextWrapper.wrap(context));
    }

    @Override
    public void onFormDismissed() {
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        HomeFragment homeFragment;
        super.onActivityResult(i, i2, intent);
        // -1 is RESULT_OK. Result 1923 is forwarded to HomeFragment only while it is found and
        // isAdded() holds.
        if (i == 1923 && i2 == -1 && (homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName())) != null && homeFragment.isAdded()) {
            homeFragment.onActivityResult(i, i2, intent);
        }
        // Result 1925 carries the chosen canvas settings, which are forwarded unchanged as extras
        // to the editor. Profile picks the global background type: INSIDE_IMAGE, GRADIENT or
        // USER_IMAGE by name, and any other value gives COLOR.
        if (i == 1925 && i2 == RESULT_OK) {
            if (intent != null) {
                String ratio = intent.getStringExtra("Ratio");
                String backgroundName = intent.getStringExtra("BackgroundName");
                String gradient = intent.getStringExtra("Gradient");
                String color = intent.getStringExtra("Color");
                String imagePath = intent.getStringExtra("Image_Path");
                String profile = intent.getStringExtra("Profile");
                if (profile.equals("INSIDE_IMAGE")) {
                    ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.INSIDE_IMAGE;
                } else if (profile.equals("GRADIENT")) {
                    ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.GRADIENT;
                } else if (profile.equals("USER_IMAGE")) {
                    ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.USER_IMAGE;
                } else {
                    ThumbnailConstants.backgroundType = ThumbnailConstants.BackgroundType.COLOR;
                }
                Intent editorIntent = new Intent(this, ThumbnailMakerActivity.class);
                // TemplateId -1 together with Template_Type SCRATCH are the values sent for a
                // design started from these settings.
                editorIntent.putExtra("TemplateId", -1);
                editorIntent.putExtra("Template_Type", "SCRATCH");
                editorIntent.putExtra("Ratio", ratio);
                editorIntent.putExtra("BackgroundName", backgroundName);
                editorIntent.putExtra("Color", color);
                editorIntent.putExtra("Gradient", gradient);
                editorIntent.putExtra("Image_Path", imagePath);
                startActivity(editorIntent);
                resetHomeFragment();
                return;
            }
            // Reached only for result 1925 with RESULT_OK but no data intent.
            Toast.makeText(this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // Back shows the exit dialog while HomeFragment is present and isAdded() holds. Otherwise
        // default back handling runs.
        if (homeFragment == null || !homeFragment.isAdded()) {
            super.onBackPressed();
        } else {
            homeFragment.showExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.adContainer = (RelativeLayout) findViewById(R.id.adContainerView);
        AdManager instance = AdManager.getInstance(getApplicationContext());
        this.adManager = instance;
        // The consent result arrives in onConsentUpdated. The check below starts ads at once when
        // consent stored earlier already allows requests.
        instance.requestConsentInfoUpdate(this, consentError -> onConsentUpdated(consentError));
        if (this.adManager.canRequestAds()) {
            initializeAds();
        }
        // The banner is added only after adContainer has been laid out; see loadAdsAfterLayout.
        this.adContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> loadAdsAfterLayout());
        // Registers the id in testDeviceId as a test device for all ad requests.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(new String[]{getString(R.string.testDeviceId)})).build());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        // The toolbar is set as the action bar and then hidden.
        getSupportActionBar().hide();

        {
            // Built with this activity as its listener. It has to exist before loadConsentForm
            // below calls load() and show() on it.
            consentManager = NativeAdHolderFactory.create(this, this)
                    .build();
        }

        loadConsentForm();

        // Other methods here find HomeFragment by its class name used as the tag.
        showFragment(HomeFragment.class.getName(), null, null);

        StickerDatabase.getInstance(this).getTemplate(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the banner's resources if one was created.
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.resume();
        }
    }

    public void updateAdVisibility(boolean z) {
        // The container is VISIBLE (0) only when the caller asks for it, the activity is in the
        // foreground and the user is not premium. Otherwise it is GONE (8), which also frees its
        // layout space.
        this.adContainer.setVisibility((z && isInForeground() && !AppUtils.isPremium(this)) ? 0 : 8);
    }

    public void requestConsent() {
        // Errors from the form are shown as a short toast.
        this.adManager.showConsentForm(this, formError -> showFormError(formError));
    }
}
