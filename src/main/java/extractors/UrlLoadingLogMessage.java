/*
 * Chooses a prefix by kind, the embed URL for 0, shouldOverrideUrlLoading for 1 and a
 * ByteTransformUtil hex string note for any other, and returns ErrorHandler.message of that prefix
 * and the stored string.
 */
package extractors;

import functions.Supplier;
import network.perf.ErrorHandler;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class UrlLoadingLogMessage implements Supplier {

    public final int kind;

    public final String value;

    public UrlLoadingLogMessage(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        String text;
        String prefix;
        // Kinds other than 0 and 1, negatives included, all log under the hex-string prefix.
        switch (this.kind) {
            case 0:
                text = this.value;
                prefix = "embedUrl: ";
                break;
            case 1:
                text = this.value;
                prefix = "shouldOverrideUrlLoading: url: ";
                break;
            default:
                text = this.value;
                prefix = "ByteTransformUtil, hexStr: ";
                break;
        }
        return ErrorHandler.message(prefix, text);
    }
}
