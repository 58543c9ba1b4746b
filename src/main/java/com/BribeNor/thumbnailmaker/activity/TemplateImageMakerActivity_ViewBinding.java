/*
 * Binds TemplateImageMakerActivity's view fields to views found under a layout root, sends clicks
 * from eleven views to the activity's onClick(View), and undoes both in unbind. Lookups run in the
 * order written, so the first missing id or wrong view type throws and leaves the later fields
 * unset. Every clickable view is also stored here because unbind needs it to clear the listener.
 * Five of them are also fields on the activity, while watermark_rel, mBackground, mAddText,
 * mAddSticker, mCross and mDone are held only by this object. After unbind, the binding cannot be
 * used again.
 */
package com.BribeNor.thumbnailmaker.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.BribeNor.thumbnailmaker.R;
import com.xiaopo.flying.sticker.StickerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TemplateImageMakerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to reject a second call.
   */
  private TemplateImageMakerActivity target;

  private View mBackView;

  private View mSaveView;

  private View btnUpView;

  private View btnGridLineView;

  private View btnLayControlsView;

  /**
   * This field and the five after it are the only references to clickable views for which the
   * activity has no field.
   */
  private View watermarkRelView;

  private View mBackgroundView;

  private View mAddTextView;

  private View mAddStickerView;

  private View mCrossView;

  private View mDoneView;

  public TemplateImageMakerActivity_ViewBinding(final TemplateImageMakerActivity target,
      View source) {
    this.target = target;

    View view;
    // Fetched as a plain View so that one reference serves the cast to ImageView, the stored copy
    // for unbind and the listener.
    view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
    mBackView = view;
    // All listeners forward to target.onClick(v), so the activity tells the sources apart by the
    // clicked view. Debouncing ignores a click that arrives before the main thread re-enables
    // clicks after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMidView = Utils.findRequiredViewAsType(source, R.id.mMidView, "field 'mMidView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mSave, "field 'mSave' and method 'onClick'");
    target.mSave = Utils.castView(view, R.id.mSave, "field 'mSave'", ImageView.class);
    mSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Cast to FrameLayout; if the layout element for llLayout becomes another type and this class
    // is not changed, binding throws at construction.
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.llLayout, "field 'llLayout'", FrameLayout.class);
    target.bg_Image = Utils.findRequiredViewAsType(source, R.id.bg_Image, "field 'bg_Image'", ImageView.class);
    target.mRecycleViewBg = Utils.findRequiredViewAsType(source, R.id.mRecycleViewBg, "field 'mRecycleViewBg'", RecyclerView.class);
    target.mRecycleViewColor = Utils.findRequiredViewAsType(source, R.id.mRecycleViewColor, "field 'mRecycleViewColor'", RecyclerView.class);
    target.mBgLayout = Utils.findRequiredViewAsType(source, R.id.mBgLayout, "field 'mBgLayout'", LinearLayout.class);
    target.lay_color = Utils.findRequiredViewAsType(source, R.id.lay_color, "field 'lay_color'", LinearLayout.class);
    // The field is bound from the id sticker_view, so field and id names differ in style.
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickerView'", StickerView.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.mFilterLayout, "field 'mFilterLayout'", RelativeLayout.class);
    target.mRecycleViewFilter = Utils.findRequiredViewAsType(source, R.id.mRecycleViewFilter, "field 'mRecycleViewFilter'", RecyclerView.class);
    target.mTextEditLayout = Utils.findRequiredViewAsType(source, R.id.mTextEditLayout, "field 'mTextEditLayout'", LinearLayout.class);
    target.mDrawableEditLayout = Utils.findRequiredViewAsType(source, R.id.mDrawableEditLayout, "field 'mDrawableEditLayout'", LinearLayout.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.mTextView, "field 'mTextView'", RelativeLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
    target.mSetUpView = Utils.findRequiredViewAsType(source, R.id.mSetUpView, "field 'mSetUpView'", RelativeLayout.class);
    // btn_Up is cast to ImageButton, unlike the other clickable views, which are cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.btn_Up, "field 'btn_Up' and method 'onClick'");
    target.btn_Up = Utils.castView(view, R.id.btn_Up, "field 'btn_Up'", ImageButton.class);
    btnUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.mBottom, "field 'mBottom'", RelativeLayout.class);
    target.mBottomViewLayout = Utils.findRequiredViewAsType(source, R.id.mBottomViewLayout, "field 'mBottomViewLayout'", RelativeLayout.class);
    target.lay_completeImage = Utils.findRequiredViewAsType(source, R.id.lay_completeImage, "field 'lay_completeImage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_gridLine, "field 'btn_gridLine' and method 'onClick'");
    target.btn_gridLine = Utils.castView(view, R.id.btn_gridLine, "field 'btn_gridLine'", ImageView.class);
    btnGridLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_layControls, "field 'btn_layControls' and method 'onClick'");
    target.btn_layControls = Utils.castView(view, R.id.btn_layControls, "field 'btn_layControls'", ImageView.class);
    btnLayControlsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lay_main_imageFormat = Utils.findRequiredViewAsType(source, R.id.lay_main_imageFormat, "field 'lay_main_imageFormat'", LinearLayout.class);
    target.lay_main_pdfFormat = Utils.findRequiredViewAsType(source, R.id.lay_main_pdfFormat, "field 'lay_main_pdfFormat'", LinearLayout.class);
    target.lay_main_videoFormat = Utils.findRequiredViewAsType(source, R.id.lay_main_videoFormat, "field 'lay_main_videoFormat'", RelativeLayout.class);
    target.txt_save = Utils.findRequiredViewAsType(source, R.id.txt_save, "field 'txt_save'", TextView.class);
    // The layout must declare lay_save as a CoordinatorLayout, or this cast fails at bind time.
    target.lay_save = Utils.findRequiredViewAsType(source, R.id.lay_save, "field 'lay_save'", CoordinatorLayout.class);
    target.bottom_sheet_save_id1 = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_save_id1, "field 'bottom_sheet_save_id1'", LinearLayout.class);
    target.cross_Save = Utils.findRequiredViewAsType(source, R.id.cross_Save, "field 'cross_Save'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.txt_custom = Utils.findRequiredViewAsType(source, R.id.txt_custom, "field 'txt_custom'", TextView.class);
    target.customEdit = Utils.findRequiredViewAsType(source, R.id.customEdit, "field 'customEdit'", ImageView.class);
    // Bound without a type check, so any View passes. It goes into the activity field named view,
    // which is unrelated to the local variable view used for listeners.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // The ids img_lock1 to img_lock3 map to the camel-case fields imgLock1 to imgLock3.
    target.imgLock1 = Utils.findRequiredViewAsType(source, R.id.img_lock1, "field 'imgLock1'", ImageView.class);
    target.imgLock2 = Utils.findRequiredViewAsType(source, R.id.img_lock2, "field 'imgLock2'", ImageView.class);
    target.imgLock3 = Utils.findRequiredViewAsType(source, R.id.img_lock3, "field 'imgLock3'", ImageView.class);
    // From here on only listeners are bound; these six ids give the activity no field, so each
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.watermark_rel, "method 'onClick'");
    watermarkRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBackground, "method 'onClick'");
    mBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddText, "method 'onClick'");
    mAddTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddSticker, "method 'onClick'");
    mAddStickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCross, "method 'onClick'");
    mCrossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDone, "method 'onClick'");
    mDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Moves target into a local and sets the field to null first, so a second call throws
   * IllegalStateException instead of clearing the activity again.
   */
  @Override
  public void unbind() {
    TemplateImageMakerActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Sets every view field to null, including view, so the activity keeps no reference into this
    // layout after unbind.
    target.mBack = null;
    target.mMidView = null;
    target.mSave = null;
    target.llLayout = null;
    target.bg_Image = null;
    target.mRecycleViewBg = null;
    target.mRecycleViewColor = null;
    target.mBgLayout = null;
    target.lay_color = null;
    target.stickerView = null;
    target.mFilterLayout = null;
    target.mRecycleViewFilter = null;
    target.mTextEditLayout = null;
    target.mDrawableEditLayout = null;
    target.mTextView = null;
    target.mEditText = null;
    target.mSetUpView = null;
    target.btn_Up = null;
    target.mBottom = null;
    target.mBottomViewLayout = null;
    target.lay_completeImage = null;
    target.btn_gridLine = null;
    target.btn_layControls = null;
    target.lay_main_imageFormat = null;
    target.lay_main_pdfFormat = null;
    target.lay_main_videoFormat = null;
    target.txt_save = null;
    target.lay_save = null;
    target.bottom_sheet_save_id1 = null;
    target.cross_Save = null;
    target.checkBox = null;
    target.txt_custom = null;
    target.customEdit = null;
    target.view = null;
    target.imgLock1 = null;
    target.imgLock2 = null;
    target.imgLock3 = null;

    // Each anonymous listener holds target, so clearing the listeners breaks the path from the
    // views back to the activity. These stored views are non-null because a constructor that
    // returned normally set every one of them.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mSaveView.setOnClickListener(null);
    mSaveView = null;
    btnUpView.setOnClickListener(null);
    btnUpView = null;
    btnGridLineView.setOnClickListener(null);
    btnGridLineView = null;
    btnLayControlsView.setOnClickListener(null);
    btnLayControlsView = null;
    watermarkRelView.setOnClickListener(null);
    watermarkRelView = null;
    mBackgroundView.setOnClickListener(null);
    mBackgroundView = null;
    mAddTextView.setOnClickListener(null);
    mAddTextView = null;
    mAddStickerView.setOnClickListener(null);
    mAddStickerView = null;
    mCrossView.setOnClickListener(null);
    mCrossView = null;
    mDoneView.setOnClickListener(null);
    mDoneView = null;
  }
}
