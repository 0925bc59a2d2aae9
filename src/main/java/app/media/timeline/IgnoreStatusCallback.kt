/*
 * Shared no-op callback that ignores its adapter type and string.
 */
package app.media.timeline

import app.analytics.AdapterType

object IgnoreStatusCallback : (AdapterType, String) -> Unit {
    override fun invoke(p1: AdapterType, p2: String) {}
}
