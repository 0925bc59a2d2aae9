package view.action;

import com.arialyy.aria.core.loader.mp4.NewMp4Loader;

import functions.Supplier;

import app.brasatro.FbParseTask;

import free.video.downloader.converter.music.view.view.DownloadVideoButton;

/**
 * Produces a value by type: 0 a log message, 1 the result of NewMp4Loader.d(), any other type a
 * new FbParseTask.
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
            case 1:
                return NewMp4Loader.d();
            default:
                return new FbParseTask();
        }
    }
}
