/*
 * Wraps an Apache HttpClient ResponseHandler so the response's timing, status code, content length
 * and content type are recorded, and the metrics completed, before the wrapped handler processes
 * the response; its result is returned unchanged. The recorded time to response therefore excludes
 * the wrapped handler's own work.
 */
package network.perf;

import metrics.NetworkMetrics;
import twitter.Timer;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

public final class PerfResponseHandler<T> implements ResponseHandler<T> {
    public final ResponseHandler<? extends T> delegate;
    public final NetworkMetrics metrics;
    public final Timer timer;

    public PerfResponseHandler(ResponseHandler<? extends T> responseHandler, Timer timer, NetworkMetrics networkMetrics) {
        this.delegate = responseHandler;
        this.timer = timer;
        this.metrics = networkMetrics;
    }

    @Override // org.apache.http.client.ResponseHandler
    public final T handleResponse(HttpResponse httpResponse) throws IOException {
        this.metrics.setTimeToResponseUs(this.timer.getElapsedMicros());
        this.metrics.setHttpResponseCode(httpResponse.getStatusLine().getStatusCode());
        Long parseContentLength = HeaderParser.parseContentLength(httpResponse);
        // Length and type come from the headers through HeaderParser; when it returns null for
        // either one, that field is left unset.
        if (parseContentLength != null) {
            this.metrics.setResponseContentLength(parseContentLength.longValue());
        }
        String parseContentType = HeaderParser.parseContentType(httpResponse);
        if (parseContentType != null) {
            this.metrics.setResponseContentType(parseContentType);
        }
        this.metrics.complete();
        return this.delegate.handleResponse(httpResponse);
    }
}
