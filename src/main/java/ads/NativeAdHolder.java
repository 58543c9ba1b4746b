package ads;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BribeNor.thumbnailmaker.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Loads one native ad into its own ad view (headline, body, call to action). show() reveals the
 * loaded view wherever a screen has put it; it opens no dialog.
 */
public class NativeAdHolder {
    private final Activity activity;
    private final Listener listener;
    private final NativeAdView adView;
    private final TextView headline;
    private final TextView body;
    private final Button callToAction;
    private NativeAd nativeAd;

    public interface Listener {
        void onFormDismissed();
    }

    NativeAdHolder(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        adView = new NativeAdView(activity, null);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        headline = new TextView(activity);
        body = new TextView(activity);
        callToAction = new Button(activity);
        content.addView(headline);
        content.addView(body);
        content.addView(callToAction);
        adView.addView(content);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setVisibility(View.GONE);
    }

    public void load() {
        new AdLoader.Builder(activity, activity.getString(R.string.nativeadd)).forNativeAd(ad -> {
            nativeAd = ad;
            headline.setText(ad.getHeadline());
            body.setText(ad.getBody());
            callToAction.setText(ad.getCallToAction());
            adView.setNativeAd(ad);
        }).build().loadAd(new AdRequest.Builder().build());
    }

    public boolean isLoaded() {
        return nativeAd != null;
    }

    /** Reveals the ad view once an ad is loaded. */
    public void show() {
        if (isLoaded()) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    /** Drops the ad and hides its view; a shown ad counts as dismissed. */
    public void reset() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (adView.getVisibility() == View.VISIBLE) {
            adView.setVisibility(View.GONE);
            listener.onFormDismissed();
        }
    }

    public View getAdView() {
        return adView;
    }
}
