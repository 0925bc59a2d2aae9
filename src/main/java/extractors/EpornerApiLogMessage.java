package extractors;

import functions.Supplier;
import http.HttpRequest;
import http.HttpResponse2;
import http.RequestUrl;

/** Builds the log message for an api call with its response code. */
public final class EpornerApiLogMessage implements Supplier {

    public final HttpRequest request;

    public final HttpResponse2 response;

    public EpornerApiLogMessage(HttpRequest request, HttpResponse2 response) {
        this.request = request;
        this.response = response;
    }

    /**
     * Logs only the request url and the response code. A null request or response throws.
     */
    @Override
    public final Object invoke() {
        RequestUrl url = this.request.url;
        int code = this.response.code;
        return "callEpornerApi, " + url + ", code: " + code;
    }
}
