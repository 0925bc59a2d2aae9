/*
 * Casts its single stored value by kind when invoked: a list whose size is counted for kind 0, a
 * JSONObject for kind 1, a File passed to NovaDownloader for kind 2, and a string for any other
 * kind.
 */
package extractors;

import com.synerix.android.downloader.NovaDownloader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import functions.Supplier;
import logs.LogFlags;
import logging.LogUtils;
import network.perf.ErrorHandler;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class ParseStartLogMessage implements Supplier {

    public final int kind;

    public final Object value;

    public ParseStartLogMessage(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return LogUtils.countMessage(((ArrayList) this.value).size(), "parse m3u8 format, size: ");
            case 1:
                // Only nullness is tested: a null value gives false and any JSONObject gives true.
                return LogFlags.flagMessage("has mp4Json: ", ((JSONObject) this.value) != null);
            case 2:
                return NovaDownloader.mediaTempFileMissingMessage((File) this.value);
            default:
                return ErrorHandler.message("ServerParser  start >>>>> ", (String) this.value);
        }
    }
}
