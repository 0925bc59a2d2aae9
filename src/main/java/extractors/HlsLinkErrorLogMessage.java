/*
 * Holds one object whose type depends on kind and builds a log value from it on invoke: a string
 * for kind 0, a Throwable's message for kind 1, a UrlDataCache flag for kind 2, and an object
 * array joined by ArrayJoiner for any other kind.
 */
package extractors;

import arrays.ArrayJoiner;
import functions.Supplier;
import logs.LogFlags;
import network.perf.ErrorHandler;
import parse.load.UrlDataCache;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class HlsLinkErrorLogMessage implements Supplier {

    public final int kind;

    public final Object value;

    public HlsLinkErrorLogMessage(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ErrorHandler.message("hlsLink: ", (String) this.value);
            case 1:
                // A Throwable created without a message returns null from getMessage, and that
                // null is passed on as is.
                return ErrorHandler.message("shouldOverrideUrlLoading fail to jump error: ", ((Throwable) this.value).getMessage());
            case 2:
                return LogFlags.flagMessage("getShowData isLimitShowData: ", ((UrlDataCache) this.value).isLimitShowData);
            default:
                return ArrayJoiner.join((Object[]) this.value);
        }
    }
}
