/*
 * Exposes the spider engine used for parsing URLs.
 */
package parse

import app.parser.FbdParser

/** The spider engine that App hands to the downloader for its URL-parse requests. */
object SpiderInit {
    /**
     * The getter reads FbdParser.spiderEngine on every access, so no copy is kept here.
     */
    val proxy get() = FbdParser.spiderEngine
}
