// Stand-in for Firebase's FirebaseOptions (firebase-common, not served here): the storage bucket
// from the string resource google_storage_bucket, when the app has one.
package com.google.firebase;

import android.content.Context;

public final class FirebaseOptions {
    private final String storageBucket;

    FirebaseOptions(Context context) {
        int id = context.getResources().getIdentifier("google_storage_bucket", "string", context.getPackageName());
        storageBucket = id == 0 ? null : context.getString(id);
    }

    public String getStorageBucket() {
        return storageBucket;
    }
}
