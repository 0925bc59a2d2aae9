/*
 * Both getters read SharedHolder.value on every access, so they stay null until it is set and
 * follow any later change.
 */
package ad.log

import app.holder.SharedHolder
import logging.AppLogger

/** The ad library's logger under the names its files read; the same supplier as SharedHolder.value. */
object AdLogger {
    val provider: (() -> AppLogger.Forest)? get() = SharedHolder.value

    val loggerFactory: (() -> AppLogger.Forest)? get() = SharedHolder.value
}
