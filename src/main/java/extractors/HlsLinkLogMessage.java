/*
 * Supplies a log message about a download item. Kind 0 logs its link field as a refreshed HLS
 * link, and any other kind returns NovaDownloader.existingTaskMessage for the item.
 */
package extractors;

import functions.Supplier;
import com.synerix.android.downloader.NovaDownloader;
import download.DownloadItem;
import network.perf.ErrorHandler;

public final class HlsLinkLogMessage implements Supplier {
    public final int kind;
    public final DownloadItem task;

    public HlsLinkLogMessage(DownloadItem task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ErrorHandler.format("refreshed hlsLink: ", this.task.link);
            default:
                return NovaDownloader.existingTaskMessage(this.task);
        }
    }
}
