/*
 * Returns one fixed line, whatever kind it was built with.
 */
package app.common

/** The guide's log line for a tap inside the current step's target (kind 2: the operation guide). */
class ActionLog(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = "OperationGuideB:: onTouch: tap in range"
}
