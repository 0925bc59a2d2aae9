/*
 * Supplies a log line for a refreshed URL. Kind 0 labels it a normal mp4 link, and any other kind
 * labels it an xUrl.
 */
package extractors;

import functions.Supplier;
import network.perf.ErrorHandler;

public final class RefreshedLinkLogMessage implements Supplier {
    public final int kind;
    public final String url;

    public RefreshedLinkLogMessage(String url, int kind) {
        this.kind = kind;
        this.url = url;
    }

    @Override
    public final Object invoke() {
        String link;
        String prefix;
        switch (kind) {
            case 0:
                link = this.url;
                prefix = "refreshed normal mp4 link: ";
                break;
            default:
                link = this.url;
                prefix = "refreshed xUrl: ";
                break;
        }

        // Only the prefix depends on kind. ErrorHandler.format receives the prefix first, then the
        // URL.
        return ErrorHandler.format(prefix, link);
    }
}
