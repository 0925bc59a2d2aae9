// Stand-in for Firebase Crashlytics (not served here): custom keys and recorded exceptions go to
// the log under the tag "FirebaseCrashlytics".
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setCustomKey(String key, String value) {
        Log.i(TAG, "key " + key + "=" + value);
    }

    /**
     * Only logs it, whereas Crashlytics stores it as a non-fatal report for upload.
     */
    public void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }
}
