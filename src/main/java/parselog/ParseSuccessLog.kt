/*
 * Supplies the fixed text "parse success" each time it is invoked, whatever its kind.
 */
package parselog

class ParseSuccessLog(private val kind: Int) : () -> String {
    override fun invoke(): String = "parse success"
}
