package ads;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BribeNor.thumbnailmaker.R;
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
        new a4.e_2.a_2(activity, activity.getString(R.string.nativeadd)).c(ad -> {
            nativeAd = ad;
            headline.setText(ad.e());
            body.setText(ad.c());
            callToAction.setText(ad.d());
            adView.setNativeAd(ad);
        }).a().a(new a4.f_2.a_2().c());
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
            nativeAd.a();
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
