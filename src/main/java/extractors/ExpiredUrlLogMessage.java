/*
 * On invoke, kind 0 formats the task's from-URL after "refreshExpiredUrl: " via
 * ErrorHandler.message, and any other kind passes the task's download-complete count and a
 * handleComplete prefix to LogUtils.countMessage.
 */
package extractors;

import com.synerix.android.downloader.db.task.NovaTask;

import functions.Supplier;
import logging.LogUtils;
import network.perf.ErrorHandler;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class ExpiredUrlLogMessage implements Supplier {

    public final int kind;

    public final NovaTask task;

    public ExpiredUrlLogMessage(NovaTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ErrorHandler.message("refreshExpiredUrl: ", this.task.getFromUrl());
            default:
                // The count comes first and the prefix second here, the reverse argument order of
                // the ErrorHandler.message call above.
                return LogUtils.countMessage(this.task.getDownloadCompleteCount(), "NovaDownloadTT:: handleComplete: all_download curTask.downloadCompleteCount: ");
        }
    }
}
