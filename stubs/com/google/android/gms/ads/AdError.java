/*
 * Stand-in for AdMob's AdError. The stand-in ads never fail, so none is made.
 */
package com.google.android.gms.ads;

public class AdError {
}
