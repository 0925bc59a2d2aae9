/*
 * Keeps session records in one insertion-ordered map under a lock, and sends events through
 * EventAgent, with an empty Bundle when none is given.
 */
package app.analytics

import android.os.Bundle
import app.base.EventAgent
import com.google.gson.Gson

/**
 * Parse and detection records (a key such as "server===<site>" to the page or media url) kept for
 * the session, and events passed on to EventAgent with its prefix rule.
 */
object AnalyticsParams {
    @JvmField
    val params = LinkedHashMap<String?, Any?>()

    /** Hosts already reported once this session (a mutable list). */
    val reportedSites: Lazy<Any?> = lazy { ArrayList<Any?>() }

    val gson: Lazy<Gson> = lazy { Gson() }

    fun put(key: String?, value: Any?) {
        // A repeated key replaces its value but keeps its first position in the map's order.
        synchronized(params) { params[key] = value }
    }

    operator fun set(key: String?, value: Any?) = put(key, value)

    @JvmName("recordValue")
    fun record(key: String, value: Any?) = put(key, value)

    fun report(key: String, value: Any?) = put(key, value)

    fun reportParse(key: String, value: Any?) = put(key, value)

    /**
     * The host is the key here, and it may be null.
     */
    fun reportDetectFail(host: String?, url: String?) = put(host, url)

    @JvmStatic
    fun record(bundle: Bundle?, event: String) = logEvent(bundle, event)

    /**
     * A null bundle becomes an empty Bundle, so EventAgent always gets one.
     */
    fun logEvent(bundle: Bundle?, event: String) = EventAgent.sendPrefixedEvent(bundle ?: Bundle(), event)

    fun logAction(bundle: Bundle?, event: String) = logEvent(bundle, event)
}
