/*
 * Mutable holder; both fields stay null until a parser sets them.
 */
package app.twitter.model

/** A tweet author's name and picture. */
class TwiUserProfile {
    var userName: String? = null
    var profilePicUrl: String? = null
}
