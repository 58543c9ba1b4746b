/*
 * Stand-in for AdMob's LoadAdError. The stand-in ads always load, so none is made.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}
