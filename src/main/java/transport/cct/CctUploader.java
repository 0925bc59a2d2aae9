/*
 * Holds one source object that three unrelated roles each cast to a different type.
 * timeUsToTargetTime treats it as FLAC stream metadata and maps a time to a sample index. upload
 * treats it as a CctTransportBackend and performs one gzip JSON POST. d treats it as a message and
 * throws it.
 */
package transport.cct;

import android.util.Log;

import cct.CctTransportBackend;

import com.google.firebase.encoders.EncodingException;
import com.google.gson.JsonIOException;
import com.google.gson.internal.l_2;

import extractor.BinarySearchSeeker;
import extractor.FlacStreamMetadata;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import json.JsonDataEncoderBuilder;
import json.JsonValueObjectEncoderContext;

import logging.Logging;

import logs.LogResponse;

import util.Util;

public final class CctUploader implements BinarySearchSeeker.SeekTimestampConverter, l_2 {
    /**
     * Its runtime type must match the method called: FlacStreamMetadata for timeUsToTargetTime,
     * CctTransportBackend for upload, and String for d; any other type throws ClassCastException.
     */
    public final Object source;

    public CctUploader(Object object) {
        this.source = object;
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        FlacStreamMetadata metadata = (FlacStreamMetadata) this.source;
        // Multiplies before dividing so precision is kept, then clamps to [0, totalSamples - 1];
        // for example, 2,500,000 us at 44100 Hz gives sample 110250.
        return Util.constrainValue((timeUs * metadata.sampleRate) / 1000000, 0L, metadata.totalSamples - 1);
    }

    /**
     * Maps every outcome to an HttpResponse: connection failures become 500, encoding or write
     * failures become 400, redirects carry the Location URL, other non-200 codes pass through
     * unchanged, and 200 carries the server's requested wait.
     */
    public CctTransportBackend.HttpResponse upload(CctTransportBackend.HttpRequest request) throws IOException {
        CctTransportBackend backend = (CctTransportBackend) this.source;
        URL url = request.url;
        String requestTag = Logging.getTag("CctTransportBackend");
        // Level 4 is Log.INFO, so the URL is logged only when that tag allows info output.
        if (Log.isLoggable(requestTag, 4)) {
            Log.i(requestTag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically, so a 301, 302 or 307 reaches the caller with
        // its Location header.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Closing the gzip stream at the end of the try writes the gzip trailer before the
        // response code is read.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            JsonDataEncoderBuilder builder = backend.dataEncoder.builder;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
            JsonValueObjectEncoderContext context = new JsonValueObjectEncoderContext(writer, builder.objectEncoders,
                    builder.valueEncoders, builder.fallbackEncoder, builder.ignoreNullValues);
            context.h(request.requestBody);
            context.j();
            context.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException e) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new CctTransportBackend.HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new CctTransportBackend.HttpResponse(400, null, 0L);
        }
        // An IOException thrown from here on is not converted to a status code and propagates to
        // the caller.
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = Logging.getTag("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        Logging.d("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        Logging.d("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            // A redirect without a Location header makes new URL receive null, which throws
            // MalformedURLException.
            return new CctTransportBackend.HttpResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        if (responseCode != 200) {
            return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
        }
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream) {
            long nextRequestWaitMillis = LogResponse.fromJson(new BufferedReader(new InputStreamReader(responseStream))).nextRequestWaitMillis;
            return new CctTransportBackend.HttpResponse(responseCode, null, nextRequestWaitMillis);
        }
    }

    @Override // com.google.gson.internal.l_2
    public Object d() {
        // Never returns normally; the source string becomes the exception message.
        throw new JsonIOException((String) this.source);
    }
}
