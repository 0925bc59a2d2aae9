package app.download.log;

import app.download.model.DownloadItem;
import functions.Supplier;
import app.text.Strings;
import app.value.TextValue;

import com.synerix.android.downloader.db.task.NovaTask;

import java.io.File;

/**
 * Builds the log text only when invoked. Type sets the class the target must have, and a
 * mismatched target throws ClassCastException.
 */
public final class LazyLogMessage implements Supplier {
    public final Object target;
    public final int type;

    public LazyLogMessage(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        Object target = this.target;
        return switch (type) {
            case 0 -> {
                LogEntry entry = (LogEntry) target;
                TextValue defaultValue = TextValue.DEFAULT;
                yield TextValue.Factory.from(entry.content);
            }
            case 1 -> Strings.concat("refreshExpiredUrl: ", ((NovaTask) target).getFromUrl());
            case 2 -> " chooseBestAudioByCurVideo: curParseInfo.duration: " + ((DownloadItem) target).duration;
            default -> {
                File file = (File) target;
                // length() returns 0 for a missing file, so the message shows (0) instead of
                // failing.
                long length = file.length();
                yield "retrieveVideoThumbnail to " + file + "(" + length + ")";
            }
        };
    }
}
