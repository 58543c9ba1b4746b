/*
 * Stand-in for AdMob's InterstitialAd (shrunk l4.a_2): loads at once and shows a plain
 * full-screen "Ad" dialog with a close button.
 */
package l4;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import a4.f_2;
import a4.k_2;

public class a_2 {
    private k_2 callback = new k_2() {
    };

    /** Loads an ad and hands it to the callback at once. */
    public static void b(Context context, String adUnitId, f_2 adRequest, b_2 loadCallback) {
        loadCallback.b((Object) new a_2());
    }

    /** Full-screen content callback. */
    public void c(k_2 callback) {
        this.callback = callback;
    }

    /** Shows the ad; closing it reports the dismissal. */
    public void e(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setTextSize(48);
        label.setGravity(Gravity.CENTER);
        root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> callback.b());
        dialog.show();
        callback.e();
        callback.d();
    }
}
