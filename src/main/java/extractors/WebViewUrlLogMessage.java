/*
 * Chooses between an HLS link prefix, a WebView init URL prefix and, for any other kind, a
 * MediaStore MIME type prefix, then returns ErrorHandler.message of that prefix and the stored
 * string on invoke.
 */
package extractors;

import functions.Supplier;
import network.perf.ErrorHandler;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class WebViewUrlLogMessage implements Supplier {

    public final int kind;

    public final String value;

    public WebViewUrlLogMessage(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        String text;
        String prefix;
        switch (this.kind) {
            case 0:
                text = this.value;
                prefix = "hlsLink: ";
                break;
            case 1:
                text = this.value;
                prefix = "initWebView: url: ";
                break;
            default:
                text = this.value;
                // Any kind other than 0 or 1 ends here, and the stored string is logged after the
                // mimeType label.
                prefix = "saveToMediaStore: mimeType: ";
                break;
        }
        return ErrorHandler.message(prefix, text);
    }
}
