/*
 * Stand-in for AdMob's NativeAdOptions (shrunk p4.b_2, a_2 is its Builder). The stand-in native ad
 * has no video, so the options change nothing.
 */
package p4;

import a4.x_2;

public class b_2 {

    public static class a_2 {
        /** Video options. */
        public a_2 h(x_2 videoOptions) {
            return this;
        }

        /** Builds the options. */
        public b_2 a() {
            return new b_2();
        }
    }
}
