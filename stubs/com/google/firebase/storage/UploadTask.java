// Stand-in for Firebase Storage's UploadTask (not served here): only its snapshot, the result of
// StorageReference.putBytes.
package com.google.firebase.storage;

public final class UploadTask {
    private UploadTask() {
    }

    /**
     * Empty, unlike Firebase's snapshot, which carries byte counts and metadata.
     */
    public static final class TaskSnapshot {
    }
}
