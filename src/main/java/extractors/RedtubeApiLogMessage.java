/*
 * Holds two untyped objects cast by kind on invoke: kind 0 expects an HttpRequest and
 * HttpResponse2 and reports URL and status code, while any other kind expects a Throwable and a
 * link string and reports the error message via Formatter.format.
 */
package extractors;

import formatting.Formatter;
import functions.Supplier;
import http.HttpRequest;
import http.HttpResponse2;
import http.RequestUrl;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class RedtubeApiLogMessage implements Supplier {

    public final int kind;

    public final Object first;

    public final Object second;

    public RedtubeApiLogMessage(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    HttpRequest request = (HttpRequest) this.first;
                    HttpResponse2 response = (HttpResponse2) this.second;
                    RequestUrl url = request.url;
                    int code = response.code;
                    // A 200 response gives "callRedtubeApi, <url>, code: 200".
                    return "callRedtubeApi, " + url + ", code: " + code;
                }
            default:
                {
                    Throwable error = (Throwable) this.first;
                    String link = (String) this.second;
                    // A Throwable without a message passes null to Formatter.format here.
                    return Formatter.format("MediaLinkInfoError,error_msg: ", error.getMessage(), ", Link is ", link);
                }
        }
    }
}
