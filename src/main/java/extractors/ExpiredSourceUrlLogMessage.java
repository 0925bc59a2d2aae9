/*
 * Builds a log line from a NovaTask when invoked: kind 0 pairs "refreshExpiredUrl: " with the
 * task's from-URL, and every other kind pairs "dash url expired: " with its source URL, both
 * through ErrorHandler.message.
 */
package extractors;

import com.synerix.android.downloader.db.task.NovaTask;

import functions.Supplier;
import network.perf.ErrorHandler;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class ExpiredSourceUrlLogMessage implements Supplier {

    public final int kind;

    public final NovaTask task;

    public ExpiredSourceUrlLogMessage(NovaTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final Object invoke() {
        String url;
        String prefix;
        // Only 0 is special-cased, so kinds 1, 2 or negative all take the default branch.
        switch (this.kind) {
            case 0:
                url = this.task.getFromUrl();
                prefix = "refreshExpiredUrl: ";
                break;
            default:
                url = this.task.getSourceUrl();
                prefix = "dash url expired: ";
                break;
        }
        return ErrorHandler.message(prefix, url);
    }
}
