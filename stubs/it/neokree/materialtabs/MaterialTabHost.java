/*
 * Stand-in for it.neokree.materialtabs.MaterialTabHost: a row of text tabs (cb.a_2). Tapping a tab
 * selects it and tells its listener. Shrunk names the app calls: a (addTab), b (notifyDataSetChanged).
 */
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cb.a_2;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends LinearLayout {
    private final List<a_2> tabs = new ArrayList<>();
    private int selected = -1;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(a_2 tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        tab.view.setOnClickListener(v -> {
            if (tab.position == selected) {
                tab.listener.q0(tab);
                return;
            }
            if (selected >= 0) {
                tabs.get(selected).listener.a(tabs.get(selected));
            }
            setSelectedNavigationItem(tab.position);
            tab.listener.G(tab);
        });
    }

    /** Shows the added tabs, in equal widths. */
    public void b() {
        removeAllViews();
        for (a_2 tab : tabs) {
            addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (selected < 0 && !tabs.isEmpty()) {
            setSelectedNavigationItem(0);
        }
    }

    /** Marks the tab at position as the selected one (without telling listeners). */
    public void setSelectedNavigationItem(int position) {
        selected = position;
        for (a_2 tab : tabs) {
            tab.view.setSelected(tab.position == position);
            tab.view.setAlpha(tab.position == position ? 1f : 0.6f);
        }
    }
}
