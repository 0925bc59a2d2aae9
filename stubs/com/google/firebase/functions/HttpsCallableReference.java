// Stand-in for Firebase Functions' HttpsCallableReference (not served here): a call posts
// {"data": ...} as JSON to the function's URL on a background thread and completes with the
// answer's "result"; a failed connection or an error status fails the task.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpsCallableReference {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private final URL url;

    HttpsCallableReference(URL url) {
        this.url = url;
    }

    public Task<HttpsCallableResult> call(Object data) {
        return Tasks.call(EXECUTOR, () -> post(data));
    }

    private HttpsCallableResult post(Object data) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // No auth or App Check token is sent, unlike Firebase Functions, which adds them when
            // it has them.
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new JSONObject().put("data", JSONObject.wrap(data)).toString()
                        .getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                // Firebase Functions fails with a FirebaseFunctionsException that carries an error
                // code; here the task fails with this plain IOException.
                throw new IOException("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // An answer without "result" gives null here; Firebase Functions also reads "data"
                // and fails the call when both are missing.
                return new HttpsCallableResult(unwrap(new JSONObject(body).opt("result")));
            }
        } finally {
            connection.disconnect();
        }
    }

    private static Object unwrap(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, unwrap(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(unwrap(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
