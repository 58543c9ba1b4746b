/* Stand-in for androidx.recyclerview.widget.GridLayoutManager: items in spanCount equal columns (rows when horizontal). */
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.spanCount = spanCount;
    }

    /**
     * Unlike the library, which places and recycles only the visible children itself, this stub
     * puts every item at once into a GridLayout with weighted equal cells.
     */
    @Override
    ViewGroup createContent(Context context) {
        GridLayout content = new GridLayout(context);
        if (orientation == VERTICAL) {
            content.setColumnCount(spanCount);
        } else {
            content.setOrientation(GridLayout.VERTICAL);
            content.setRowCount(spanCount);
        }
        return content;
    }

    /** Each item gets an equal share of the span axis. */
    @Override
    void addItem(ViewGroup content, View item) {
        ViewGroup.LayoutParams source = item.getLayoutParams();
        GridLayout.LayoutParams params = source instanceof ViewGroup.MarginLayoutParams
                ? new GridLayout.LayoutParams((ViewGroup.MarginLayoutParams) source) : new GridLayout.LayoutParams();
        if (orientation == VERTICAL) {
            params.width = 0;
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        } else {
            params.height = 0;
            params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        }
        content.addView(item, reverse ? 0 : -1, params);
    }
}
