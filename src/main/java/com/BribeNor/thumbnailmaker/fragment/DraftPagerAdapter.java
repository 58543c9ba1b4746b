/*
 * Feeds a ViewPager with the drafts pages. Every DraftListFragment is made up front, one per
 * project name in list order, with the name as its template type argument. Pages are attached to
 * and detached from the pager's container through framework fragment transactions as the pager
 * asks, and a page's title is the project name at the same index.
 */
package com.BribeNor.thumbnailmaker.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the drafts screen: one DraftListFragment per project name, shown in the pager through
 * the given fragment manager.
 */
public class DraftPagerAdapter extends PagerAdapter {
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    private final FragmentManager fragmentManager;
    private final ArrayList projectNames;

    public DraftPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList projectNames) {
        this.fragmentManager = fragmentManager;
        this.projectNames = projectNames;
        // Each name must be a String, else this cast throws ClassCastException.
        for (Object name : projectNames) {
            Bundle args = new Bundle();
            args.putString(DraftListFragment.TEMPLATE_TYPE, (String) name);
            fragments.add(Fragment.instantiate(context, DraftListFragment.class.getName(), args));
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) projectNames.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        // commit() schedules the transaction, so the fragment's view does not exist yet when this
        // returns; isViewFromObject matches it once it does.
        fragmentManager.beginTransaction().add(container.getId(), fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The instance stays in fragments and is added again by instantiateItem when the pager
        // returns to this position.
        fragmentManager.beginTransaction().remove((Fragment) object).commit();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison: a page matches only the root view its own fragment created.
        return ((Fragment) object).getView() == view;
    }
}
