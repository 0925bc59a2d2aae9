/*
 * On invoke, picks a prefix by kind, "embedUrl: " for 0, "lowLink: " for 1 and the JsHolder
 * data-received prefix for any other, and hands it with the stored string to ErrorHandler.message.
 */
package extractors;

import functions.Supplier;
import network.perf.ErrorHandler;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class LowLinkLogMessage implements Supplier {

    public final int kind;

    public final String value;

    public LowLinkLogMessage(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        String text;
        String prefix;
        // Kinds above 1 or below 0 all fall to the default branch.
        switch (this.kind) {
            case 0:
                text = this.value;
                prefix = "embedUrl: ";
                break;
            case 1:
                text = this.value;
                prefix = "lowLink: ";
                break;
            default:
                text = this.value;
                prefix = "JsHolder:: onDataReceived: ";
                break;
        }
        return ErrorHandler.message(prefix, text);
    }
}
