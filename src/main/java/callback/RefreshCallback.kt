/*
 * A one-method callback; what refresh redraws is left to the implementing screen.
 */
package callback

/** A screen that redraws its selection state (DownloadingActivity). */
interface RefreshCallback {
    fun refresh()
}
