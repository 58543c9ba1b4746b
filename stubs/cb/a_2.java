/*
 * Stand-in for it.neokree.materialtabs.MaterialTab (shrunk cb.a_2): one text tab of a MaterialTabHost.
 * Shrunk names the app calls: D (setText), C (setTabListener), r (getPosition).
 */
package cb;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class a_2 {
    /** The tab's view; the host adds it and handles its taps. */
    public final TextView view;
    public b_2 listener;
    public int position;

    /** A text tab (icons are not offered, so hasIcon is not used). */
    public a_2(Context context, boolean hasIcon) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
    }

    public a_2 D(CharSequence text) {
        view.setText(text);
        return this;
    }

    public a_2 C(b_2 listener) {
        this.listener = listener;
        return this;
    }

    public int r() {
        return position;
    }
}
