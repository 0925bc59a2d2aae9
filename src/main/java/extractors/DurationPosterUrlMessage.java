/*
 * Formats duration, poster and video URL into one comma-separated log line on invoke.
 */
package extractors;

import functions.Supplier;

public final class DurationPosterUrlMessage implements Supplier {
    public final float duration;
    public final String poster;
    public final String videoUrl;

    public DurationPosterUrlMessage(float duration, String poster, String videoUrl) {
        this.duration = duration;
        this.poster = poster;
        this.videoUrl = videoUrl;
    }

    @Override
    public final Object invoke() {
        // Concatenation prints a float like 12.5f as "12.5", and a null string as "null".
        return "duration: " + this.duration + ", poster: " + this.poster + ", videoUrl: " + this.videoUrl;
    }
}
