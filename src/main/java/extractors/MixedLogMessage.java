/*
 * Supplies a log value whose payload type follows kind: 0 a String video id, 1 a DownloadTask, 2 a
 * UrlDataCache, and any other kind a Boolean. A payload of the wrong type throws
 * ClassCastException.
 */
package extractors;

import com.arialyy.aria.core.task.DownloadTask;
import com.synerix.android.downloader.NovaDownloader;
import functions.Supplier;
import parse.load.UrlDataCache;
import network.perf.ErrorHandler;

public final class MixedLogMessage implements Supplier {
    public final int kind;
    public final Object payload;

    public MixedLogMessage(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ErrorHandler.format("videoId: ", (String) payload);
            case 1:
                return NovaDownloader.preMessage((DownloadTask) payload);
            case 2:
                UrlDataCache urlData = (UrlDataCache) payload;
                // Reads three values from the cache entry when invoke runs: its tag, its
                // parse-needs-update flag and whether it is running.
                return urlData.getCacheTag() + ":: isShowNativeBtn: " + urlData.getParseNeedUpdate() + " isRunning: " + urlData.isRunning();
            default:
                return "WebParentTag:: PurchaseAgent onActivityCreated: it: " + (Boolean) payload;
        }
    }
}
