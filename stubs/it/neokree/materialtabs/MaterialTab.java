/*
 * Stand-in for it.neokree.materialtabs.MaterialTab: one text tab of a MaterialTabHost.
 */
package it.neokree.materialtabs;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class MaterialTab {
    /** The tab's view; the host adds it and handles its taps. */
    public final TextView view;
    public MaterialTabListener listener;
    public int position;

    /** A text tab (icons are not offered, so hasIcon is not used). */
    public MaterialTab(Context context, boolean hasIcon) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
    }

    public MaterialTab setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public int getPosition() {
        return position;
    }
}
