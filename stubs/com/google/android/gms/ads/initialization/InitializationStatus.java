/*
 * Stand-in for AdMob's InitializationStatus: no adapters are started, so it says nothing.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
