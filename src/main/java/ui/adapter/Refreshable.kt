/*
 * Declares one no-argument refresh call, leaving its effect to implementers.
 */
package ui.adapter

interface Refreshable {
    fun refresh()
}
