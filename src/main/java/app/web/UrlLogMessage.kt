/*
 * Builds the text only when invoked, through ErrorHandler.message with a prefix chosen by kind; a
 * null url is passed on as it is.
 */
package app.web

import functions.Supplier
import network.perf.ErrorHandler

/** Builds a link log line lazily; kind 2 is the timeline's tweet request, any other a plain URL. */
class UrlLogMessage(private val url: String?, private val kind: Int) : Supplier {
    override fun invoke(): Any? = ErrorHandler.message(if (kind == 2) "timeline tweet: " else "url: ", url)
}
