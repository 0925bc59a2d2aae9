/*
 * Stores one string and, on invoke, chooses a prefix by kind (0 for refreshing a high link, 1 for
 * an HLS link, anything else for a WebView page-finished note) and passes prefix and string to
 * ErrorHandler.message.
 */
package extractors;

import functions.Supplier;
import network.perf.ErrorHandler;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class HighLinkLogMessage implements Supplier {

    public final int kind;

    public final String value;

    public HighLinkLogMessage(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        String url;
        String prefix;
        // Each branch takes url from the same field, so only the prefix differs between kinds.
        switch (this.kind) {
            case 0:
                url = this.value;
                prefix = "refresh highLink: ";
                break;
            case 1:
                url = this.value;
                prefix = "hlsLink: ";
                break;
            default:
                url = this.value;
                prefix = "WebParentTag::WebView:: onPageFinished: want load history js, url: ";
                break;
        }
        return ErrorHandler.message(prefix, url);
    }
}
