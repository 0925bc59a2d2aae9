/*
 * Logs a download item's URL as a refreshed HLS link.
 */
package extractors;

import functions.Supplier;
import download.DownloadItem;
import network.perf.ErrorHandler;

public final class RefreshedHlsLinkMessage implements Supplier {
    public final int kind;
    public final DownloadItem task;

    public RefreshedHlsLinkMessage(DownloadItem task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final Object invoke() {
        String link;
        // Both branches read task.getUrl(), so kind does not change the output. A null task throws
        // NullPointerException in either branch.
        switch (kind) {
            case 0:
                link = task.getUrl();
                break;
            default:
                link = task.getUrl();
                break;
        }

        return ErrorHandler.format("refreshed hlsLink: ", link);
    }
}
