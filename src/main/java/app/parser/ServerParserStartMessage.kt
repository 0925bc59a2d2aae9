/*
 * Supplies a fixed log text marking the start of the server parser.
 */
package app.parser

internal object ServerParserStartMessage : () -> String {
    override fun invoke(): String {
        return "FbdParser:: ServerParser parse start..."
    }
}
