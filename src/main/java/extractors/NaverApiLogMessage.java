/*
 * Keeps two untyped objects cast by kind on invoke: kind 0 expects an HttpRequest and
 * HttpResponse2 and returns "callNaverApi <url>, code: <code>", while any other kind expects two
 * strings and returns whatever ALog.a gives for them.
 */
package extractors;

import com.arialyy.aria.util.ALog;

import functions.Supplier;
import http.HttpRequest;
import http.HttpResponse2;
import http.RequestUrl;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class NaverApiLogMessage implements Supplier {

    public final int kind;

    public final Object first;

    public final Object second;

    public NaverApiLogMessage(int kind, Object first, Object second) {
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
                    return "callNaverApi " + url + ", code: " + code;
                }
            default:
                // Both objects are cast to String here, so storing a non-string for this kind
                // fails with ClassCastException when invoked.
                return ALog.a((String) this.first, (String) this.second);
        }
    }
}
