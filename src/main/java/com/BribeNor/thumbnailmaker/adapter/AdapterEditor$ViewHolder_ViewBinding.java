/*
 * Connects the holder's ivPro field to the ivPro view inside an AdapterEditor row and clears it on
 * unbind. The constructor finds the view under the given source view, and Utils.findRequiredView
 * throws if no view has that id.
 */
package com.BribeNor.thumbnailmaker.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.BribeNor.thumbnailmaker.R;

import butterknife.internal.Utils;

public class AdapterEditor$ViewHolder_ViewBinding implements Unbinder {
  private AdapterEditor.ViewHolder target;

  @UiThread
  public AdapterEditor$ViewHolder_ViewBinding(AdapterEditor.ViewHolder target, View source) {
    this.target = target;

    target.ivPro = Utils.findRequiredView(source, R.id.ivPro, "field 'ivPro'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterEditor.ViewHolder target = this.target;
    // The binding is cleared before the field, so a second unbind call fails this null check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPro = null;
  }
}
