/*
 * Ends a download wait when the task fails, ignoring the error.
 */
package listener;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.CountDownLatch;

/** DownloadWorker: a failed download releases the wait with no bytes. */
public final class DownloadFailureListener implements OnFailureListener {
    private final CountDownLatch latch;

    public DownloadFailureListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onFailure(Exception e) {
        // Frees the waiting thread without storing bytes, so a failure looks the same as a cancel
        // to the waiter.
        latch.countDown();
    }
}
