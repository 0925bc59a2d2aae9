/*
 * Supplies a log line that pairs one string value with a prefix chosen by kind. Kind 0 marks a
 * refreshed video URL, 1 an HLS link, and any other kind a video id.
 */
package extractors;

import functions.Supplier;
import network.perf.ErrorHandler;

public final class RefreshedUrlLogMessage implements Supplier {
    public final int kind;
    public final String value;

    public RefreshedUrlLogMessage(String value, int kind) {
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
                prefix = "refreshed videoUrl: ";
                break;
            case 1:
                arg = value;
                prefix = "hlsLink: ";
                break;
            default:
                arg = value;
                prefix = "videoId: ";
                break;
        }

        // Every branch passes the same value. Only the prefix given to ErrorHandler.format
        // changes.
        return ErrorHandler.format(prefix, arg);
    }
}
