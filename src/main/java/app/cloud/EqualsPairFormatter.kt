/*
 * Joins a string pair with an equals sign; for example, ("a", "b") gives "a=b".
 */
package app.cloud

internal object EqualsPairFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(p1: Pair<String, String>): CharSequence {
        return "${p1.first}=${p1.second}"
    }
}
