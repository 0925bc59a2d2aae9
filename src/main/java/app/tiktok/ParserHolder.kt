package app.tiktok

import app.brasatro.BrasaTroCallback

/**
 * ParserHolder — single place to store and access the parser chain and cache.
 */
object ParserHolder {
    /**
     * A fixed instance, kept apart from the replaceable, nullable cache.
     */
    val emptyCache: BrasaTroCallback = BrasaTroCallback(1)
    /**
     * Holds the first handler of the chain; null until assigned.
     */
    var parser: ParserHandler? = null
    var cache: BrasaTroCallback? = null
}
