/*
 * Callback pair for the two outcomes of a guide: cancel or confirm.
 */
package app.dialog

interface GuideListener {
    fun onCancel()

    fun onConfirm()
}
