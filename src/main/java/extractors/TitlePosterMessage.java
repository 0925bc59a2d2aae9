/*
 * Builds a short log line with a title and a poster through ParamFormatter.
 */
package extractors;

import formatting.ParamFormatter;
import functions.Supplier;

public final class TitlePosterMessage implements Supplier {
    public final String title;
    public final String poster;

    public TitlePosterMessage(String title, String poster) {
        this.title = title;
        this.poster = poster;
    }

    @Override
    public final Object invoke() {
        // ParamFormatter gets labels and values alternately: title label, title, poster label,
        // poster.
        return ParamFormatter.format("title: ", title, ", poster: ", poster);
    }
}
