/*
 * Returns the text between ".com/@" and the next slash when the whole link matches the pattern.
 * Null, empty or unmatched input gives null.
 */
package app.tiktok

object UserIdExtractor {
    private val USER_PATTERN = Regex(""".*.com\/@(.+?)\/.*""")

    fun extractUserId(link: String?): String? {
        val targetLink = link ?: return null
        if (targetLink.isEmpty()) return null
        return try {
            val matchResult = USER_PATTERN.matchEntire(targetLink)
            matchResult?.groupValues?.get(1)
        } catch (e: Throwable) {
            null
        }
    }
}
