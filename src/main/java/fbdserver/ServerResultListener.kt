/*
 * Bridges an asynchronous task to a thread blocked on the latch, handing the value back through a
 * shared reference.
 */
package fbdserver

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import model.ParseResult

/** Keeps the server's result when the call succeeded, then releases the waiting job. */
class ServerResultListener(
    private val data: Ref.ObjectRef<ParseResult?>,
    private val latch: CountDownLatch,
) : OnCompleteListener<ParseResult?> {
    override fun onComplete(task: Task<ParseResult?>) {
        if (task.isSuccessful) {
            data.element = task.result
        }
        // Counting down on failure too lets the waiter return, and it then finds the reference
        // unchanged.
        latch.countDown()
    }
}
