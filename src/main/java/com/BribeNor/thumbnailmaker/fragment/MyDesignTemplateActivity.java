/*
 * Drafts screen. It sets a header joining the my and draft strings and shows a banner ad for
 * non-premium users when a network is available. A ViewPager of DraftPagerAdapter pages is linked
 * both ways to a hidden MaterialTabHost, and the tabs are built from
 * ThumbnailConstants.getDefaultProjects only after nested post calls. The static needsRefresh
 * flag, read on each resume, sends the pager to page 0 and refreshes it when that page is a
 * DraftListFragment.
 */
package com.BribeNor.thumbnailmaker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.neokree.materialtabs.MaterialTabListener;

import com.BribeNor.thumbnailmaker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import base.BaseActivity;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;

import java.util.ArrayList;

import locale.LocaleContextWrapper;

import drameria.AppUtils;
import drameria.ThumbnailConstants;

public class MyDesignTemplateActivity extends BaseActivity implements MaterialTabListener {
    /**
     * Static, so it is shared by all instances. onResume reads it but does not clear it.
     */
    public static boolean needsRefresh = false;
    /**
     * Records at creation whether ads were expected. onResume compares it with the current premium
     * state to spot a purchase made in the meantime.
     */
    boolean showAds = true;
    @BindView
    MaterialTabHost tabHost;
    @BindView
    ViewPager pager;
    @BindView
    ImageView mBack;
    AdView adView;

    private DraftPagerAdapter pagerAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    /**
     * The banner shows only when asked and a network is available; otherwise it is GONE.
     */
    public void setAdViewVisible(boolean visible) {
        if (AppUtils.isNetworkAvailable(this) && visible) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    private void setupTabs(ArrayList projectList) {
        pagerAdapter = new DraftPagerAdapter(this, getFragmentManager(), projectList);
        pager.setAdapter(pagerAdapter);
        // Adds one MaterialTab per adapter page, titled by getPageTitle and reporting selection
        // back to onTabSelected.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            MaterialTab tab = new MaterialTab(this, false);
            tabHost.addTab(tab.setText(pagerAdapter.getPageTitle(i)).setTabListener(this));
        }

        // The tab strip stays hidden but still follows the pager through the page-change listener
        // below.
        tabHost.setVisibility(View.GONE);
        tabHost.notifyDataSetChanged();
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabHost.setSelectedNavigationItem(position);
            }
        });
    }

    @Override
    public void onTabSelected(final MaterialTab tab) {
        if (pager != null) {
            pager.setCurrentItem(tab.getPosition(), true);
        }
    }

    @Override
    public void onTabReselected(final MaterialTab tab) {
    }

    @Override
    public void onTabUnselected(final MaterialTab tab) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_story_categorys);

        ButterKnife.bind(this);

        showAds = !AppUtils.isPremium(this);
        adView = findViewById(R.id.adView);

        if (!AppUtils.isPremium(this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            setAdViewVisible(true);
        } else {
            setAdViewVisible(false);
        }

        TextView headerText = findViewById(R.id.txt_header);
        headerText.setText(
                this.getResources().getString(R.string.my) + " " + this.getResources().getString(
                        R.string.draft));

        tabHost = findViewById(R.id.tabHost);
        pager = findViewById(R.id.pager);
        // The nested post calls defer setupTabs until tabHost's and then pager's queued work has
        // run. pagerAdapter stays null until then.
        tabHost.post(new Runnable() {
            @Override
            public void run() {
                pager.post(new Runnable() {
                    @Override
                    public void run() {
                        setupTabs(ThumbnailConstants.getDefaultProjects());
                    }
                });
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads were expected at creation but the user is now premium, so the banner is hidden and
        // the adapter asked to redraw its pages.
        if (showAds && AppUtils.isPremium(this)) {
            pagerAdapter.notifyDataSetChanged();
            setAdViewVisible(false);
        }

        // Exceptions here are printed and skipped so resume continues, for example when
        // pagerAdapter is still null because setupTabs has not yet run.
        try {
            if (needsRefresh) {
                pager.setCurrentItem(0);
                // Refreshes only when page 0 holds a DraftListFragment and the pager actually sits
                // on page 0.
                if (pagerAdapter.fragments.get(
                        0
                ) != null && pager.getCurrentItem() == 0 && pagerAdapter.fragments.get(
                        0
                ) instanceof DraftListFragment) {
                    ((DraftListFragment) pagerAdapter.fragments.get(0)).refresh();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
