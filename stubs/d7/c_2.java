/*
 * Stand-in for the in-app billing helper that SplashActivity sets up (shrunk name d7.c_2).
 * No store can be reached here: connecting finds no purchase, so the user stays unpaid.
 * Only a test's own call to setPurchasedForTest can mark the user paid.
 */
package d7;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private static c_2 instance;
    private static boolean purchased;
    public final List<String> inAppIds = new ArrayList<>();
    public final List<String> subscriptionIds = new ArrayList<>();
    boolean connected;

    public static c_2 r(Context context) {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    /** One-time product ids. */
    public c_2 f(List<String> ids) {
        inAppIds.clear();
        inAppIds.addAll(ids);
        return this;
    }

    /** Subscription ids. */
    public c_2 g(List<String> ids) {
        subscriptionIds.clear();
        subscriptionIds.addAll(ids);
        return this;
    }

    /** Starts the connection; without a store no purchase is found. */
    public void e() {
        connected = true;
    }

    public static boolean isPurchased() {
        return purchased;
    }

    /** For tests only: marks the user paid or unpaid. */
    public static void setPurchasedForTest(boolean paid) {
        purchased = paid;
    }
}
