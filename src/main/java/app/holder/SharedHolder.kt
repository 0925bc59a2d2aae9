package app.holder

import logging.AppLogger

object SharedHolder {
        /** The ad SDK's logger: the app's logger under the tag "SynerixAd". */
        @JvmField           var value: (() -> AppLogger.Forest)? = { (action?.invoke() as? AppLogger.Forest) ?: AppLogger.tag("SynerixAd") }

        /** The logger supplier as App sets it (ConfigSupplier(1), the forest tagged "SynerixAd"); value reads it. */
        /** The ad screens' and containers' name for [value]. */
        val logger: (() -> AppLogger.Forest)? get() = value

        @JvmField var action: (() -> Any?)? = null

}
