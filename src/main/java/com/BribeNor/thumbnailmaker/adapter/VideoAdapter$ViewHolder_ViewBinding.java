/*
 * Connects a gallery row's thumbnail image, tap area and delete layout, and clears them on unbind.
 * findRequiredViewAsType throws if the id is missing or the view has another class. cont is looked
 * up as a plain View with no type check. Unbinding a second time throws IllegalStateException.
 */
package com.BribeNor.thumbnailmaker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.BribeNor.thumbnailmaker.R;

import butterknife.internal.Utils;

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoAdapter.ViewHolder target;

  @UiThread
  public VideoAdapter$ViewHolder_ViewBinding(VideoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    // Any view class is accepted, since the adapter only attaches a click listener to it.
    target.cont = Utils.findRequiredView(source, R.id.cont, "field 'cont'");
    target.lay_delete = Utils.findRequiredViewAsType(source, R.id.lay_delete, "field 'lay_delete'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.cont = null;
    target.lay_delete = null;
  }
}
