/*
 * Builds a summary of a parsed video when invoked: title and duration are appended to a
 * StringBuilder here, and JoinerHelper.join receives that builder along with the poster, the ",
 * videoUrl: " label and the video URL.
 */
package extractors;

import functions.Supplier;
import joining.JoinerHelper;

/** Builds the log message describing a parsed video. */
public final class MediaInfoLogMessage implements Supplier {

    public final String title;

    public final float duration;

    public final String poster;

    public final String videoUrl;

    /**
     * The argument order differs from the field order: duration is passed last.
     */
    public MediaInfoLogMessage(String title, String poster, String videoUrl, float duration) {
        this.title = title;
        this.duration = duration;
        this.poster = poster;
        this.videoUrl = videoUrl;
    }

    @Override
    public final Object invoke() {
        return JoinerHelper.join(new StringBuilder("title: ").append(this.title).append(", duration: ").append(this.duration).append(", poster: "), this.poster, ", videoUrl: ", this.videoUrl);
    }
}
