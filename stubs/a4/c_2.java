/*
 * Stand-in for AdMob's AdListener (shrunk a4.c_2). Each callback does nothing unless overridden.
 */
package a4;

public abstract class c_2 {

    /** The ad was clicked. */
    public void V() {
    }

    /** The ad was closed. */
    public void e() {
    }

    /** The ad failed to load. */
    public void f(l_2 loadAdError) {
    }

    /** The ad made an impression. */
    public void h() {
    }

    /** The ad was loaded. */
    public void i() {
    }

    /** The ad was opened. */
    public void n() {
    }

    /** The ad was clicked by a swipe. */
    public void q() {
    }
}
