/*
 * Mirrors each emitted Boolean onto the fragment's unsupport dialog, so true shows it and false
 * dismisses it.
 */
package free.video.downloader.converter.music.web.ui

import kotlinx.coroutines.flow.FlowCollector

class DialogVisibilityCollector(private val fragment: WebFragment) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        fragment.run {
            if (value) {
                // The isShowing checks make a repeated equal value do nothing.
                if (!unsupportDialog.value.isShowing) {
                    unsupportDialog.value.show()
                }
            } else {
                if (unsupportDialog.value.isShowing) {
                    unsupportDialog.value.dismiss()
                }
            }
        }
    }
}
