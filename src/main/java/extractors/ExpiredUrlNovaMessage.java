/*
 * Supplies one of two log messages about a download task. Kind 0 logs the task's source URL for an
 * expired-URL refresh, and any other kind returns NovaDownloader.parsingAudioM3u8Message for the
 * task.
 */
package extractors;

import functions.Supplier;
import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;
import network.perf.ErrorHandler;

public final class ExpiredUrlNovaMessage implements Supplier {
    public final int kind;
    public final NovaTask task;

    public ExpiredUrlNovaMessage(NovaTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ErrorHandler.format("refreshExpiredUrl: ", task.getFromUrl());
            default:
                return NovaDownloader.parsingAudioM3u8Message(task);
        }
    }
}
