/*
 * Builds a log message lazily from a captured value whose type depends on mode: the activity for
 * 0, a long reference for 1, and a URL string for any other mode.
 */
package app.callbacks

import free.video.downloader.converter.music.player.VidmaVideoActivity

class RetryLogSupplier(
    private val captured: Any?,
    private val mode: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val activity = captured as VidmaVideoActivity
                // A null mediaInfo prints as "null" inside the message.
                return "task:" + activity.mediaInfo?.taskId + " is not in downloading, needn't to retry"
            }
            1 -> {
                val ref = captured as kotlin.jvm.internal.Ref.LongRef
                // The reference is read when the message is built, so it shows the duration held
                // at logging time, not at capture.
                return "duration: " + ref.element
            }
            else -> {
                val url = captured as String
                return "WebParentTag:: url: " + url
            }
        }
    }
}
