/*
 * Builds a log line for a refreshed API call from the request URL and the response status code
 * when invoke runs.
 */
package extractors;

import functions.Supplier;
import http.HttpRequest;
import http.HttpResponse2;
import http.RequestUrl;

public final class RefreshedCinepornogratisMessage implements Supplier {
    public final HttpRequest info;
    public final HttpResponse2 response;

    public RefreshedCinepornogratisMessage(HttpRequest info, HttpResponse2 response) {
        this.info = info;
        this.response = response;
    }

    @Override
    public final Object invoke() {
        RequestUrl url = this.info.url;
        int code = this.response.code;
        // The URL and the int code are joined by concatenation, so a null url prints "null".
        return "refreshed callCinepornogratisApi, " + url + ", code: " + code;
    }
}
