/*
 * Wraps the base context with LocaleContextWrapper and inflates activity_main. It hides the
 * support toolbar and passes the launching intent's action and extras to the inherited
 * handleAction. Fragments such as HomeFragment call setAdContainerVisible to show or hide the ad
 * container found in onCreate.
 */
package com.BribeNor.thumbnailmaker.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.BribeNor.thumbnailmaker.R;

import drameria.AppUtils;

import locale.LocaleContextWrapper;

import base.BaseActivity;

public class SubActivity extends BaseActivity {
    private String intentAction;
    RelativeLayout adContainer;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    public void setAdContainerVisible(boolean visible) {
        // The container shows only when the caller asks, ads are enabled and the user is not
        // premium. Any failed check gives GONE. onCreate must have run first, because adContainer
        // is assigned there.
        if (visible && isAdsEnabled() && !AppUtils.isPremium(this)) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        adContainer = findViewById(R.id.adContainerView);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().hide();
        intentAction = getIntent().getAction();
        handleAction(intentAction, null, getIntent().getExtras());
    }
}
