/*
 * Connects the holder's ivPro view inside an overlay row and clears it on unbind.
 * Utils.findRequiredView throws when the row layout has no view with that id. A binding can be
 * unbound only once.
 */
package com.BribeNor.thumbnailmaker.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.BribeNor.thumbnailmaker.R;

import butterknife.internal.Utils;

public class OverlayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OverlayAdapter.ViewHolder target;

  @UiThread
  public OverlayAdapter$ViewHolder_ViewBinding(OverlayAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivPro = Utils.findRequiredView(source, R.id.ivPro, "field 'ivPro'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OverlayAdapter.ViewHolder target = this.target;
    // Setting target to null before the field is cleared turns any repeat unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPro = null;
  }
}
