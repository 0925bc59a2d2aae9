/*
 * On invoke, TextBuilder.build joins title and poster with their labels, and then the float
 * duration is appended last, after the ", duration: " label; the constructor takes duration first.
 */
package extractors;

import functions.Supplier;
import twitter.TextBuilder;

/** Builds the log message describing a parsed video. */
public final class TitlePosterDurationLogMessage implements Supplier {

    public final String title;

    public final String poster;

    public final float duration;

    public TitlePosterDurationLogMessage(float duration, String title, String poster) {
        this.title = title;
        this.poster = poster;
        this.duration = duration;
    }

    @Override
    public final Object invoke() {
        return TextBuilder.build("title: ", this.title, ", poster: ", this.poster, ", duration: ").append(this.duration).toString();
    }
}
