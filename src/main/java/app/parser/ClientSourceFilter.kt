/*
 * Matches exactly the name "client"; FbdParser uses it to drop that entry from its order.
 */
package app.parser

internal object ClientSourceFilter : (String) -> Boolean {
    override fun invoke(p0: String): Boolean {
        return p0 == "client"
    }
}
