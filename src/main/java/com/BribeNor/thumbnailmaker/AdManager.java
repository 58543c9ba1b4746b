/*
 * Lazily creates a single AdManager that wraps the consent platform's ConsentInformation.
 * requestConsentInfoUpdate refreshes the consent state, then loads and shows the consent form when
 * one is required. canRequestAds reports the current state, and BaseActivity.isAdsEnabled relies
 * on it. showConsentForm reopens the privacy options.
 */
package com.BribeNor.thumbnailmaker;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gathers ad consent through the consent platform and tells whether ads may be requested.
 */
public class AdManager {
    /**
     * Built on the first getInstance call; the context passed in later calls is ignored. Access is
     * not synchronized.
     */
    private static AdManager instance;
    private final ConsentInformation consentInformation;

    private AdManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /** Updates the consent state, then shows the consent form if one is required. */
    public void requestConsentInfoUpdate(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // The success path goes on to the form step, and the failure path hands the update error
        // straight to the same listener, so the caller is called back in either case.
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener),
                listener::onConsentFormDismissed);
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    /**
     * Only REQUIRED gives true; both NOT_REQUIRED and UNKNOWN give false.
     */
    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /** Shows the privacy options form. */
    public void showConsentForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // Shows the form whatever isPrivacyOptionsRequired says; the listener hears when it
        // closes.
        UserMessagingPlatform.showPrivacyOptionsForm(activity, listener);
    }
}
