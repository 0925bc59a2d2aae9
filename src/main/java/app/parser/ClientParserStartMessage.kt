/*
 * Supplies a fixed log text marking the start of the client parser.
 */
package app.parser

internal object ClientParserStartMessage : () -> String {
    override fun invoke(): String {
        return "FbdParser:: ClientParser parse start..."
    }
}
