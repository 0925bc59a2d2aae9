package view.action;

import functions.Supplier;

import app.brasatro.FbParseTask;

import free.video.downloader.converter.music.view.view.DownloadVideoButton;

/**
 * Produces a value by type: 0 a log message, any other type a new FbParseTask (the type that read a
 * modified download library's internal loader is left out: nothing creates it).
 */
public final class LazyValueSupplier implements Supplier {
    public final int type;

    public LazyValueSupplier(int type) {
        this.type = type;
    }

    @Override // functions.Supplier
    public final Object invoke() {
        switch (this.type) {
            case 0:
                int i = DownloadVideoButton.DEFAULT_TAG;
                return "WebParentTag:: displayThumbnail: thumbnailView?.context == null";
            default:
                return new FbParseTask();
        }
    }
}
