/*
 * Defers building a URL log line. Kind 0 prefixes the text with an ImgPreviewTT start label and
 * every other kind with a refreshed url label, both through ErrorHandler.format.
 */
package app.ui.handlers;

import network.perf.ErrorHandler;

public final class UrlLogSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final String text;
    public UrlLogSupplier(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }
    public final Object invoke() {
        int kind = this.kind;
        String text = this.text;
        switch (kind) {
            case 0: {
                return ErrorHandler.format("ImgPreviewTT:: start: uri: ", text);
            }
            default: {
                return ErrorHandler.format("refreshed url: ", text);
            }
        }
    }
}
