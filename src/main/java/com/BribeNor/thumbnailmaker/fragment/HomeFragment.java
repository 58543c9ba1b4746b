/*
 * Home screen fragment that routes taps on its tiles to the background gallery, template, shape,
 * draft and folder screens, opens the privacy page or consent prompt, and drives the premium link.
 * It also runs ads: an interstitial is loaded into a field and reloaded from its callbacks, and
 * native ads are loaded into the exit dialog's adLayout. Before a new native ad is stored, the
 * previous one is stopped and destroyed. The host's ad container is shown in onCreateView and
 * hidden again in onResume for premium users, with the host dispatched on MainActivity or
 * SubActivity. showExitDialog builds the dialog lazily through createExitDialog on first use.
 */
package com.BribeNor.thumbnailmaker.fragment;

import com.google.android.gms.ads.VideoOptions;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.activity.FolderActivity;
import com.BribeNor.thumbnailmaker.activity.MainActivity;
import com.BribeNor.thumbnailmaker.base.SubActivity;
import com.BribeNor.thumbnailmaker.shaptemplates.ui.ShapeTemplateCategoryActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.msl.backgroundGallery.activity.BackgroundGalleryActivity;
import com.msl.iaplibrary.activity.PurchasePremiumActivity;

import java.util.List;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import drameria.AppUtils;

public class HomeFragment extends Fragment {

    public static String[] categories = {"Festival"};
    /**
     * Holds the latest loaded interstitial. It is set only from the load callback and reset to
     * null after a failed load, a dismissal or a failed show.
     */
    protected InterstitialAd interstitialAd;
    TextView premiumText;
    /**
     * Assigned in createExitDialog from the dialog layout, so it stays null until the exit dialog
     * is first built. Every call to loadNativeAd in this class comes after that assignment, and
     * the load callback writes into it.
     */
    RelativeLayout adLayout;
    // ad
    private NativeAd nativeAd;
    AlertDialog promptDialog = null;
    /**
     * Null until createExitDialog runs. showExitDialog uses null versus isShowing() to choose
     * between building, reloading or returning.
     */
    AlertDialog exitDialog = null;
    @BindView
    RelativeLayout mCreatePoster;
    @BindView
    RelativeLayout mDesignerPoster;
    @BindView
    RelativeLayout mShapePictureDesigner;
    @BindView
    RelativeLayout mMyTemplates;
    @BindView
    TextView txt_privacy;
    @BindView
    RelativeLayout mMyCreation;
    @BindView
    TextView tvPrivacyOption;

    /**
     * Requests an interstitial with the add_idntra unit id, but premium users return at once. On a
     * failed load the field is cleared, and if AppUtils.isNetworkAvailable reports a network the
     * method calls itself again. Each failure while online therefore starts a new request.
     */
    private void loadInterstitialAd() {

        if (AppUtils.isPremium(getActivity())) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        String adUnitId = getResources().getString(R.string.add_idntra);
        InterstitialAd.load(getActivity(), adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                interstitialAd = null;
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    loadInterstitialAd();
                }
            }

            @Override
            public void onAdLoaded(Object o) {
                onInterstitialLoaded((InterstitialAd) o);
            }

