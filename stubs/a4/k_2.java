/*
 * Stand-in for AdMob's FullScreenContentCallback (shrunk a4.k_2). Each callback does nothing
 * unless overridden.
 */
package a4;

public abstract class k_2 {

    /** The ad was clicked. */
    public void a() {
    }

    /** The ad was dismissed. */
    public void b() {
    }

    /** The ad failed to show. */
    public void c(a_2 adError) {
    }

    /** The ad made an impression. */
    public void d() {
    }

    /** The ad was shown. */
    public void e() {
    }
}
