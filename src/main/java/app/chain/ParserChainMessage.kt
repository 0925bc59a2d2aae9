/*
 * Formats the chain only when invoked, using the first parser's and the list's own string forms.
 */
package app.chain

/** The chain FbdParser built: its first parser and the order of the names. */
class ParserChainMessage(private val first: ChainParser, private val order: List<String>) : () -> String {
    override fun invoke(): String = "parser chain: first = $first, order = $order"
}
