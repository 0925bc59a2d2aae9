/*
 * Chooses one of three prefixes by kind, the refreshed MP4 link for 0, JsHolder video detection
 * for 1 and browser-open content for any other, and passes it with the stored string to
 * ErrorHandler.message on invoke.
 */
package extractors;

import free.video.downloader.converter.music.main.MainActivity;

import functions.Supplier;
import network.perf.ErrorHandler;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class Mp4LinkLogMessage implements Supplier {

    public final int kind;

    public final String value;

    public Mp4LinkLogMessage(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // The stored string is read once here and used unchanged in every branch; only the prefix
        // varies.
        String text = this.value;
        String prefix;
        switch (kind) {
            case 0:
                prefix = "refreshed mp4 link: ";
                break;
            case 1:
                prefix = "JsHolder:: startDetectVideo: ";
                break;
            default:
                {
                    int defaultValue = MainActivity.DEFAULT_INT;
                    prefix = "openByBrowser: content: ";
                    break;
                }
        }
        return ErrorHandler.message(prefix, text);
    }
}
