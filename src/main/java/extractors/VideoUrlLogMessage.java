/*
 * Pairs the stored URL with "refresh videoUrl: " for kind 0 or "refreshed quality url: " for any
 * other kind, and returns ErrorHandler.message of the two when invoked.
 */
package extractors;

import functions.Supplier;
import network.perf.ErrorHandler;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class VideoUrlLogMessage implements Supplier {

    public final int kind;

    public final String value;

    public VideoUrlLogMessage(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        String url;
        String prefix;
        // kind is final, so each instance always takes the same branch on every call.
        switch (kind) {
            case 0:
                url = this.value;
                prefix = "refresh videoUrl: ";
                break;
            default:
                url = this.value;
                prefix = "refreshed quality url: ";
                break;
        }
        return ErrorHandler.message(prefix, url);
    }
}
