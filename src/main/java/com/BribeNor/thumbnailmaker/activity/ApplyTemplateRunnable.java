/*
 * Copies a parsed template into the editor on the UI thread, where TemplateResponseCallback posts
 * it. Overlay and blur settings go first into the seek bars, images and overlay list. Then the
 * sticker view is emptied, the layout resize is posted and the overlay is shown. Last, the
 * combined sticker map is passed to addStickersWithDownload. The bitmap field holds the blurred
 * background, which ThumbnailLayoutUpdater uses later.
 */
package com.BribeNor.thumbnailmaker.activity;

import android.graphics.Bitmap;

import c2.PageData;

import ia.DrawableStickerData;
import ia.TextStickerData;

import java.util.ArrayList;
import java.util.HashMap;

class ApplyTemplateRunnable implements Runnable {
    final TemplateResponseCallback callback;
    final PageData pageData;
    final Bitmap bitmap;
    final ArrayList textStickers;
    final ArrayList drawableStickers;

    ApplyTemplateRunnable(TemplateResponseCallback callbackParam, PageData pageDataParam, Bitmap bitmapParam, ArrayList textStickersParam, ArrayList drawableStickersParam) {
        this.callback = callbackParam;
        this.pageData = pageDataParam;
        this.bitmap = bitmapParam;
        this.textStickers = textStickersParam;
        this.drawableStickers = drawableStickersParam;
    }

    @Override
    public void run() {
        callback.activity.overlayPath = pageData.getOverlayPath();
        callback.activity.overlayOpacitySeekBar.setProgress((float) pageData.getOverlayOpacity());
        // Opacity and blur arrive on a 0-255 scale and become view alpha, so 128 gives about 0.502
        // and 255 gives 1.0.
        callback.activity.overlay_Image.setAlpha(pageData.getOverlayOpacity() / 255.0F);
        callback.activity.overlayAdapter.selectItemByName(callback.activity.overlayPath);
        callback.activity.blurSeekBar.setProgress((float) pageData.getBlurValue());
        callback.activity.background_blur.setAlpha(pageData.getBlurValue() / 255.0F);
        // Old stickers are cleared before the new set is built, so a reapplied template does not
        // add to the previous one.
        callback.activity.stickerView.removeAllStickers();
        if (callback.activity.backgroundBitmap != null) {
            // The resize is posted, so it runs only after this method returns. showOverlay below
            // still sees the old mSetUpView size.
            callback.activity.mSetUpView.post(new ThumbnailLayoutUpdater(this));
        }
        callback.activity.showOverlay(callback.activity.overlayPath, callback.activity.mSetUpView.getWidth(), callback.activity.mSetUpView.getHeight());
        // A fresh map replaces the old one, keyed by each sticker's index, and text stickers go in
        // first.
        callback.activity.stickerItems = new HashMap<>();
        for (TextStickerData textSticker : (ArrayList<TextStickerData>) textStickers) {
            callback.activity.stickerItems.put(textSticker.getIndex(), textSticker);
        }
        // A drawable sticker with the same index as a text sticker overwrites it, so the map can
        // hold fewer items than the two lists.
        for (DrawableStickerData drawableSticker : (ArrayList<DrawableStickerData>) drawableStickers) {
            callback.activity.stickerItems.put(drawableSticker.getIndex(), drawableSticker);
        }
        // With no stickers the loading dialog is closed here. Otherwise addStickersWithDownload
        // takes over.
        if (callback.activity.stickerItems.size() == 0) {
            callback.activity.progressDialog.dismiss();
        } else {
            callback.activity.addStickersWithDownload();
        }
    }
}
