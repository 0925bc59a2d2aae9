/*
 * On invoke, logs the stored string after "videoId: " for kind 0, or after the JsHolder alert
 * prefix for any other kind, through ErrorHandler.message.
 */
package extractors;

import functions.Supplier;
import network.perf.ErrorHandler;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class VideoIdLogMessage implements Supplier {

    public final int kind;

    public final String value;

    public VideoIdLogMessage(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        String text;
        String prefix;
        // Only kind 0 is distinct, so kinds 1 and up or below 0 all use the alert prefix.
        switch (this.kind) {
            case 0:
                text = this.value;
                prefix = "videoId: ";
                break;
            default:
                text = this.value;
                prefix = "JsHolder:: alert: ";
                break;
        }
        return ErrorHandler.message(prefix, text);
    }
}
