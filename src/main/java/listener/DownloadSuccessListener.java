/*
 * Stores a finished download's bytes in a shared holder, then ends the wait.
 */
package listener;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

/** DownloadWorker: keeps the downloaded bytes and releases the wait. */
public final class DownloadSuccessListener implements OnSuccessListener<byte[]> {
    private final CountDownLatch latch;
    private final Ref.ObjectRef<byte[]> result;

    public DownloadSuccessListener(CountDownLatch latch, Ref.ObjectRef<byte[]> result) {
        this.latch = latch;
        this.result = result;
    }

    @Override
    public void onSuccess(byte[] bytes) {
        // The bytes are set before counting down, so a thread returning from await is guaranteed
        // to see them.
        result.element = bytes;
        latch.countDown();
    }
}
