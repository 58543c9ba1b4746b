/*
 * Runs on mSetUpView after ApplyTemplateRunnable posts it. It resizes that container to the
 * background bitmap's pixel size, shows the original and blurred backgrounds, and then shows the
 * watermark.
 */
package com.BribeNor.thumbnailmaker.activity;

class ThumbnailLayoutUpdater implements Runnable {
    final ApplyTemplateRunnable applyRunnable;

    ThumbnailLayoutUpdater(ApplyTemplateRunnable runnable) {
        this.applyRunnable = runnable;
    }

    @Override
    public void run() {
        // The layout params are changed in place, so requestLayout is what makes the new size take
        // effect.
        applyRunnable.callback.activity.mSetUpView.getLayoutParams().width = applyRunnable.callback.activity.backgroundBitmap.getWidth();
        applyRunnable.callback.activity.mSetUpView.getLayoutParams().height = applyRunnable.callback.activity.backgroundBitmap.getHeight();
        applyRunnable.callback.activity.mSetUpView.postInvalidate();
        applyRunnable.callback.activity.mSetUpView.requestLayout();
        applyRunnable.callback.activity.bg_Image.setImageBitmap(applyRunnable.callback.activity.backgroundBitmap);
        applyRunnable.callback.activity.background_blur.setImageBitmap(applyRunnable.bitmap);
        applyRunnable.callback.activity.showWatermark();
    }
}
