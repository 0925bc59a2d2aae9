/*
 * Builds a parse record key from the source's enum name in lower case, then "===", then the value.
 * A constant named Foo with value v gives foo===v, and a null value is written as "null". The
 * record's value is "click" or "found".
 */
package app.debug

import app.analytics.AdapterType
import app.analytics.AnalyticsParams
import stats.LinkFrom

/**
 * Records the page (or event) for which a parse path found media, under "<type>===<value>" in the
 * session's parse records; a clicked event is marked as such.
 */
object DebugTrace {
    /**
     * The type's enum name is lowercased with the default rules, so mixed-case names collapse to
     * lower case in the key.
     */
    fun record(type: AdapterType, value: String?, clicked: Boolean = false) {
        AnalyticsParams.put(type.name.lowercase() + "===" + value, if (clicked) "click" else "found")
    }

    /** The same record for a link handed to the link parser (from: where it came from). */
    fun record(from: LinkFrom, value: String?, clicked: Boolean = false) {
        // A null value ends the key in "null", the same as the other overload.
        AnalyticsParams.put(from.name.lowercase() + "===" + value, if (clicked) "click" else "found")
    }
}

/** Replaces each mark (the key as written in the script) with its value. */
fun String.replacePlaceholder(key: String, value: String): String = replace(key, value)