            // The loaded ad is kept in the field. Callback onAdClicked reloads but keeps the current
            // reference, onAdDismissedFullScreenContent drops it and reloads, and
            // onAdFailedToShowFullScreenContent drops it without reloading.
            public void onInterstitialLoaded(InterstitialAd intAd) {
                super.onAdLoaded(intAd);
                interstitialAd = intAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        interstitialAd = null;
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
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
     * Looks up every asset view inside adView by id, fills text and images from nativeAd, and
     * registers the ad with setNativeAd at the end. Optional assets are hidden when null: the icon
     * with GONE, and price, store, rating and advertiser with INVISIBLE, so those keep their space
     * in the layout.
     */
    private void populateNativeAdView(NativeAd nativeAd,
                                      NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // When getMediaContent().hasVideoContent() is true the media view is used and the image view hidden. Otherwise the
        // first image, if any, fills the image view.
        if (nativeAd.getMediaContent().hasVideoContent()) {
            // Add the media view to this layout.
            adView.setMediaView(mediaView);

            // Hide the image view.
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAd.getImages();
            // With a null or empty image list, the image view is left without a drawable.
            if (images != null && images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // render price
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        //render store
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        // render star rating
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(
                    nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // render advertiser
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(
                    nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // The ad is registered last, after every asset view has been attached and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Builds an AdLoader for the nativeadd unit with sound-on video and loads one native ad. Each
     * loaded ad is inflated into a fresh ad_unified1 view that becomes the only child of adLayout.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(),
                getString(R.string.nativeadd));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                // The load can finish after getActivity() returns null. In that case the new ad is dropped
                // without being inflated or stored.
                if (getActivity() == null) {
                    // act is null
                    return;
                }
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(
                        R.layout.ad_unified1, null);
                // The old ad is released before the new one is stored. Its video is stopped when
                // it has video content and its playback state equals 1, then destroy() runs and
                // the field is cleared.
                if (HomeFragment.this.nativeAd != null) {
                    if (HomeFragment.this.nativeAd.getMediaContent().getVideoController().hasVideoContent() && HomeFragment.this.nativeAd.getMediaContent().getVideoController().getPlaybackState() == 1) {
                        HomeFragment.this.nativeAd.getMediaContent()
                                .getVideoController()
                                .stop();
                    }

                    HomeFragment.this.nativeAd.destroy();
                    HomeFragment.this.nativeAd = null;
                }

                HomeFragment.this.nativeAd = nativeAd;
                populateNativeAdView(HomeFragment.this.nativeAd, adView);
                // Clearing adLayout first leaves only the newest ad view in it, not one view per
                // load.
                adLayout.removeAllViews();
                adLayout.addView(adView);
            }
        });

        // setStartMuted(false) makes video ads begin with sound.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        // Every override only delegates to the superclass. A failed native load is therefore not
        // retried, unlike the interstitial.
        builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdSwipeGestureClicked() {
                        super.onAdSwipeGestureClicked();
                    }
                }).build().loadAd(
                new AdRequest.Builder().build()
        );
    }

    /**
     * For premium users, relabels the premium link with managePurchase and asks the host to hide
     * its ad container. Hosts other than MainActivity or SubActivity are left as they are.
     * Non-premium users see no change here. premiumText is already set because onCreateView runs
     * before onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isPremium(getActivity())) {
            premiumText.setText(
                    getActivity().getResources()
                            .getString(R.string.managePurchase)
            );
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).updateAdVisibility(false);
            } else if (getActivity() instanceof SubActivity) {
                ((SubActivity) getActivity()).setAdContainerVisible(false);
            }

        }
    }

    /**
     * Three cases. With no dialog yet, one is built, and createExitDialog starts the native load
     * itself. A dialog that is already showing makes the method return. A built but hidden dialog
     * reloads the native ad, or hides adLayout for premium users, before show() is called again.
     */
    public void showExitDialog() {
        if (exitDialog == null || exitDialog.isShowing()) {
            if (exitDialog == null) {
                createExitDialog();
            } else {
                return;
            }
        } else {
            if (!AppUtils.isPremium(getActivity())) {
                loadNativeAd();
            } else {
                adLayout.setVisibility(View.GONE);
            }
        }
        exitDialog.show();
    }

    /**
     * Builds a non-cancelable dialog from dialogexit1, so it closes only through its yes or cancel
     * buttons. adLayout is taken from this dialog view. Both buttons stop and destroy the current
     * native ad and empty adLayout before dismissing; yes also finishes the host activity.
     */
    public void createExitDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setCancelable(false);

        View dialogView = View.inflate(getActivity(), R.layout.dialogexit1, null);

        dialogBuilder.setView(dialogView);

        View yesButton = (RelativeLayout) dialogView.findViewById(R.id.yes);
        View noButton = (RelativeLayout) dialogView.findViewById(R.id.cancel);
        adLayout = dialogView.findViewById(R.id.adlayout);

        if (!AppUtils.isPremium(getActivity())) {
            loadNativeAd();
        } else {
            adLayout.setVisibility(View.GONE);
        }

        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Releases the native ad in the same way as loadNativeAd's callback, so the closed
                // dialog keeps no live ad.
                if (nativeAd != null) {
                    if (nativeAd.getMediaContent().getVideoController().hasVideoContent() && nativeAd.getMediaContent().getVideoController().getPlaybackState() == 1) {
                        nativeAd.getMediaContent()
                                .getVideoController()
                                .stop();
                    }

                    nativeAd.destroy();
                    nativeAd = null;
                }

                adLayout.removeAllViews();
                // Dismiss before the null check so the dialog closes even when getActivity() returns null.
                exitDialog.dismiss();
                if (getActivity() == null) {
                    // activity is null
                    return;
                }
                // Finishes the host activity, running any shared-element return transition first.
                getActivity().supportFinishAfterTransition();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (nativeAd != null) {
                    if (nativeAd.getMediaContent().getVideoController().hasVideoContent() && nativeAd.getMediaContent().getVideoController().getPlaybackState() == 1) {
                        nativeAd.getMediaContent()
                                .getVideoController()
                                .stop();
                    }

                    nativeAd.destroy();
                    nativeAd = null;
                }

                adLayout.removeAllViews();
                exitDialog.dismiss();
            }
        });
        // exitDialog is assigned only here. The button handlers read the field when clicked, and
        // by then it is non-null.
        exitDialog = dialogBuilder.create();
    }

    /**
     * tvPrivacyOption is bound in onCreateView, so this works only after the view has been
     * created.
     */
    public void showPrivacyOption() {
        tvPrivacyOption.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1923 is the request code the premium link uses in onCreateView. On return the label
        // switches to managePurchase if the user is now premium, whatever resultCode is. Other
        // codes go to the superclass.
        if (requestCode == 1923) {
            if (AppUtils.isPremium(getActivity())) {
                premiumText.setText(
                        getResources()
                                .getString(R.string.managePurchase)
                );
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shared handler for the tiles and privacy links. The cases that open a screen set nextIntent
     * and break to the single startActivity at the end; cases needing other handling return early.
     */
    @OnClick
    void onClick(View v) {
        Intent nextIntent;
        switch (v.getId()) {
            case R.id.mCreatePoster:
                nextIntent = new Intent(getActivity(), BackgroundGalleryActivity.class);
                // Background fields are passed as empty strings and the ratio string as-is. This
                // flow starts through getActivity() with code 1925, not through this fragment's
                // startActivityForResult.
                nextIntent.putExtra("Ratio", "3:4-0:0");
                nextIntent.putExtra("BackgroundName", "");
                nextIntent.putExtra("Color", "");
                nextIntent.putExtra("Gradient", "");
                nextIntent.putExtra("Image_Path", "");
                nextIntent.putExtra("OpenRatio", "Open");
                getActivity().startActivityForResult(nextIntent, 1925);
                return;
            case R.id.mDesignerPoster:
                nextIntent = new Intent(getActivity(), TemplateCategoryActivity.class);
                break;
            case R.id.mShapePictureDesigner:
                nextIntent = new Intent(getActivity(), ShapeTemplateCategoryActivity.class);
                break;
            case R.id.mMyTemplates:
                nextIntent = new Intent(getActivity(), MyDesignTemplateActivity.class);
                break;
            case R.id.mMyCreation:
                nextIntent = new Intent(getActivity(), FolderActivity.class);
                break;
            // This case relies on the host being MainActivity, since requestConsent is called on
            // that type.
            case R.id.tvPrivacyOption:
                ((MainActivity) getActivity()).requestConsent();
                return;
            case R.id.txt_privacy:
                Uri webpage = Uri.parse(getResources().getString(R.string.privacyPolicyUrl));
                nextIntent = new Intent(Intent.ACTION_VIEW, webpage);
                // When no installed app can handle the view intent for the policy URL, nothing is
                // started.
                if (nextIntent.resolveActivity(
                        getActivity()
                                .getPackageManager()
                ) != null) {
                    startActivity(nextIntent);
                }
                return;
            // Clicks from any other view are ignored.
            default:
                return;
        }
        startActivity(nextIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ad container is shown on every view creation. onResume hides it again for premium users.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateAdVisibility(true);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setAdContainerVisible(true);
        }
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        // Binding fills the @BindView fields through HomeFragment_ViewBinding, so the
        // setOnClickListener calls below depend on it having run.
        ButterKnife.bind(this, view);

        // A new interstitial load starts each time the view is created.
        loadInterstitialAd();
        premiumText = view.findViewById(R.id.txt_gopremium);
        premiumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iap = new Intent(getActivity(), PurchasePremiumActivity.class);
                iap.putExtra("fromActivity", "NoDialog");
                // Started from the fragment with code 1923, so the result returns to this
                // fragment's onActivityResult.
                startActivityForResult(iap, 1923);
            }
        });
        TextView txt_tmakerTitle = view.findViewById(R.id.tvTMakerTitle);
        Typeface titleFont = Typeface.createFromAsset(
                getActivity().getAssets(),
                "Reey-Regular.otf"
        );
        txt_tmakerTitle.setTypeface(titleFont);
        // A view holds one click listener, so these calls replace the DebouncingOnClickListener
        // the binding attached. Taps then reach onClick directly, without debouncing.
        mCreatePoster.setOnClickListener(this::onClick);
        mDesignerPoster.setOnClickListener(this::onClick);
        mShapePictureDesigner.setOnClickListener(this::onClick);
        mMyTemplates.setOnClickListener(this::onClick);
        txt_privacy.setOnClickListener(this::onClick);
        mMyCreation.setOnClickListener(this::onClick);
        tvPrivacyOption.setOnClickListener(this::onClick);
        return view;
    }
}
