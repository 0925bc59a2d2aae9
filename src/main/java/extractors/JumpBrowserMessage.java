/*
 * Supplies a log line that pairs a URL string with a prefix. Kind 0 uses the highLink prefix, and
 * any other kind uses the onCreate jumpBrowser prefix.
 */
package extractors;

import functions.Supplier;
import free.video.downloader.converter.music.main.MainActivity;
import network.perf.ErrorHandler;

public final class JumpBrowserMessage implements Supplier {
    public final int kind;
    public final String value;

    public JumpBrowserMessage(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int kindValue = this.kind;
        String arg = value;
        String prefix;
        switch (kindValue) {
            case 0:
                prefix = "highLink: ";
                break;
            default:
                int defaultInt = MainActivity.DEFAULT_INT;
                prefix = "onCreate: jumpBrowser url: ";
                break;
        }
        // The value is passed unchanged whatever the kind. ErrorHandler.format receives the
        // prefix, then the value.
        return ErrorHandler.format(prefix, arg);
    }
}
