/* Stand-in for androidx.recyclerview.widget.LinearLayoutManager: items in one scrolling row or column. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /**
     * Unlike the library, which throws for an orientation other than HORIZONTAL or VERTICAL, this
     * stub accepts any value.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverse = reverseLayout;
    }

    @Override
    ViewGroup createContent(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(orientation == VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        return content;
    }
}
