/*
 * On invoke, treats the stored value as a list, a NovaTask, a MediaInfo or a WebMediaModel
 * according to kind 0, 1, 2 or any other, and builds the log line through LogUtils, ErrorHandler
 * or NovaDownloader.
 */
package extractors;

import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;

import free.video.downloader.converter.music.web.data.WebMediaModel;

import java.util.ArrayList;

import functions.Supplier;
import logging.LogUtils;
import media.info.db.MediaInfo;
import network.perf.ErrorHandler;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class ParserLogMessage implements Supplier {

    public final int kind;

    public final Object value;

    public ParserLogMessage(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // For example, a list of 4 entries yields LogUtils.countMessage(4, "parse m3u8
                // format, size: ").
                return LogUtils.countMessage(((ArrayList) value).size(), "parse m3u8 format, size: ");
            case 1:
                return ErrorHandler.message("refreshExpiredUrl: ", ((NovaTask) value).getFromUrl());
            case 2:
                return NovaDownloader.durationUpdateMessage((MediaInfo) value);
            default:
                // Any kind above 2 or below 0 expects a WebMediaModel and logs its status.
                return ErrorHandler.message("WebParentTag:: dealJsData: status: ", ((WebMediaModel) value).getStatus());
        }
    }
}
