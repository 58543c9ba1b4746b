/*
 * Stand-in for AdMob's InterstitialAdLoadCallback (shrunk l4.b_2). Callers override the loaded
 * callback either untyped, b(Object), or typed, b(l4.a_2); the first hands on to the second.
 */
package l4;

import a4.l_2;

public abstract class b_2 {

    /** The ad failed to load. */
    public void a(l_2 loadAdError) {
    }

    /** The ad was loaded. */
    public void b(Object interstitialAd) {
        b((a_2) interstitialAd);
    }

    /** The ad was loaded. */
    public void b(a_2 interstitialAd) {
    }
}
