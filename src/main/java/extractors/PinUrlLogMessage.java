/*
 * Formats one stored URL on invoke with one of two prefixes, kind 0 for the final pin URL request
 * and any other kind for the WebView checkUrlChanged callback, and ErrorHandler.message builds the
 * result.
 */
package extractors;

import functions.Supplier;
import network.perf.ErrorHandler;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class PinUrlLogMessage implements Supplier {

    public final int kind;

    public final String value;

    public PinUrlLogMessage(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        String url;
        String prefix;
        // Only kind 0 is distinguished; every other value uses the default prefix.
        switch (this.kind) {
            case 0:
                url = this.value;
                prefix = "request final pinUrl: ";
                break;
            default:
                url = this.value;
                prefix = "WebParentTag::WebView:: checkUrlChanged: checkUrlChanged callback: ";
                break;
        }
        return ErrorHandler.message(prefix, url);
    }
}
