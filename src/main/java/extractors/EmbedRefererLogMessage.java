package extractors;

import formatting.Formatter;
import functions.Supplier;

/** Builds the log message with an embed url and its referer. */
public final class EmbedRefererLogMessage implements Supplier {

    public final String embedUrl;

    public final String referer;

    public EmbedRefererLogMessage(String embedUrl, String referer) {
        this.embedUrl = embedUrl;
        this.referer = referer;
    }

    /**
     * Formatter receives labels and values alternately: embed url first, then referer.
     */
    @Override
    public final Object invoke() {
        return Formatter.format("embedUrl: ", this.embedUrl, ", referer: ", this.referer);
    }
}
