/*
 * Wraps an HTTP callback so that each call's outcome is recorded in a NetworkMetrics, built from
 * the TransportConfig, before the wrapped callback is told. On failure it fills in the URL, method
 * and start time itself, then passes the timer and metrics to ErrorHandler.handleError. On a
 * response it hands the response, the metrics, the start time and the elapsed microseconds to
 * FirebasePerfOkHttpClient.a. Recording always comes first in both paths.
 */
package network.perf;

import metrics.NetworkMetrics;
import twitter.Timer;
import transport.TransportConfig;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import http.Call;
import http.Callback;
import http.HttpRequest;
import http.HttpResponse;
import http.HttpUrl;

public final class PerfCallback implements Callback {
    public final Callback delegate;
    public final NetworkMetrics metrics;
    public final long startTime;
    public final Timer timer;

    public PerfCallback(Callback callback, TransportConfig transportConfig, Timer timer, long startTime) {
        this.delegate = callback;
        this.metrics = new NetworkMetrics(transportConfig);
        this.startTime = startTime;
        this.timer = timer;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        HttpRequest request = call.request();
        NetworkMetrics networkMetrics = this.metrics;
        if (request != null) {
            HttpUrl httpUrl = request.url;
            // URL and method are each optional: a missing one is left unset and the failure is
            // still reported.
            if (httpUrl != null) {
                networkMetrics.setUrl(httpUrl.toUri().toString());
            }
            String method = request.method;
            if (method != null) {
                networkMetrics.setHttpMethod(method);
            }
        }
        networkMetrics.setClientStartTimeUs(this.startTime);
        ErrorHandler.handleError(this.timer, networkMetrics, networkMetrics);
        this.delegate.onFailure(call, exception);
    }

    @Override
    public final void onResponse(Call call, HttpResponse response) throws IOException {
        FirebasePerfOkHttpClient.a(response, this.metrics, this.startTime, this.timer.getElapsedMicros());
        this.delegate.onResponse(call, response);
    }
}
