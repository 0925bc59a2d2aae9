/*
 * Supplies a log value for one of four download events chosen by kind: a refreshed HLS link URL,
 * the response code of a config request, a NovaDownloader M3U8 parsing message, or an item-click
 * merge status.
 */
package extractors;

import functions.Supplier;
import logging.LogUtils;
import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;
import download.DownloadItem;
import media.info.db.MergeStatus;
import network.perf.ErrorHandler;
import okhttp3.Response;

/**
 * The kind fixes the payload type: 0 DownloadItem, 1 Response, 2 NovaTask, and any other kind
 * MergeStatus. A mismatch throws ClassCastException.
 */
public final class MixedDownloadMessage implements Supplier {
    public final int kind;
    public final Object payload;

    public MixedDownloadMessage(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ErrorHandler.format("refreshed hlsLink: ", ((DownloadItem) payload).getUrl());
            case 1:
                // Response.code() is the HTTP status, for example 200. It goes to LogUtils.format
                // as the number, with the prefix as the second argument.
                return LogUtils.format(((Response) payload).code(), "refreshedViaWebPage vimeo config resp: ");
            case 2:
                return NovaDownloader.parsingM3u8TaskMessage((NovaTask) payload);
            default:
                // Concatenation prints the MergeStatus through its toString, and a null payload
                // prints "null".
                return "onItemClick: status: " + (MergeStatus) payload;
        }
    }
}
