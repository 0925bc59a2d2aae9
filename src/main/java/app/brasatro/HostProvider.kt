/*
 * Supplies the same fixed host on every call, whatever kind it was built with.
 */
package app.brasatro

/** ParseConfig's lazy host: the parse server's host that FbCommonParseJob posts to. */
class HostProvider(private val kind: Int) : () -> String {
    override fun invoke(): String = "parser.example"
}
