/*
 * Builds a log line from a single stored value whose type depends on kind: strings and
 * DownloadItem URLs go through ErrorHandler.message, Aria download tasks through NovaDownloader
 * helpers, an install-state object through ProgressFormatter, and a ParserChainHolder by plain
 * concatenation for any other kind.
 */
package extractors;

import com.arialyy.aria.core.task.AbsTask;
import com.arialyy.aria.core.task.DownloadTask;
import com.synerix.android.downloader.NovaDownloader;

import core.ParserChainHolder;
import download.DownloadItem;
import functions.Supplier;
import network.perf.ErrorHandler;
import progress.ProgressFormatter;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class TaskLogMessage implements Supplier {

    public final int kind;

    public final Object value;

    public TaskLogMessage(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ErrorHandler.message("embedUrl: ", (String) this.value);
            case 1:
                return ErrorHandler.message("refreshed hlsLink: ", ((DownloadItem) this.value).url);
            case 2:
                return NovaDownloader.waitTaskMessage((DownloadTask) this.value);
            case 3:
                return NovaDownloader.mediaCompleteStateMessage((AbsTask) this.value);
            case 4:
                {
                    // Fields b and c of this object fill the bytesDownloaded and
                    // totalBytesToDownload slots of the message, in that order; ProgressFormatter
                    // gets the first, and the second is appended to the builder it returns.
                    com.google.android.play.core.install.b_2 state = (com.google.android.play.core.install.b_2) this.value;
                    long bytesDownloaded = state.b;
                    long totalBytesToDownload = state.c;
                    return ProgressFormatter.format(bytesDownloaded, "Update downloading bytesDownloaded: ", " totalBytesToDownload: ")
                            .append(totalBytesToDownload).toString();
                }
            default:
                {
                    ParserChainHolder holder = (ParserChainHolder) this.value;
                    Object first = holder.first;
                    Object second = holder.second;
                    Object third = holder.third;
                    // Each holder part is converted to a string, so a null part appears as "null".
                    return "tt sdk ParserHelper.getParserChain fist: " + first + " second: " + second + " third: " + third;
                }
        }
    }
}
