/*
 * Holds a mutable title and cover URL, both null by default.
 */
package parse.load

data class ParseExtraInfo(
    var title: String? = null,
    var coverUrl: String? = null,
) {
    override fun toString(): String {
        return "ParseExtraInfo(title=$title, coverUrl=$coverUrl)"
    }
}
