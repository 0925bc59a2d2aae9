/*
 * Wraps an HttpURLConnection and forwards calls to it while filling a shared NetworkMetrics with
 * the method, response code, content type, content length and timings. connectStartTime and
 * requestStartTime use -1 to mean not yet recorded. Whichever of connect or a read-side getter
 * runs first resets the timer and stores the client start time; the first getResponseCode or
 * getResponseMessage stores the request start as elapsed microseconds. Returned streams are
 * wrapped in PerfInputStream or PerfOutputStream with the same metrics and timer, and an
 * IOException from the wrapped call goes to ErrorHandler.handleError and is rethrown.
 */
package network.perf;

import logging.Logger;
import metrics.NetworkMetrics;
import twitter.Timer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public final class PerfHttpConnection {
    public static final Logger LOGGER = Logger.getInstance();
    public final HttpURLConnection connection;
    /**
     * Stays -1 until the timer is first reset here; later calls keep the first value.
     */
    public long connectStartTime = -1;
    public final NetworkMetrics metrics;
    public final Timer timer;
    /**
     * Stays -1 until the first getResponseCode or getResponseMessage, and then holds the timer's
     * elapsed microseconds rather than a wall-clock time.
     */
    public long requestStartTime = -1;

    public PerfHttpConnection(HttpURLConnection httpURLConnection, Timer timer, NetworkMetrics networkMetrics) {
        this.connection = httpURLConnection;
        this.metrics = networkMetrics;
        this.timer = timer;
        // The URL is recorded when the connection is wrapped, before any connect.
        networkMetrics.setUrl(httpURLConnection.getURL().toString());
    }

    public final void connect() throws IOException {
        // Only the first call resets the timer, so a repeated connect or a later getter doesn't
        // move the start.
        if (this.connectStartTime == -1) {
            Timer timer = this.timer;
            timer.reset();
            this.connectStartTime = timer.startTime;
            this.metrics.setClientStartTimeUs(this.connectStartTime);
        }
        try {
            this.connection.connect();
        } catch (IOException e) {
            ErrorHandler.handleError(this.timer, this.metrics, this.metrics);
            throw e;
        }
    }

    @Override
    public final boolean equals(Object other) {
        // equals, hashCode and toString all delegate to the wrapped connection.
        return this.connection.equals(other);
    }

    public final Object getContent() throws IOException {
        Timer timer = this.timer;
        recordRequestMethod();
        // getResponseCode is called before the try, so an IOException from it propagates without
        // reaching ErrorHandler.
        this.metrics.setHttpResponseCode(this.connection.getResponseCode());
        try {
            Object content = this.connection.getContent();
            // Stream content gets only its content type here and is returned wrapped with the same
            // metrics and timer; any other object completes the metrics at once.
            if (content instanceof InputStream) {
                this.metrics.setResponseContentType(this.connection.getContentType());
                return new PerfInputStream((InputStream) content, this.metrics, timer);
            }
            NetworkMetrics networkMetrics = this.metrics;
            HttpURLConnection httpURLConnection = this.connection;
            networkMetrics.setResponseContentType(httpURLConnection.getContentType());
            // getContentLength gives -1 when the length is unknown, and that value is passed on as
            // is.
            networkMetrics.setResponseContentLength(httpURLConnection.getContentLength());
            networkMetrics.setTimeToResponseUs(timer.getElapsedMicros());
            networkMetrics.complete();
            return content;
        } catch (IOException e) {
            ErrorHandler.handleError(timer, this.metrics, this.metrics);
            throw e;
        }
    }

    /**
     * Works like getContent, but asks the connection for content of the first usable class in
     * classes.
     */
    public final Object getContentWithTypes(Class[] classes) throws IOException {
        Timer timer = this.timer;
        recordRequestMethod();
        this.metrics.setHttpResponseCode(this.connection.getResponseCode());
        try {
            Object content = this.connection.getContent(classes);
            if (content instanceof InputStream) {
                this.metrics.setResponseContentType(this.connection.getContentType());
                return new PerfInputStream((InputStream) content, this.metrics, timer);
            }
            NetworkMetrics networkMetrics = this.metrics;
            HttpURLConnection httpURLConnection = this.connection;
            networkMetrics.setResponseContentType(httpURLConnection.getContentType());
            networkMetrics.setResponseContentLength(httpURLConnection.getContentLength());
            networkMetrics.setTimeToResponseUs(timer.getElapsedMicros());
            networkMetrics.complete();
            return content;
        } catch (IOException e) {
            ErrorHandler.handleError(timer, this.metrics, this.metrics);
            throw e;
        }
    }

    public final int getResponseCode() throws IOException {
        recordRequestMethod();
        Timer timer = this.timer;
        NetworkMetrics networkMetrics = this.metrics;
        // Only the first call of getResponseCode or getResponseMessage sets the request start.
        if (this.requestStartTime == -1) {
            long elapsedMicros = timer.getElapsedMicros();
            this.requestStartTime = elapsedMicros;
            networkMetrics.requestStart.setValue(elapsedMicros);
        }
        try {
            int responseCode = this.connection.getResponseCode();
            this.metrics.setHttpResponseCode(responseCode);
            return responseCode;
        } catch (IOException e) {
            ErrorHandler.handleError(timer, networkMetrics, networkMetrics);
            throw e;
        }
    }

    public final String getResponseMessage() throws IOException {
        HttpURLConnection httpURLConnection = this.connection;
        recordRequestMethod();
        Timer timer = this.timer;
        NetworkMetrics networkMetrics = this.metrics;
        if (this.requestStartTime == -1) {
            long elapsedMicros = timer.getElapsedMicros();
            this.requestStartTime = elapsedMicros;
            networkMetrics.requestStart.setValue(elapsedMicros);
        }
        try {
            String responseMessage = httpURLConnection.getResponseMessage();
            this.metrics.setHttpResponseCode(httpURLConnection.getResponseCode());
            return responseMessage;
        } catch (IOException e) {
            ErrorHandler.handleError(timer, networkMetrics, networkMetrics);
            throw e;
        }
    }

    public final InputStream getErrorStream() {
        HttpURLConnection httpURLConnection = this.connection;
        NetworkMetrics networkMetrics = this.metrics;
        recordRequestMethod();
        // getErrorStream declares no IOException, so a failure to read the code is only logged and
        // the stream is still returned.
        try {
            networkMetrics.setHttpResponseCode(httpURLConnection.getResponseCode());
        } catch (IOException e) {
            LOGGER.warn("IOException thrown trying to obtain the response code");
        }
        InputStream errorStream = httpURLConnection.getErrorStream();
        // getErrorStream returns null when there is no error response, and that null is passed
        // back unwrapped.
        return errorStream != null ? new PerfInputStream(errorStream, networkMetrics, this.timer) : errorStream;
    }

    public final InputStream getInputStream() throws IOException {
        Timer timer = this.timer;
        recordRequestMethod();
        HttpURLConnection httpURLConnection = this.connection;
        // The code and content type are recorded before the stream is opened.
        this.metrics.setHttpResponseCode(httpURLConnection.getResponseCode());
        NetworkMetrics networkMetrics = this.metrics;
        networkMetrics.setResponseContentType(httpURLConnection.getContentType());
        try {
            InputStream inputStream = httpURLConnection.getInputStream();
            return inputStream != null ? new PerfInputStream(inputStream, networkMetrics, timer) : inputStream;
        } catch (IOException e) {
            ErrorHandler.handleError(timer, networkMetrics, networkMetrics);
            throw e;
        }
    }

    public final OutputStream getOutputStream() throws IOException {
        // Unlike the read-side getters, this doesn't call recordRequestMethod, so the method and
        // client start time are set only by connect or a getter.
        Timer timer = this.timer;
        NetworkMetrics networkMetrics = this.metrics;
        try {
            OutputStream outputStream = this.connection.getOutputStream();
            return outputStream != null ? new PerfOutputStream(outputStream, networkMetrics, timer) : outputStream;
        } catch (IOException e) {
            ErrorHandler.handleError(timer, networkMetrics, networkMetrics);
            throw e;
        }
    }

    @Override
    public final int hashCode() {
        return this.connection.hashCode();
    }

    /**
     * Called at the start of every read-side getter; each call overwrites the method with the
     * connection's current value.
     */
    public final void recordRequestMethod() {
        if (this.connectStartTime == -1) {
            Timer timer = this.timer;
            timer.reset();
            this.connectStartTime = timer.startTime;
            this.metrics.setClientStartTimeUs(this.connectStartTime);
        }
        HttpURLConnection httpURLConnection = this.connection;
        String requestMethod = httpURLConnection.getRequestMethod();
        // getRequestMethod defaults to GET, so the fallback applies only if it yields null; then
        // doOutput picks POST, and otherwise GET is used.
        if (requestMethod != null) {
            this.metrics.setHttpMethod(requestMethod);
        } else if (httpURLConnection.getDoOutput()) {
            this.metrics.setHttpMethod("POST");
        } else {
            this.metrics.setHttpMethod("GET");
        }
    }

    @Override
    public final String toString() {
        return this.connection.toString();
    }
}
