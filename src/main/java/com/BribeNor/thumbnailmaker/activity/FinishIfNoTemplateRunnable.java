package com.BribeNor.thumbnailmaker.activity;

/**
 * Finishes only when no background bitmap exists. A failure after one is built keeps the editor
 * open.
 */
class FinishIfNoTemplateRunnable implements Runnable {
    final TemplateResponseCallback callback;

    FinishIfNoTemplateRunnable(TemplateResponseCallback callbackParam) {
        this.callback = callbackParam;
    }

    @Override
    public void run() {
        if (callback.activity.backgroundBitmap == null) {
            callback.activity.finish();
        }
    }
}
