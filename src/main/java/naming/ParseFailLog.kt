/*
 * Supplies the fixed log line "parse fail" whenever it is called.
 */
package naming

class ParseFailLog(private val kind: Int) : () -> String {
    override fun invoke(): String = "parse fail"
}
