/*
 * Formats title, duration and poster into one comma-separated log line on invoke.
 */
package extractors;

import functions.Supplier;

public final class TitleDurationPosterDebugMessage implements Supplier {
    public final String title;
    public final float duration;
    public final String poster;

    /**
     * The constructor takes duration first, before title and poster.
     */
    public TitleDurationPosterDebugMessage(float duration, String title, String poster) {
        this.title = title;
        this.duration = duration;
        this.poster = poster;
    }

    @Override
    public final Object invoke() {
        // A float duration prints like "90.0", and a null title or poster prints "null".
        return "title: " + title + ", duration: " + duration + ", poster: " + poster;
    }
}
