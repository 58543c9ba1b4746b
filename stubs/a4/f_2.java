/*
 * Stand-in for AdMob's AdRequest under its shrunk name a4.f_2 (a_2 is its Builder).
 */
package a4;

import com.google.android.gms.ads.AdRequest;

public class f_2 extends AdRequest {

    public static class a_2 {
        /** Builds the request. */
        public f_2 c() {
            return new f_2();
        }
    }
}
