/*
 * Builds a one-line log message from a URL when invoke is called. The prefix depends on kind: kind
 * 0 labels the URL as a domain, and every other kind labels it as a refreshed mp4 link.
 */
package app.dialog;

import network.perf.ErrorHandler;

import kotlin.jvm.functions.Function0;

public final class DomainLogSupplier implements Function0 {
    public final int kind;
    public final String url;

    public DomainLogSupplier(String url, int kind) {
        this.kind = kind;
        this.url = url;
    }
    @Override
    public final Object invoke() {
        int kind = this.kind;
        String url = this.url;
        String line;
        switch (kind) {
            case 0:
                line = "domain: ";
                break;
            default:
                line = "refresh mp4 link: ";
                break;
        }
        return ErrorHandler.message(line, url);
    }
}
