/*
 * Plain mutable holder the parsers fill; it starts with no media and no author.
 */
package app.twitter.model

/** A tweet's media as the Twitter parsers read it: its video nodes and, when known, its author. */
class TwiPostData {
    var mediaNodes: List<TwiPostNode> = emptyList()
    var userProfile: TwiUserProfile? = null
}
