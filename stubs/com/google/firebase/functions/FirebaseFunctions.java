// Stand-in for Firebase Functions (com.google.firebase:firebase-functions), which is not served
// here: callable functions reached by URL, with only the members the app calls.
package com.google.firebase.functions;

import java.net.URL;

public final class FirebaseFunctions {
    private static FirebaseFunctions instance;

    private FirebaseFunctions() {
    }

    public static synchronized FirebaseFunctions getInstance() {
        if (instance == null) {
            instance = new FirebaseFunctions();
        }
        return instance;
    }

    public HttpsCallableReference getHttpsCallableFromUrl(URL url) {
        return new HttpsCallableReference(url);
    }
}
