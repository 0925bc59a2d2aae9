/*
 * Supplies a log line chosen by kind: a highLink, a URL closed on a page change, or, for any other
 * kind, a source URL wrapped in a prefix and a suffix naming its caller.
 */
package extractors;

import functions.Supplier;
import messages.MessageFormatter;
import network.perf.ErrorHandler;

public final class SourceUrlLogMessage implements Supplier {
    public final int kind;
    public final String value;

    public SourceUrlLogMessage(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ErrorHandler.format("highLink: ", value);

            case 1:
                return ErrorHandler.format("WebParentTag:: userChangePage: close url is: ", value);

            default:
                // Only this branch has text after the value, so it uses MessageFormatter with a
                // suffix.
                return MessageFormatter.format("sourceUrl: ", value, " in getTwitterParseInfoList");
        }
    }
}
