// Stand-in for Firebase Storage (not served here). There is no bucket server: objects are files in
// a local folder under the app's files dir, files/firebase_storage/<bucket>/<path>.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.firebase.FirebaseApp;
import java.io.File;

public final class FirebaseStorage {
    private final File root;

    private FirebaseStorage(FirebaseApp app, String bucket) {
        root = new File(new File(app.getApplicationContext().getFilesDir(), "firebase_storage"), bucket);
    }

    public static FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        String bucket = app.getOptions().getStorageBucket();
        return bucket == null ? getInstance(app) : getInstance(app, "gs://" + bucket);
    }

    public static FirebaseStorage getInstance(FirebaseApp app) {
        return new FirebaseStorage(app, "default");
    }

    /** url is "gs://<bucket>". */
    public static FirebaseStorage getInstance(FirebaseApp app, String url) {
        String bucket = Uri.parse(url).getAuthority();
        if (bucket == null) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        return new FirebaseStorage(app, bucket);
    }

    public StorageReference getReference() {
        return new StorageReference(root);
    }
}
