/*
 * Mutable fields a parser sets one by one; sizes and duration stay 0 until they are known.
 */
package app.twitter.model

/** One media variant of a tweet: its URL, thumbnail, size and duration in seconds. */
class TwiPostNode {
    var displayUrl: String? = null
    var videoUrl: String? = null
    var type: String? = null
    var width = 0
    var height = 0
    var duration = 0
}
