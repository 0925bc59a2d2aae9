/*
 * Returns, when invoked, a log line with the current scale captured at construction, so callers
 * can defer building the string until logging needs it.
 */
package view.action;

import functions.Supplier;

import free.video.downloader.converter.music.view.view.DownloadVideoButton;

public final class ScaleAnimLogSupplier implements Supplier {
    public final float curScale;

    public ScaleAnimLogSupplier(float curScale) {
        this.curScale = curScale;
    }

    @Override // functions.Supplier
    public final Object invoke() {
        int i = DownloadVideoButton.DEFAULT_TAG;
        return "WebParentTag:: doScaleShowAnim: curScale: " + this.curScale;
    }
}
