/*
 * A shared supplier of one fixed log line, for a wait that was interrupted.
 */
package fbdserver

class AwaitInterruptedLog private constructor() : () -> String {
    override fun invoke(): String = "FbdParseServer:: await interrupted"

    companion object {
        val instance = AwaitInterruptedLog()
    }
}
