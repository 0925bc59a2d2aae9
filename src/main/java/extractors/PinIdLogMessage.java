/*
 * Picks one of four prefixes by kind (pin id, refreshing a high link, the parseFbHD video id, and
 * URL-symbol removal for any other kind) and passes it with the stored string to
 * ErrorHandler.message on invoke.
 */
package extractors;

import functions.Supplier;
import network.perf.ErrorHandler;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class PinIdLogMessage implements Supplier {

    public final int kind;

    public final String value;

    public PinIdLogMessage(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        String text;
        String prefix;
        // Every branch copies the same field into text, so the output differs between kinds only
        // by prefix.
        switch (this.kind) {
            case 0:
                text = this.value;
                prefix = "pinId: ";
                break;
            case 1:
                text = this.value;
                prefix = "refresh highLink: ";
                break;
            case 2:
                text = this.value;
                prefix = "WebParentTag:: parseFbHD: videoId: ";
                break;
            default:
                text = this.value;
                prefix = "isRemoveUrlSymbol: url: ";
                break;
        }
        return ErrorHandler.message(prefix, text);
    }
}
