/*
 * Binds the editor activity's views from a source view and sends all their clicks to the
 * activity's single onClick. The constructor looks up each view by resource id and casts it into a
 * field of the target activity. For clickable views it also sets a DebouncingOnClickListener that
 * forwards to target.onClick, and keeps those views in private fields. unbind reverses this: it
 * nulls every target field the constructor set, removes all thirteen listeners and drops the
 * stored views. It may run only once per binding.
 */
package com.BribeNor.thumbnailmaker.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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

public class ThumbnailMakerActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which also uses it to detect a second call.
     */
    private ThumbnailMakerActivity target;
    /**
     * Views carrying a click listener, kept so unbind can remove each one. Four of them
     * (watermark, effect, cross and done) are held only here and never stored on the activity.
     */
    private View mBackView;
    private View gridLineView;
    private View saveView;
    private View backgroundView;
    private View addTextView;
    private View addStickerView;
    private View layoutBgBlurView;
    private View upDownView;
    private View layControlsView;
    private View watermarkView;
    private View effectView;
    private View crossView;
    private View doneView;

    /**
     * The target must declare every field assigned here and an onClick(View) method. Each id must
     * exist under source, or the lookup throws.
     */
    public ThumbnailMakerActivity_ViewBinding(final ThumbnailMakerActivity target, View source) {
        this.target = target;
        // findRequiredView throws an IllegalStateException if the id is not found, and the error
        // message includes this description, which names both the field and the method the view
        // feeds.
        View view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onClick'");
        // castView throws if the found view is not an ImageView, so a changed widget type in the
        // layout fails at bind time rather than later.
        target.mBack = (ImageView) Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
        mBackView = view;
        // DebouncingOnClickListener drops a click that arrives before its re-enable post has run.
        // That flag is shared by all such listeners, so a quick tap on a second button is ignored
        // as well.
        mBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every listener forwards to the same onClick, which receives the clicked view and
                // has to tell the buttons apart itself.
                target.onClick(clickedView);
            }
        });
        // The grid line button follows the same find, cast, store and listen sequence as mBack.
        view = Utils.findRequiredView(source, R.id.btn_gridLine, "field 'btn_gridLine' and method 'onClick'");
        target.btn_gridLine = (ImageView) Utils.castView(view, R.id.btn_gridLine, "field 'btn_gridLine'", ImageView.class);
        gridLineView = view;
        gridLineView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views without a listener use findRequiredViewAsType, which looks up and casts in one
        // step, and they are not kept in a private field.
        target.mMidView = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.mMidView, "field 'mMidView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.mSave, "field 'mSave' and method 'onClick'");
        target.mSave = (ImageView) Utils.castView(view, R.id.mSave, "field 'mSave'", ImageView.class);
        saveView = view;
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The three stacked images that the template code fills with bitmaps and fades through
        // alpha: the background, its blur layer and the overlay.
        target.bg_Image = (ImageView) Utils.findRequiredViewAsType(source, R.id.bg_Image, "field 'bg_Image'", ImageView.class);
        target.background_blur = (ImageView) Utils.findRequiredViewAsType(source, R.id.background_blur, "field 'background_blur'", ImageView.class);
        target.overlay_Image = (ImageView) Utils.findRequiredViewAsType(source, R.id.overlay_Image, "field 'overlay_Image'", ImageView.class);
        // mBackground is cast to RelativeLayout, as are mAddText, mAddSticker and mLayoutBgBlur
        // below.
        view = Utils.findRequiredView(source, R.id.mBackground, "field 'mBackground' and method 'onClick'");
        target.mBackground = (RelativeLayout) Utils.castView(view, R.id.mBackground, "field 'mBackground'", RelativeLayout.class);
        backgroundView = view;
        backgroundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mAddText, "field 'mAddText' and method 'onClick'");
        target.mAddText = (RelativeLayout) Utils.castView(view, R.id.mAddText, "field 'mAddText'", RelativeLayout.class);
        addTextView = view;
        addTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mAddSticker, "field 'mAddSticker' and method 'onClick'");
        target.mAddSticker = (RelativeLayout) Utils.castView(view, R.id.mAddSticker, "field 'mAddSticker'", RelativeLayout.class);
        addStickerView = view;
        addStickerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mLayoutBgBlur, "field 'mLayoutBgBlur' and method 'onClick'");
        target.mLayoutBgBlur = (RelativeLayout) Utils.castView(view, R.id.mLayoutBgBlur, "field 'mLayoutBgBlur'", RelativeLayout.class);
        layoutBgBlurView = view;
        layoutBgBlurView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The sticker canvas is bound to the StickerView library type; its id is sticker_view
        // while the field is stickerView.
        target.stickerView = (StickerView) Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickerView'", StickerView.class);
        target.mRecycleViewOverlay = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.mRecycleViewOverlay, "field 'mRecycleViewOverlay'", RecyclerView.class);
        target.mTextEditLayout = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.mTextEditLayout, "field 'mTextEditLayout'", LinearLayout.class);
        target.mDrawableEditLayout = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.mDrawableEditLayout, "field 'mDrawableEditLayout'", LinearLayout.class);
        target.mOverlayLayout = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.mOverlayLayout, "field 'mOverlayLayout'", LinearLayout.class);
        target.mBgBlurLayout = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.mBgBlurLayout, "field 'mBgBlurLayout'", LinearLayout.class);
        target.mTextView = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.mTextView, "field 'mTextView'", RelativeLayout.class);
        target.mEditText = (EditText) Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
        // mSetUpView is the container that ThumbnailLayoutUpdater resizes to the background bitmap
        // and whose size ApplyTemplateRunnable reads.
        target.mSetUpView = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.mSetUpView, "field 'mSetUpView'", RelativeLayout.class);
        // This control is an ImageButton, unlike the ImageView and RelativeLayout clickables
        // above.
        view = Utils.findRequiredView(source, R.id.btn_Up_And_Down, "field 'btn_Up_And_Down' and method 'onClick'");
        target.btn_Up_And_Down = (ImageButton) Utils.castView(view, R.id.btn_Up_And_Down, "field 'btn_Up_And_Down'", ImageButton.class);
        upDownView = view;
        upDownView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.layout_handle = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.layout_handle, "field 'layout_handle'", LinearLayout.class);
        target.mBottom = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.mBottom, "field 'mBottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_layControls, "field 'btn_layControls' and method 'onClick'");
        target.btn_layControls = (ImageView) Utils.castView(view, R.id.btn_layControls, "field 'btn_layControls'", ImageView.class);
        layControlsView = view;
        layControlsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // None of the save sheet views bound from here down to imgLock3 gets a listener in this
        // binding.
        target.lay_main_imageFormat = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.lay_main_imageFormat, "field 'lay_main_imageFormat'", LinearLayout.class);
        target.lay_main_pdfFormat = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.lay_main_pdfFormat, "field 'lay_main_pdfFormat'", LinearLayout.class);
        target.lay_main_videoFormat = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.lay_main_videoFormat, "field 'lay_main_videoFormat'", RelativeLayout.class);
        target.txt_save = (TextView) Utils.findRequiredViewAsType(source, R.id.txt_save, "field 'txt_save'", TextView.class);
        target.lay_save = (CoordinatorLayout) Utils.findRequiredViewAsType(source, R.id.lay_save, "field 'lay_save'", CoordinatorLayout.class);
        target.bottom_sheet_save_id = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.bottom_sheet_save_id, "field 'bottom_sheet_save_id'", LinearLayout.class);
        target.cross_Save = (ImageView) Utils.findRequiredViewAsType(source, R.id.cross_Save, "field 'cross_Save'", ImageView.class);
        target.checkBox = (CheckBox) Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        target.txt_custom = (TextView) Utils.findRequiredViewAsType(source, R.id.txt_custom, "field 'txt_custom'", TextView.class);
        target.customEdit = (ImageView) Utils.findRequiredViewAsType(source, R.id.customEdit, "field 'customEdit'", ImageView.class);
        // R.id.view is bound as a plain View with no cast, so any widget type under that id is
        // accepted.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        // The fields imgLock1 to imgLock3 are bound from ids spelled img_lock1 to img_lock3.
        target.imgLock1 = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_lock1, "field 'imgLock1'", ImageView.class);
        target.imgLock2 = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_lock2, "field 'imgLock2'", ImageView.class);
        target.imgLock3 = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_lock3, "field 'imgLock3'", ImageView.class);
        // Bound only for its click: the description names no field and the view is not assigned to
        // the target.
        view = Utils.findRequiredView(source, R.id.watermark_rel, "method 'onClick'");
        watermarkView = view;
        watermarkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // mEffect, like mCross and mDone below, is a listener-only view held just in a private
        // field.
        view = Utils.findRequiredView(source, R.id.mEffect, "method 'onClick'");
        effectView = view;
        effectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mCross, "method 'onClick'");
        crossView = view;
        crossView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mDone, "method 'onClick'");
        doneView = view;
        doneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local so the field can be nulled first and the local used for
        // clearing.
        ThumbnailMakerActivity target = this.target;
        // A second unbind finds target null and throws rather than touching views already
        // released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls each of the 38 target fields set in the constructor, so the activity no longer
        // holds the views.
        target.mBack = null;
        target.btn_gridLine = null;
        target.mMidView = null;
        target.mSave = null;
        target.bg_Image = null;
        target.background_blur = null;
        target.overlay_Image = null;
        target.mBackground = null;
        target.mAddText = null;
        target.mAddSticker = null;
        target.mLayoutBgBlur = null;
        target.stickerView = null;
        target.mRecycleViewOverlay = null;
        target.mTextEditLayout = null;
        target.mDrawableEditLayout = null;
        target.mOverlayLayout = null;
        target.mBgBlurLayout = null;
        target.mTextView = null;
        target.mEditText = null;
        target.mSetUpView = null;
        target.btn_Up_And_Down = null;
        target.layout_handle = null;
        target.mBottom = null;
        target.btn_layControls = null;
        target.lay_main_imageFormat = null;
        target.lay_main_pdfFormat = null;
        target.lay_main_videoFormat = null;
        target.txt_save = null;
        target.lay_save = null;
        target.bottom_sheet_save_id = null;
        target.cross_Save = null;
        target.checkBox = null;
        target.txt_custom = null;
        target.customEdit = null;
        target.view = null;
        target.imgLock1 = null;
        target.imgLock2 = null;
        target.imgLock3 = null;

        // Each listener is removed before its view reference is dropped. Otherwise the view would
        // keep forwarding clicks to the activity through the anonymous listener.
        mBackView.setOnClickListener(null);
        mBackView = null;
        gridLineView.setOnClickListener(null);
        gridLineView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        backgroundView.setOnClickListener(null);
        backgroundView = null;
        addTextView.setOnClickListener(null);
        addTextView = null;
        addStickerView.setOnClickListener(null);
        addStickerView = null;
        layoutBgBlurView.setOnClickListener(null);
        layoutBgBlurView = null;
        upDownView.setOnClickListener(null);
        upDownView = null;
        layControlsView.setOnClickListener(null);
        layControlsView = null;
        // The four listener-only views are cleared the same way as the ones also stored on the
        // target.
        watermarkView.setOnClickListener(null);
        watermarkView = null;
        effectView.setOnClickListener(null);
        effectView = null;
        crossView.setOnClickListener(null);
        crossView = null;
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
