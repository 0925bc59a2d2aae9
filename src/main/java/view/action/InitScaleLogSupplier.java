/*
 * Produces, on each invoke, a log line with the initial scale captured at construction;
 * concatenation formats the float, e.g. 1.0 for a scale of one.
 */
package view.action;

import functions.Supplier;

import free.video.downloader.converter.music.view.view.DownloadVideoButton;

public final class InitScaleLogSupplier implements Supplier {
    public final float initScale;

    public InitScaleLogSupplier(float initScale) {
        this.initScale = initScale;
    }

    @Override // functions.Supplier
    public final Object invoke() {
        int i = DownloadVideoButton.DEFAULT_TAG;
        return "WebParentTag:: setInitScale: initScale: " + this.initScale;
    }
}
