/*
 * Supplies a log line that pairs one string value with a prefix chosen by kind. Kind 0 marks a
 * data URL, 1 the start of server parsing, and any other kind an SDK notification URL.
 */
package extractors;

import functions.Supplier;
import network.perf.ErrorHandler;

public final class DataUrlLogMessage implements Supplier {
    public final int kind;
    public final String value;

    public DataUrlLogMessage(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        String arg;
        String prefix;
        switch (kind) {
            case 0:
                arg = value;
                prefix = "data url: ";
                break;
            case 1:
                arg = value;
                prefix = " serverParse: START, website: ";
                break;
            default:
                arg = value;
                prefix = "ins sdk onNotification url: ";
                break;
        }

        // Every branch uses the same value, so only the prefix differs. The prefix is passed to
        // ErrorHandler.format first, then the value.
        return ErrorHandler.format(prefix, arg);
    }
}
