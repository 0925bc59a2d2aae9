/*
 * Supplies a log value chosen by kind: the size of a parsed m3u8 format list, a NovaDownloader
 * completion-failure message for a task, or a list printed in full for the TikTok conversion.
 */
package extractors;

import functions.Supplier;
import logging.LogUtils;
import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;

import java.util.ArrayList;
import java.util.List;

public final class ParsedM3u8Message implements Supplier {
    public final int kind;
    public final Object payload;

    public ParsedM3u8Message(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Logs only the list size, not its elements. The payload must be an ArrayList, so
                // any other List type throws ClassCastException.
                return LogUtils.format(((ArrayList) payload).size(), "parse m3u8 format, size: ");
            case 1:
                return NovaDownloader.handleCompleteFailMessage((NovaTask) payload);
            default:
                // Concatenation prints the list through its toString, so a long list gives a long
                // line.
                return " convertTikTok2Info: dataList: " + (List) payload;
        }
    }
}
