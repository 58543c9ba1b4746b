/*
 * Connects the holder's ivPro badge view inside a design tile and clears it on unbind. The lookup
 * uses Utils.findRequiredView, so creating the binding throws when the tile layout has no view
 * with id ivPro. The binding can be cleared once.
 */
package com.BribeNor.thumbnailmaker.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.BribeNor.thumbnailmaker.R;

import butterknife.internal.Utils;

public class MyDesignTemplateListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyDesignTemplateListAdapter.ViewHolder target;

  @UiThread
  public MyDesignTemplateListAdapter$ViewHolder_ViewBinding(
      MyDesignTemplateListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivPro = Utils.findRequiredView(source, R.id.ivPro, "field 'ivPro'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDesignTemplateListAdapter.ViewHolder target = this.target;
    // Because target is set to null before the field is cleared, calling unbind a second time
    // throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPro = null;
  }
}
