/*
 * Keeps an activity and a listener so that each build() can return a NativeAdHolder for them; code
 * outside the ads package cannot call the holder's package-private constructor.
 */
package ads;

import android.app.Activity;

/**
 * Builds a NativeAdHolder for a screen and its listener.
 */
public class NativeAdHolderFactory {
    private final Activity activity;
    private final NativeAdHolder.Listener listener;

    private NativeAdHolderFactory(Activity activity, NativeAdHolder.Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static NativeAdHolderFactory create(Activity activity, NativeAdHolder.Listener listener) {
        return new NativeAdHolderFactory(activity, listener);
    }

    /**
     * Each call makes a separate holder with its own ad view; nothing is cached.
     */
    public NativeAdHolder build() {
        return new NativeAdHolder(activity, listener);
    }
}
