/*
 * Stand-in for androidx.viewpager.widget.PagerAdapter: supplies the pages of a ViewPager.
 */
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    ViewPager pager;

    public abstract int getCount();

    /** Adds the page's view to the container and returns the object that stands for the page. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page made by instantiateItem from the container. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Makes the pager build its page again. */
    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.populate();
        }
    }
}
