/*
 * Turns a stored value into a log line on invoke: kind 0 reads a response code, kind 1 appends a
 * MediaInfo's string form, and any other kind appends an ArrayList's string form.
 */
package extractors;

import java.util.ArrayList;

import functions.Supplier;
import http.HttpResponse2;
import logging.LogUtils;
import media.info.db.MediaInfo;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class PinApiLogMessage implements Supplier {

    public final int kind;

    public final Object value;

    public PinApiLogMessage(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The status code is passed as the count, for example 200 with the "callPinApi
                // code: " prefix.
                return LogUtils.countMessage(((HttpResponse2) this.value).code, "callPinApi code: ");
            case 1:
                return "NovaDownloadTT:: handleComplete: mediaInfo: " + (MediaInfo) this.value;
            default:
                return "updateExistStatuses: " + (ArrayList) this.value;
        }
    }
}
