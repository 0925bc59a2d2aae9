package extractors;

import formatting.Formatter;
import functions.Supplier;

/** Builds the log message with a video's title and poster. */
public final class TitlePosterLogMessage implements Supplier {

    public final String title;

    public final String poster;

    public TitlePosterLogMessage(String title, String poster) {
        this.title = title;
        this.poster = poster;
    }

    /**
     * Formatter receives labels and values alternately: title label, title, poster label, poster.
     */
    @Override
    public final Object invoke() {
        return Formatter.format("title: ", this.title, ", poster: ", this.poster);
    }
}
