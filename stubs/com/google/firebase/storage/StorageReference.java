// Stand-in for Firebase Storage's StorageReference (not served here): a path in the local folder
// that FirebaseStorage names. Reads and writes complete at once.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public final class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    /**
     * Writes on the calling thread and returns a finished Task, where Firebase Storage returns an
     * UploadTask that uploads in the background.
     */
    public Task<UploadTask.TaskSnapshot> putBytes(byte[] bytes) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return Tasks.forResult(new UploadTask.TaskSnapshot());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        if (!file.isFile()) {
            return Tasks.forException(new IOException("Object does not exist at location: " + file));
        }
        if (file.length() > maxDownloadSizeBytes) {
            return Tasks.forException(new IOException("the maximum allowed buffer size was exceeded."));
        }
        try {
            return Tasks.forResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
