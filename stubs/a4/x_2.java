/*
 * Stand-in for AdMob's VideoOptions (shrunk a4.x_2, a_2 is its Builder). The stand-in ads have no
 * video, so the options change nothing.
 */
package a4;

public class x_2 {

    public static class a_2 {
        /** Start muted. */
        public a_2 b(boolean startMuted) {
            return this;
        }

        /** Builds the options. */
        public x_2 a() {
            return new x_2();
        }
    }
}
