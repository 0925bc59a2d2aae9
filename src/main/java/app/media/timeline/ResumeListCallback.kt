/*
 * Resumes a suspended caller with the callback's list and ignores the boolean. A second resume
 * would throw, so it must fire only once.
 */
package app.media.timeline

import download.DownloadItem
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ResumeListCallback(
    private val continuation: CancellableContinuation<List<DownloadItem>?>
) : (Boolean, List<DownloadItem>?) -> Unit {

    override fun invoke(p1: Boolean, p2: List<DownloadItem>?) {
        continuation.resume(p2)
    }
}
