/*
 * Stand-in for UMP's ConsentRequestParameters; no consent server is asked, so they carry nothing.
 */
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
