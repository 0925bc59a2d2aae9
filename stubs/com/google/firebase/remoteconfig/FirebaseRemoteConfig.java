// Stand-in for Firebase Remote Config (not served here). There is no server: it serves the
// defaults the app sets, and a fetch completes with no new values. Reads go to the log.
package com.google.firebase.remoteconfig;

import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private final Map<String, String> defaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are ignored here, unlike Remote Config, which applies the fetch interval
        // and timeout.
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, ?> values) {
        synchronized (defaults) {
            defaults.clear();
            for (Map.Entry<String, ?> e : values.entrySet()) {
                // A byte[] value becomes its array's toString text here, where Remote Config
                // stores the bytes decoded as a string.
                defaults.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    /** Completes with false: nothing new was fetched, so nothing was activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        String value;
        synchronized (defaults) {
            value = defaults.get(key);
        }
        Log.d(TAG, "get " + key + "=" + value);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key)).matches();
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
