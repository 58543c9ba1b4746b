/*
 * Stand-in for AndroidViewAnimations' Techniques: each technique is a run of scales.
 */
package com.daimajia.androidanimations.library;

public enum Techniques {
    /** Scales up by a tenth and back. */
    Pulse(1f, 1.1f, 1f);

    final float[] scales;

    Techniques(float... scales) {
        this.scales = scales;
    }
}
