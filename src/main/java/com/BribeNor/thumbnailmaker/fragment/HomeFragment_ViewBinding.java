/*
 * ButterKnife binding for HomeFragment. The constructor looks up seven required views in source,
 * casts each into the fragment's matching field, and attaches a DebouncingOnClickListener that
 * forwards to target.onClick. It keeps its own references to the views so unbind can detach the
 * listeners and null both sets of references. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.BribeNor.thumbnailmaker.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.BribeNor.thumbnailmaker.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the bindings as already cleared.
   */
  private HomeFragment target;

  private View mCreatePosterView;

  private View mDesignerPosterView;

  private View mShapePictureDesignerView;

  private View mMyTemplatesView;

  private View mMyCreationView;

  private View txtPrivacyView;

  private View tvPrivacyOptionView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source. The description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.mCreatePoster, "field 'mCreatePoster' and method 'onClick'");
    target.mCreatePoster = Utils.castView(view, R.id.mCreatePoster, "field 'mCreatePoster'", RelativeLayout.class);
    mCreatePosterView = view;
    // A DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDesignerPoster, "field 'mDesignerPoster' and method 'onClick'");
    target.mDesignerPoster = Utils.castView(view, R.id.mDesignerPoster, "field 'mDesignerPoster'", RelativeLayout.class);
    mDesignerPosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShapePictureDesigner, "field 'mShapePictureDesigner' and method 'onClick'");
    target.mShapePictureDesigner = Utils.castView(view, R.id.mShapePictureDesigner, "field 'mShapePictureDesigner'", RelativeLayout.class);
    mShapePictureDesignerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMyTemplates, "field 'mMyTemplates' and method 'onClick'");
    target.mMyTemplates = Utils.castView(view, R.id.mMyTemplates, "field 'mMyTemplates'", RelativeLayout.class);
    mMyTemplatesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMyCreation, "field 'mMyCreation' and method 'onClick'");
    target.mMyCreation = Utils.castView(view, R.id.mMyCreation, "field 'mMyCreation'", RelativeLayout.class);
    mMyCreationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_privacy, "field 'txt_privacy' and method 'onClick'");
    target.txt_privacy = Utils.castView(view, R.id.txt_privacy, "field 'txt_privacy'", TextView.class);
    txtPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacyOption, "field 'tvPrivacyOption' and method 'onClick'");
    target.tvPrivacyOption = Utils.castView(view, R.id.tvPrivacyOption, "field 'tvPrivacyOption'", TextView.class);
    tvPrivacyOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the field be cleared at once, so a repeated call sees null and throws
    // instead of unbinding twice.
    HomeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clears the fragment's view fields so it holds no views after unbind.
    target.mCreatePoster = null;
    target.mDesignerPoster = null;
    target.mShapePictureDesigner = null;
    target.mMyTemplates = null;
    target.mMyCreation = null;
    target.txt_privacy = null;
    target.tvPrivacyOption = null;

    // Listeners are removed through the saved views, which are still reachable after the fragment
    // fields were nulled above.
    mCreatePosterView.setOnClickListener(null);
    mCreatePosterView = null;
    mDesignerPosterView.setOnClickListener(null);
    mDesignerPosterView = null;
    mShapePictureDesignerView.setOnClickListener(null);
    mShapePictureDesignerView = null;
    mMyTemplatesView.setOnClickListener(null);
    mMyTemplatesView = null;
    mMyCreationView.setOnClickListener(null);
    mMyCreationView = null;
    txtPrivacyView.setOnClickListener(null);
    txtPrivacyView = null;
    tvPrivacyOptionView.setOnClickListener(null);
    tvPrivacyOptionView = null;
  }
}
