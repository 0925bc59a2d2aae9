/*
 * Formats one of two deferred log lines, with the constructor setting kind: either an ad factory
 * finished waiting for SDK init, or a media size request's content length, status code and url.
 * The second constructor takes a fetcher but does not store it; only the response and the url are
 * kept.
 */
package ad.base;

import functions.Supplier;
import http.HttpResponse2;
import media.MediaSizeFetcher;
import text.BuilderText;

public final class MediaSizeLog implements Supplier {
    // Selects the message that invoke() builds.
    public final int kind;
    public final Object value;
    public final String url;

    public MediaSizeLog(AdFactory factory, String url) {
        this.kind = 0;
        this.value = factory;
        this.url = url;
    }

    @Override
    public final Object invoke() {
        Object obj = this.value;
        switch (this.kind) {
            case 0:
                return ((AdFactory) obj).tracker + "(" + this.url + ") Finish waiting ad sdk init success";
            default:
                HttpResponse2 response = (HttpResponse2) obj;
                // Content length is computed from the response by a static helper at the moment
                // invoke() runs, not at construction.
                long contentLength = MediaSizeFetcher.contentLength(response);
                int code = response.code;
                StringBuilder sb = new StringBuilder("getSingleMediaSize: content-length: ");
                sb.append(contentLength);
                sb.append(", code: ");
                sb.append(code);
                // A 1048576-byte reply with code 200 gives "getSingleMediaSize: content-length:
                // 1048576, code: 200, url: " followed by the url.
                return BuilderText.appendAndBuild(sb, ", url: ", this.url);
        }
    }

    public MediaSizeLog(MediaSizeFetcher fetcher, HttpResponse2 response, String url) {
        this.kind = 1;
        this.value = response;
        this.url = url;
    }
}
