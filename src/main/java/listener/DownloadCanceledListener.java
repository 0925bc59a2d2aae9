/*
 * Ends a download wait when the task is canceled.
 */
package listener;

import com.google.android.gms.tasks.OnCanceledListener;

import java.util.concurrent.CountDownLatch;

/** DownloadWorker: a canceled download releases the wait with no bytes. */
public final class DownloadCanceledListener implements OnCanceledListener {
    private final CountDownLatch latch;

    public DownloadCanceledListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onCanceled() {
        // Frees the waiting thread. The byte holder is never set here, so the waiter finds no
        // bytes.
        latch.countDown();
    }
}
