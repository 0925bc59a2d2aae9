/*
 * Extends RecyclerView's default animator with one setting, applied in its constructor before any
 * item is animated.
 */
package app.animator

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * The result lists' item animator: adds and removals animate; a row refreshed in place (every
 * downloader update rebinds the rows) is not cross-faded, so it does not flicker.
 */
class DownloadItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
