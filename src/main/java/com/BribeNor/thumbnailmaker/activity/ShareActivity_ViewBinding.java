package com.BribeNor.thumbnailmaker.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import com.BribeNor.thumbnailmaker.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import v1.b_2;
import v1.c_2;

/**
 * Binds ShareActivity's layout views to its fields. Every clickable view forwards to the single
 * target.onClick, so onClick must branch on the clicked view's id.
 */
public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Each clickable view is also held here. It is the same object the listener was attached to.
   */
  private View fabBackView;

  private View fabDoneView;

  private View premiumView;

  private View shareView;

  private View rateClickView;

  private View moreAppsView;

  private View badView;

  private View goodView;

  private View excellentView;

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Views bound before fabBack are field-only and get no click listener.
    target.imageView = c_2.c(source, R.id.imageView, "field 'imageView'", SubsamplingScaleImageView.class);
    target.pdfview = c_2.c(source, R.id.pdfview, "field 'pdfview'", ImageView.class);
    target.tvAskTitle = c_2.c(source, R.id.tvAskTitle, "field 'tvAskTitle'", TextView.class);
    // The description string names both the field and the onClick method. Keep it in step when
    // either is renamed.
    view = c_2.b(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    // Reuses the view from the line above with the same R.id.fabBack. The two ids must match.
    target.fabBack = c_2.a(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    fabBackView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = c_2.a(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    fabDoneView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.premium, "field 'premium' and method 'onClick'");
    target.premium = c_2.a(view, R.id.premium, "field 'premium'", ImageView.class);
    premiumView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = c_2.a(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    target.feedbackLayout = c_2.c(source, R.id.feedbackLayout, "field 'feedbackLayout'", LinearLayout.class);
    target.badImage = c_2.c(source, R.id.badImage, "field 'badImage'", ImageView.class);
    target.goodImage = c_2.c(source, R.id.goodImage, "field 'goodImage'", ImageView.class);
    target.excellentImage = c_2.c(source, R.id.excellentImage, "field 'excellentImage'", ImageView.class);
    target.badText = c_2.c(source, R.id.badText, "field 'badText'", TextView.class);
    target.goodText = c_2.c(source, R.id.goodText, "field 'goodText'", TextView.class);
    target.excellentText = c_2.c(source, R.id.excellentText, "field 'excellentText'", TextView.class);
    target.information1 = c_2.c(source, R.id.information1, "field 'information1'", TextView.class);
    target.information2 = c_2.c(source, R.id.information2, "field 'information2'", TextView.class);
    // The layout id is lowercase rateimage while the field is rateImage. The description follows
    // the field name.
    target.rateImage = c_2.c(source, R.id.rateimage, "field 'rateImage'", ImageView.class);
    target.rateText = c_2.c(source, R.id.rateText, "field 'rateText'", TextView.class);
    // The id rateClick maps to the field rateclick, and the description string uses the field's
    // spelling.
    view = c_2.b(source, R.id.rateClick, "field 'rateclick' and method 'onClick'");
    target.rateclick = c_2.a(view, R.id.rateClick, "field 'rateclick'", LinearLayout.class);
    rateClickView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    target.moreAppsLayout = c_2.c(source, R.id.moreAppsLayout, "field 'moreAppsLayout'", RelativeLayout.class);
    target.lay_bottom = c_2.c(source, R.id.lay_bottom, "field 'lay_bottom'", LinearLayoutCompat.class);
    target.layout_video_view = c_2.c(source, R.id.layout_video_view, "field 'layout_video_view'", RelativeLayout.class);
    target.mVideoView = c_2.c(source, R.id.video_loader, "field 'mVideoView'", VideoView.class);
    target.mPlayView = c_2.c(source, R.id.icon_video_play, "field 'mPlayView'", ImageView.class);
    target.lay_RemoveWatermark = c_2.c(source, R.id.lay_RemoveWatermark, "field 'lay_RemoveWatermark'", RelativeLayout.class);
    target.txt_imageDetails = c_2.c(source, R.id.txt_imageDetails, "field 'txt_imageDetails'", TextView.class);
    // more_apps, bad, good and excellent have no target field and are wired only to onClick.
    // onClick can tell them apart only through the passed View.
    view = c_2.b(source, R.id.more_apps, "method 'onClick'");
    moreAppsView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.bad, "method 'onClick'");
    badView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.good, "method 'onClick'");
    goodView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.excellent, "method 'onClick'");
    excellentView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imageView = null;
    target.pdfview = null;
    target.tvAskTitle = null;
    target.fabBack = null;
    target.fabDone = null;
    target.premium = null;
    target.share = null;
    target.feedbackLayout = null;
    target.badImage = null;
    target.goodImage = null;
    target.excellentImage = null;
    target.badText = null;
    target.goodText = null;
    target.excellentText = null;
    target.information1 = null;
    target.information2 = null;
    target.rateImage = null;
    target.rateText = null;
    target.rateclick = null;
    target.moreAppsLayout = null;
    target.lay_bottom = null;
    target.layout_video_view = null;
    target.mVideoView = null;
    target.mPlayView = null;
    target.lay_RemoveWatermark = null;
    target.txt_imageDetails = null;

    fabBackView.setOnClickListener(null);
    fabBackView = null;
    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
    premiumView.setOnClickListener(null);
    premiumView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    rateClickView.setOnClickListener(null);
    rateClickView = null;
    moreAppsView.setOnClickListener(null);
    moreAppsView = null;
    badView.setOnClickListener(null);
    badView = null;
    goodView.setOnClickListener(null);
    goodView = null;
    excellentView.setOnClickListener(null);
    excellentView = null;
  }
}
