/*
 * Builds a log line with the title, poster and duration found while handling an HTML page.
 */
package extractors;

import builders.TwitterStringBuilder;
import functions.Supplier;

public final class HtmlInfoDebugMessage implements Supplier {
    public final String title;
    public final String poster;
    public final float duration;

    /**
     * The constructor takes duration first, before title and poster, unlike the field order.
     */
    public HtmlInfoDebugMessage(float duration, String title, String poster) {
        this.title = title;
        this.poster = poster;
        this.duration = duration;
    }

    @Override
    public final Object invoke() {
        // Duration is appended last, after the label that the start call ends with.
        return TwitterStringBuilder.start("handleHtml, title: ", title, ", poster: ", poster, ", duration: ").append(duration).toString();
    }
}
