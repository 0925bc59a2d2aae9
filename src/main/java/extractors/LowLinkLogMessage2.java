/*
 * Supplies a log line that pairs one string value with a prefix. Kind 0 marks a refreshed lowLink,
 * and any other kind marks a URL handed to openOtheOrApp.
 */
package extractors;

import functions.Supplier;
import network.perf.ErrorHandler;

public final class LowLinkLogMessage2 implements Supplier {
    public final int kind;
    public final String value;

    public LowLinkLogMessage2(String value, int kind) {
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
                prefix = "refresh lowLink: ";
                break;
            default:
                arg = value;
                prefix = "WebParentTag:: openOtheOrApp: url: ";
                break;
        }

        // Only the prefix depends on kind. The value is passed unchanged to ErrorHandler.format.
        return ErrorHandler.format(prefix, arg);
    }
}
