/*
 * Holds the last seen connectivity state, read by its log message.
 */
package network

/** The network state that the connectivity callback last saw, read by its log message. */
object NetworkStateManager {
    object Callback {
        @JvmField
        var state = 0
    }
}
