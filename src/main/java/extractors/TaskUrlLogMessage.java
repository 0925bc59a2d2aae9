/*
 * On invoke, kind 0 logs the NovaTask's from-URL after "refreshExpiredUrl: " through
 * ErrorHandler.message, and any other kind asks NovaDownloader.mediaNotCompleteMessage for a
 * message about the whole task.
 */
package extractors;

import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;

import functions.Supplier;
import network.perf.ErrorHandler;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class TaskUrlLogMessage implements Supplier {

    public final int kind;

    public final NovaTask task;

    public TaskUrlLogMessage(NovaTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ErrorHandler.message("refreshExpiredUrl: ", this.task.getFromUrl());
            default:
                // Unlike kind 0, this passes the task itself rather than one of its URLs.
                return NovaDownloader.mediaNotCompleteMessage(this.task);
        }
    }
}
