/*
 * Carries the channel a load came from, and toString prints only that field.
 */
package parse.load

data class LoadParam(
    val fromChannel: FromChannel,
) {
    override fun toString(): String {
        return "LoadParam(fromChannel=$fromChannel)"
    }
}
