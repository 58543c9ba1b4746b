/* Stand-in for androidx.viewpager.widget.ViewPager: shows its adapter's current page, one at a time. */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private int currentItem;
    private Object currentPage;
    private SimpleOnPageChangeListener listener;

    /** Page change listener. */
    public static class SimpleOnPageChangeListener {
        /** The page at position became the current one. */
        public void onPageSelected(int position) {
        }
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        destroyPage();
        if (this.adapter != null) {
            this.adapter.pager = null;
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.pager = this;
            populate();
        }
    }

    public void setOnPageChangeListener(SimpleOnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Shows the page at item (kept within the adapter's pages); the switch is not animated. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem) {
            return;
        }
        destroyPage();
        currentItem = item;
        populate();
        if (listener != null) {
            listener.onPageSelected(item);
        }
    }

    /** Replaces the shown page with the adapter's page at the current item. */
    void populate() {
        destroyPage();
        int count = adapter.getCount();
        if (count > 0) {
            currentItem = Math.min(currentItem, count - 1);
            currentPage = adapter.instantiateItem(this, currentItem);
        }
    }

    private void destroyPage() {
        if (currentPage != null) {
            adapter.destroyItem(this, currentItem, currentPage);
            currentPage = null;
        }
    }
}
