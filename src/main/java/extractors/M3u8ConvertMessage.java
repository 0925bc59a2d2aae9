/*
 * Supplies a log line that pairs one string value with a prefix chosen by kind. Kind 0 marks an
 * m3u8 converted to a highLink, 1 a refreshed quality URL, and any other kind the start of client
 * parsing.
 */
package extractors;

import functions.Supplier;
import network.perf.ErrorHandler;

public final class M3u8ConvertMessage implements Supplier {
    public final int kind;
    public final String value;

    public M3u8ConvertMessage(String value, int kind) {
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
                prefix = "convert m3u8 to highLink: ";
                break;
            case 1:
                arg = value;
                prefix = "refreshed quality url: ";
                break;
            default:
                arg = value;
                prefix = "ClientParser  start >>>>> ";
                break;
        }

        // All three branches use the same value. ErrorHandler.format receives the chosen prefix
        // first.
        return ErrorHandler.format(prefix, arg);
    }
}
