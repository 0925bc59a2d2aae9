/*
 * Formats title, duration, poster and config URL into one comma-separated log line on invoke.
 */
package extractors;

import functions.Supplier;
import joiners.MessageJoiner;

public final class TitleDurationConfigMessage implements Supplier {
    public final String title;
    public final float duration;
    public final String poster;
    public final String configUrl;

    /**
     * The constructor takes the float duration last, unlike the field order.
     */
    public TitleDurationConfigMessage(String title, String poster, String configUrl, float duration) {
        this.title = title;
        this.duration = duration;
        this.poster = poster;
        this.configUrl = configUrl;
    }

    @Override
    public final Object invoke() {
        // The StringBuilder covers title and duration. MessageJoiner.join then adds the poster,
        // the configUrl label and configUrl.
        return MessageJoiner.join(
                new StringBuilder("title: ").append(this.title).append(", duration: ").append(this.duration).append(", poster: "),
                this.poster,
                ", configUrl: ",
                this.configUrl);
    }
}
