/*
 * Stand-in for it.neokree.materialtabs.MaterialTabHost: a row of text tabs (MaterialTab). Tapping a tab
 * selects it and tells its listener.
 */
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends LinearLayout {
    private final List<MaterialTab> tabs = new ArrayList<>();
    private int selected = -1;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTab(MaterialTab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        tab.view.setOnClickListener(v -> {
            if (tab.position == selected) {
                tab.listener.onTabReselected(tab);
                return;
            }
            if (selected >= 0) {
                tabs.get(selected).listener.onTabUnselected(tabs.get(selected));
            }
            setSelectedNavigationItem(tab.position);
            tab.listener.onTabSelected(tab);
        });
    }

    /** Shows the added tabs, in equal widths. */
    public void notifyDataSetChanged() {
        removeAllViews();
        for (MaterialTab tab : tabs) {
            addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (selected < 0 && !tabs.isEmpty()) {
            setSelectedNavigationItem(0);
        }
    }

    /** Marks the tab at position as the selected one (without telling listeners). */
    public void setSelectedNavigationItem(int position) {
        selected = position;
        for (MaterialTab tab : tabs) {
            tab.view.setSelected(tab.position == position);
            tab.view.setAlpha(tab.position == position ? 1f : 0.6f);
        }
    }
}
