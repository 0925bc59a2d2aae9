package app.download.log;

import download.DownloadItem;
import functions.Supplier;
import app.text.StringUtils;

import com.synerix.android.downloader.db.task.NovaTask;

import java.io.File;

/**
 * Builds the log text only when invoked. Type sets the class the target must have, and a
 * mismatched target throws ClassCastException. (Type 0, a log entry's text through a value class
 * that exists nowhere, is left out: nothing creates it.)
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
            case 1 -> StringUtils.concat("refreshExpiredUrl: ", ((NovaTask) target).getFromUrl());
            case 2 -> " chooseBestAudioByCurVideo: curParseInfo.duration: " + ((DownloadItem) target).getDuration();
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
