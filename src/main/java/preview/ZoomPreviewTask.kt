/*
 * Passes the holder's value to the listener when run.
 */
package preview

import app.databinding.ZoomPreviewBinding

/** Posted after the preview is laid out: hands the previewed speed to the player. */
class ZoomPreviewTask(
    private val holder: ZoomHolder,
    private val listener: (Float) -> Unit,
    private val binding: ZoomPreviewBinding,
    private val extra: Any?
) : Runnable {
    override fun run() {
        // Read when run, not when posted, so the latest value is sent.
        listener(holder.value)
    }
}
