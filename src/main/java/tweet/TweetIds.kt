package tweet

/** Reads a tweet's id out of its link (…/status/<id> or …/statuses/<id>). */
object TweetIds {
    private val statusId = Regex("/status(?:es)?/(\\d+)")

    fun extractId(url: String?): String? = url?.let { statusId.find(it)?.groupValues?.get(1) }
}
