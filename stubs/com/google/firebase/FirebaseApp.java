// Stand-in for Firebase (com.google.firebase:firebase-common), which is not served here: the
// default app over the application context, with only the members the app calls.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;
    private final FirebaseOptions options;

    private FirebaseApp(Context context) {
        this.context = context;
        this.options = new FirebaseOptions(context);
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            // Always creates the app in this stub, even with no Firebase resources, where the real
            // initializeApp returns null.
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
