/*
 * Builds a log line naming the button status and force-refresh flag captured at construction, only
 * when invoked, so the string work is skipped unless a caller asks for the message.
 */
package view.action;

import functions.Supplier;

import downloadbutton.BtnStatus;
import free.video.downloader.converter.music.view.view.DownloadVideoButton;

public final class BtnStatusLogSupplier implements Supplier {
    public final BtnStatus status;
    public final boolean forceRefresh;

    public BtnStatusLogSupplier(BtnStatus webViewChangeListener, boolean forceRefresh) {
        this.status = webViewChangeListener;
        this.forceRefresh = forceRefresh;
    }

    @Override // functions.Supplier
    public final Object invoke() {
        int i = DownloadVideoButton.DEFAULT_TAG;
        return "WebParentTag:: setBtnStatus: status: " + this.status + ", isForceRefresh: " + this.forceRefresh;
    }
}
