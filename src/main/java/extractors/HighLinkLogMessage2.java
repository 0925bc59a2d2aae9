/*
 * Supplies a log line that pairs one string value with a prefix chosen by kind. Kind 0 marks a
 * refreshed highLink, 1 the data shown while loading, and any other kind a POST response callback.
 */
package extractors;

import functions.Supplier;
import network.perf.ErrorHandler;

public final class HighLinkLogMessage2 implements Supplier {
    public final int kind;
    public final String value;

    public HighLinkLogMessage2(String value, int kind) {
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
                prefix = "refresh highLink: ";
                break;
            case 1:
                arg = value;
                prefix = "WebParentTag:: displayLoadingData: ";
                break;
            default:
                arg = value;
                prefix = "WebParentTag:: onHttpPostResponse: callback: ";
                break;
        }

        // The value is passed unchanged whatever the kind. ErrorHandler.format receives the prefix
        // first.
        return ErrorHandler.format(prefix, arg);
    }
}
