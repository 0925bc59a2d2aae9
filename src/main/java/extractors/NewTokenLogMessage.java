/*
 * Builds a log line on invoke from one stored string: kind 0 uses the refresh HLS link prefix and
 * any other kind the new-token prefix, and the result comes from ErrorHandler.message.
 */
package extractors;

import free.video.downloader.converter.music.message.FirebaseCloudMessageService;

import functions.Supplier;
import network.perf.ErrorHandler;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class NewTokenLogMessage implements Supplier {

    public final int kind;

    public final String value;

    public NewTokenLogMessage(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Read once, so both branches log the same string under different prefixes.
        String text = this.value;
        String prefix;
        switch (kind) {
            case 0:
                prefix = "refresh hlsLink: ";
                break;
            default:
                {
                    int defaultValue = FirebaseCloudMessageService.DEFAULT_INT;
                    prefix = "FirebaseCloudMessageService:: onNewToken: ";
                    break;
                }
        }
        return ErrorHandler.message(prefix, text);
    }
}
