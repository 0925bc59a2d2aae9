/*
 * Formats title, duration, poster and video URL into one comma-separated log line on invoke.
 */
package extractors;

import functions.Supplier;
import joiners.MessageJoiner;

public final class TitleDurationUrlMessage implements Supplier {
    public final String title;
    public final float duration;
    public final String poster;
    public final String videoUrl;

    /**
     * The constructor takes the float duration last, unlike the field order.
     */
    public TitleDurationUrlMessage(String title, String poster, String videoUrl, float duration) {
        this.title = title;
        this.duration = duration;
        this.poster = poster;
        this.videoUrl = videoUrl;
    }

    @Override
    public final Object invoke() {
        // The StringBuilder covers title and duration. MessageJoiner.join then adds the poster,
        // the videoUrl label and videoUrl.
        return MessageJoiner.join(
                new StringBuilder("title: ").append(this.title).append(", duration: ").append(this.duration).append(", poster: "),
                this.poster,
                ", videoUrl: ",
                this.videoUrl);
    }
}
