/*
 * Keeps an OkHttp request and its response and builds, only when invoked, a line with the request
 * URL and the response status code.
 */
package extractors;

import functions.Supplier;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/** Builds the log message for an api call with its response code. */
public final class EpornerApiLogMessage implements Supplier {

    public final Request request;

    public final Response response;

    public EpornerApiLogMessage(Request request, Response response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public final Object invoke() {
        // Both values are read only inside invoke, so the request and response are held until
        // then; a 404 response gives "callEpornerApi, <url>, code: 404".
        HttpUrl url = this.request.url();
        int code = this.response.code();
        return "callEpornerApi, " + url + ", code: " + code;
    }
}
