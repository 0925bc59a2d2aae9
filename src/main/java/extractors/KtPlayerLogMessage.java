/*
 * Supplies a log line that pairs one string value with a prefix. Kind 0 marks a ktPlayer value,
 * and any other kind marks an SDK success URL.
 */
package extractors;

import functions.Supplier;
import network.perf.ErrorHandler;

public final class KtPlayerLogMessage implements Supplier {
    public final int kind;
    public final String value;

    public KtPlayerLogMessage(String value, int kind) {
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
                prefix = "ktPlayer: ";
                break;
            default:
                arg = value;
                prefix = "ins sdk onSuccessPre url: ";
                break;
        }

        // Only the prefix depends on kind. The value reaches ErrorHandler.format as given.
        return ErrorHandler.format(prefix, arg);
    }
}
