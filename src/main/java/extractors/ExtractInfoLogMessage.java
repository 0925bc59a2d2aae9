/*
 * Holds two untyped objects whose meaning depends on kind: for kind 0 they are an HttpRequest and
 * its HttpResponse2, and for any other kind a StatusHolder and a List; invoke casts them
 * accordingly and builds one line of text.
 */
package extractors;

import java.util.List;

import functions.Supplier;
import http.HttpRequest;
import http.HttpResponse2;
import http.RequestUrl;
import work.StatusHolder;

/** Builds a log message lazily; {@code kind} selects the message. */
public final class ExtractInfoLogMessage implements Supplier {

    public final int kind;

    /**
     * Must match the type the chosen kind casts to; a mismatch throws ClassCastException only when
     * invoke runs, not at construction.
     */
    public final Object first;

    public final Object second;

    public ExtractInfoLogMessage(int kind, Object first, Object second) {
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
                    return "extractVideoInfo " + url + ", code: " + code;
                }
            default:
                {
                    StatusHolder holder = (StatusHolder) this.first;
                    List list = (List) this.second;
                    // For example, a holder named "x" with a list of 3 items gives
                    // "StatusDataSource[x]: 3".
                    return "StatusDataSource[" + (String) holder.name + "]: " + list.size();
                }
        }
    }
}
