/*
 * Connects a PDF row's preview view, tap container and delete layout, and clears them on unbind.
 * Utils.findRequiredViewAsType throws if an id is missing or its view is not of the expected
 * class. Calling unbind a second time throws.
 */
package com.BribeNor.thumbnailmaker.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.BribeNor.thumbnailmaker.R;
import com.BribeNor.thumbnailmaker.utility.DynamicPdfView;

import butterknife.internal.Utils;

public class PDFAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PDFAdapter.ViewHolder target;

  @UiThread
  public PDFAdapter$ViewHolder_ViewBinding(PDFAdapter.ViewHolder target, View source) {
    this.target = target;

    // The view must be a DynamicPdfView, because PDFAdapter calls loadPdf and render on this
    // field.
    target.pdfview = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'pdfview'", DynamicPdfView.class);
    target.cont = Utils.findRequiredViewAsType(source, R.id.cont, "field 'cont'", FrameLayout.class);
    target.lay_delete = Utils.findRequiredViewAsType(source, R.id.lay_delete, "field 'lay_delete'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PDFAdapter.ViewHolder target = this.target;
    // target is set to null first, so a repeated unbind throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfview = null;
    target.cont = null;
    target.lay_delete = null;
  }
}
