/*
 * Binds ShareActivity's view fields to views found under a given layout root, sends clicks from
 * nine views to the activity's single onClick(View), and undoes both in unbind. The constructor
 * does the lookups in order, so the first id missing from the layout, or of the wrong view type,
 * throws and leaves the later fields unset. Each clickable view is also kept in a field here
 * because unbind needs it to remove the listener. Four of those views have no matching field on
 * the activity. The binding is single-use: unbind clears target, so a second unbind throws.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity also holds this same view as
   * fabBack.
   */
  private View fabBackView;

  private View fabDoneView;

  private View premiumView;

  private View shareView;

  private View rateClickView;

  /**
   * Views with ids more_apps, bad, good and excellent can be reached only through these fields,
   * because the activity gets no field for them.
   */
  private View moreAppsView;

  private View badView;

  private View goodView;

  private View excellentView;

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view and casts it in one call; the quoted text is used only in the exception
    // message when the id is absent or the view is not a SubsamplingScaleImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SubsamplingScaleImageView.class);
    target.pdfview = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'pdfview'", ImageView.class);
    target.tvAskTitle = Utils.findRequiredViewAsType(source, R.id.tvAskTitle, "field 'tvAskTitle'", TextView.class);
    // Found as a plain View first, so one reference serves the cast for the field, the stored copy
    // for unbind and the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    fabBackView = view;
    // Every listener forwards to the same target.onClick(v), so the activity must tell the sources
    // apart by v. Debouncing drops a second click that arrives before the main thread re-enables
    // clicks, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    fabDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.premium, "field 'premium' and method 'onClick'");
    target.premium = Utils.castView(view, R.id.premium, "field 'premium'", ImageView.class);
    premiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedbackLayout, "field 'feedbackLayout'", LinearLayout.class);
    target.badImage = Utils.findRequiredViewAsType(source, R.id.badImage, "field 'badImage'", ImageView.class);
    target.goodImage = Utils.findRequiredViewAsType(source, R.id.goodImage, "field 'goodImage'", ImageView.class);
    target.excellentImage = Utils.findRequiredViewAsType(source, R.id.excellentImage, "field 'excellentImage'", ImageView.class);
    target.badText = Utils.findRequiredViewAsType(source, R.id.badText, "field 'badText'", TextView.class);
    target.goodText = Utils.findRequiredViewAsType(source, R.id.goodText, "field 'goodText'", TextView.class);
    target.excellentText = Utils.findRequiredViewAsType(source, R.id.excellentText, "field 'excellentText'", TextView.class);
    target.information1 = Utils.findRequiredViewAsType(source, R.id.information1, "field 'information1'", TextView.class);
    target.information2 = Utils.findRequiredViewAsType(source, R.id.information2, "field 'information2'", TextView.class);
    // The lookup uses the id rateimage; renaming the rateImage field does not change which view is
    // found.
    target.rateImage = Utils.findRequiredViewAsType(source, R.id.rateimage, "field 'rateImage'", ImageView.class);
    target.rateText = Utils.findRequiredViewAsType(source, R.id.rateText, "field 'rateText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rateClick, "field 'rateclick' and method 'onClick'");
    target.rateclick = Utils.castView(view, R.id.rateClick, "field 'rateclick'", LinearLayout.class);
    rateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.moreAppsLayout = Utils.findRequiredViewAsType(source, R.id.moreAppsLayout, "field 'moreAppsLayout'", RelativeLayout.class);
    target.lay_bottom = Utils.findRequiredViewAsType(source, R.id.lay_bottom, "field 'lay_bottom'", LinearLayoutCompat.class);
    target.layout_video_view = Utils.findRequiredViewAsType(source, R.id.layout_video_view, "field 'layout_video_view'", RelativeLayout.class);
    // Field and id names differ here: mVideoView comes from video_loader and mPlayView from
    // icon_video_play.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_loader, "field 'mVideoView'", VideoView.class);
    target.mPlayView = Utils.findRequiredViewAsType(source, R.id.icon_video_play, "field 'mPlayView'", ImageView.class);
    target.lay_RemoveWatermark = Utils.findRequiredViewAsType(source, R.id.lay_RemoveWatermark, "field 'lay_RemoveWatermark'", RelativeLayout.class);
    target.txt_imageDetails = Utils.findRequiredViewAsType(source, R.id.txt_imageDetails, "field 'txt_imageDetails'", TextView.class);
    // The activity has no field for this view, so only the listener is wired and moreAppsView
    // keeps the reference for unbind.
    view = Utils.findRequiredView(source, R.id.more_apps, "method 'onClick'");
    moreAppsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each of the rating views bad, good and excellent gets the same forwarding listener; their
    // image and text fields were bound above under separate ids.
    view = Utils.findRequiredView(source, R.id.bad, "method 'onClick'");
    badView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.good, "method 'onClick'");
    goodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.excellent, "method 'onClick'");
    excellentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The first call moves target into a local and sets the field to null before anything else, so a
   * second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clears every view field on the activity so that it holds no views from this layout after
    // unbind.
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

    // Each anonymous listener captures target, so clearing the listeners breaks the path from the
    // views back to the activity. These fields are non-null because a constructor that returned
    // normally set all of them.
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
