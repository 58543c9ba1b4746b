/*
 * Stand-in for AdMob's AdLoader (shrunk a4.e_2, a_2 is its Builder). Loading hands a stand-in
 * native ad to the listener at once.
 */
package a4;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import p4.b_2;

public class e_2 {
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final c_2 adListener;

    private e_2(NativeAd.OnNativeAdLoadedListener nativeAdListener, c_2 adListener) {
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    /** Loads an ad: the native ad listener gets it, then the ad listener hears it loaded. */
    public void a(f_2 adRequest) {
        nativeAdListener.a(new NativeAd());
        adListener.i();
    }

    public static class a_2 {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private c_2 adListener = new c_2() {
        };

        public a_2(Context context, String adUnitId) {
        }

        /** Native ad listener. */
        public a_2 c(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        /** Native ad options. */
        public a_2 g(b_2 options) {
            return this;
        }

        /** Ad listener. */
        public a_2 e(c_2 listener) {
            adListener = listener;
            return this;
        }

        /** Builds the loader. */
        public e_2 a() {
            return new e_2(nativeAdListener, adListener);
        }
    }
}
