package app.holder

import logging.AppLogger

object SharedHolder {
        /** The ad SDK's logger: the app's logger under the tag "SynerixAd". */
        @JvmField           var value: (() -> AppLogger.Forest)? = { AppLogger.tag("SynerixAd") }

}
