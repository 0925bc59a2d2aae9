/*
 * Produces "title: T, duration: D, poster: P" on invoke; the constructor takes duration first, so
 * arguments (5.0f, "t", "p") yield "title: t, duration: 5.0, poster: p".
 */
package extractors;

import functions.Supplier;

/** Builds the log message describing a parsed video. */
public final class MediaSummaryTextLogMessage implements Supplier {

    public final String title;

    public final float duration;

    public final String poster;

    public MediaSummaryTextLogMessage(float duration, String title, String poster) {
        this.title = title;
        this.duration = duration;
        this.poster = poster;
    }

    @Override
    public final Object invoke() {
        return "title: " + this.title + ", duration: " + this.duration + ", poster: " + this.poster;
    }
}
