/*
 * Signatures only; findByUrl gives null when no row has the url.
 */
package app.history

/** The web_history DAO that WebHistoryDao_Impl implements. */
interface WebHistoryDao {
    fun clearAll()

    fun findByUrl(url: String): HistoryItem?

    fun insert(info: HistoryItem)

    fun delete(info: HistoryItem)

    fun getAll(): List<HistoryItem>
}
