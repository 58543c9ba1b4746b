package com.BribeNor.thumbnailmaker.activity;

/**
 * Finishes only when no background bitmap exists. A failure after one is built keeps the editor
 * open. The waiting dialog is closed in both cases.
 */
class FinishIfNoTemplateRunnable implements Runnable {
    final TemplateResponseCallback callback;

    FinishIfNoTemplateRunnable(TemplateResponseCallback callbackParam) {
        this.callback = callbackParam;
    }

    @Override
    public void run() {
        callback.activity.progressDialog.dismiss();
        if (callback.activity.backgroundBitmap == null) {
            callback.activity.finish();
        }
    }
}
