/*
 * Plain collections with no locking that live as long as the process and are never cleared here.
 * The two sets are created on first access. sendBundle hands off to EventAgent's prefixed sending.
 */
package analytics

import android.os.Bundle
import app.base.EventAgent

/**
 * The browser's per-process visit counts: hosts already counted (sites, reportedHosts) and the
 * distinct pages seen, so each is reported once.
 */
object SiteStats {
    val sites = HashMap<String?, String>()
    val visitedPages: Lazy<MutableSet<String>> = lazy { HashSet() }
    val reportedHosts: Lazy<MutableSet<String>> = lazy { HashSet() }

    fun sendBundle(bundle: Bundle, event: String) = EventAgent.sendPrefixedEvent(bundle, event)
}
