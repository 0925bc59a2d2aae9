/*
 * Builds the checkDownloadStatus log line from two boolean refs, reading their values only when
 * the supplier is invoked.
 */
package app.download.ui2

import functions.Supplier
import kotlin.jvm.internal.Ref

class DownloadStatusLogger(
    private val isAllInLoading: Ref.BooleanRef,
    private val isAllComplete: Ref.BooleanRef
) : Supplier {
    override fun invoke(): String {
        return "checkDownloadStatus: isAllInLoading: ${isAllInLoading.element}, isAllComplete: ${isAllComplete.element}"
    }
}
