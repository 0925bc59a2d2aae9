/*
 * Reports every parse exception as one fixed analytics event, ignoring both the throwable and the
 * map.
 */
package app.brasatro

import app.base.EventAgent

class ParseExceptionReporter : (Throwable, HashMap<String, Any?>?) -> Unit {

    override fun invoke(ex: Throwable, map: HashMap<String, Any?>?) {
        EventAgent.logEvent("downloader_fbd_parse_exception")
    }
}
