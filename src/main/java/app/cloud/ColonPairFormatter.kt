/*
 * Joins a string pair with a colon; for example, ("a", "b") gives "a:b".
 */
package app.cloud

internal object ColonPairFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(p1: Pair<String, String>): CharSequence {
        return "${p1.first}:${p1.second}"
    }
}
