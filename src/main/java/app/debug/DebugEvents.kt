/*
 * The conflated channel keeps only the newest unread line, so a slow reader skips the older ones.
 */
package app.debug

import kotlinx.coroutines.channels.Channel

/** Event lines that EventAgent forwards for a debug view while its analyticsEnabled switch is on. */
object DebugEvents {
    val channel = Channel<String>(Channel.CONFLATED)
}
