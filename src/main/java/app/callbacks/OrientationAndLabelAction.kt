/*
 * A single-method interface, so a Kotlin lambda can stand in for it as the label callback.
 */
package app.callbacks

import free.video.downloader.converter.music.data.LabelData

/** Receives the stored tab labels once the local website data is prepared. */
fun interface OrientationAndLabelAction {
    operator fun invoke(labels: List<LabelData>)
}
