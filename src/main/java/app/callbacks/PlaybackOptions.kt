/*
 * A mutable holder the caller fills before handing it to the player view.
 */
package app.callbacks

/** How the player view opens a source: the start position in milliseconds (0: the start). */
class PlaybackOptions {
    @JvmField
    var startPosition = 0L
}
