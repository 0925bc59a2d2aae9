/*
 * Formats title, duration and poster into one line on invoke; a null title or poster appears as
 * "null" through string concatenation, and duration prints as a float, for example 30.0.
 */
package extractors;

import functions.Supplier;

/** Builds the log message describing a parsed video. */
public final class MediaSummaryLogMessage implements Supplier {

    public final String title;

    public final float duration;

    public final String poster;

    public MediaSummaryLogMessage(float duration, String title, String poster) {
        this.title = title;
        this.duration = duration;
        this.poster = poster;
    }

    @Override
    public final Object invoke() {
        return "title: " + this.title + ", duration: " + this.duration + ", poster: " + this.poster;
    }
}
