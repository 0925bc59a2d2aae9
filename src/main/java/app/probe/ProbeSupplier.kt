/*
 * Builds the addLabel log line on demand from the target url it was given.
 */
package app.probe

import functions.Supplier

/** Log line of WebViewGroup.addLabel (kind: the caller's log site). */
class ProbeSupplier(private val targetUrl: String, private val kind: Int) : Supplier {
    override fun invoke(): Any = "WebParentTag:: addLabel: targetUrl: $targetUrl"
}
