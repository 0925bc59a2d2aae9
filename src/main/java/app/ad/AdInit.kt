/*
 * Sets up the ad platform at startup unless the purchase cache reports a VIP user. The config JSON
 * is read and the DefaultPlatform is built on the IO dispatcher. Back on the caller's context, the
 * platform is registered with SynerixAd, an init event is logged, AdHelper.configChannel is
 * signalled and SynerixAd.init runs, in that order.
 */
package app.ad

import ad.impl.DefaultPlatform
import ad.platform.ListenerRegistryLogger
import ads.AlwaysTrueFilter
import ads.AdManager as SynerixAd
import ads.SynerixAdInitEvent
import app.holder.SharedHolder
import free.video.downloader.converter.music.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger as AndroidLog
import app.config.RemoteConfigManager as PrefsReader
import purchase.PurchaseManager

/**
 * This can suspend twice: while the platform is built on IO, and at configChannel.send until the
 * channel accepts the value.
 */
internal suspend fun initAdHelper(app: App) {
    if (PurchaseManager.getPurchaseCache().isVip()) {
        AndroidLog.d("AdHelperV2", "no need to init ad in mainScope coroutine, because user is vip.")
    } else {
        AndroidLog.d("AdHelperV2", "init synerix ad")
        val platform = withContext(Dispatchers.IO) {
            var jsonString = PrefsReader.getString(
                "admob_interstitial_config",
                "",
            )
            // An empty value and an empty JSON object both fall back to the built-in config. That
            // config lists the startUp, downloading, downloadList, exitPlayer and websiteChange
            // placements.
            if (jsonString.isEmpty() || jsonString == "{}") {
                jsonString = """
                {
                  "startUp": {
                    "id": "ca-app-pub-0000000000000000/0000000000"
                  },
                  "downloading": {
                    "id": "ca-app-pub-0000000000000000/0000000000"
                  },
                  "downloadList": {
                    "id": "ca-app-pub-0000000000000000/0000000000"
                  },
                  "exitPlayer": {
                    "id": "ca-app-pub-0000000000000000/0000000000"
                  },
                  "websiteChange": {
                    "id": "ca-app-pub-0000000000000000/0000000000"
                  }
                }
                """.trimIndent()
            }
            val adConfig = object : AdConfig(jsonString) { }
            val defaultPlatform = DefaultPlatform(adConfig, ConfigHolder())
            val adEventLogger = AdAnalyticsListener()
            val listeners = defaultPlatform.adListener().listeners
            // The check keeps the same listener from being added to the list twice.
            if (!listeners.contains(adEventLogger)) {
                listeners.add(adEventLogger)
            }
            // If SharedHolder.value is null, or it returns null, nothing is logged.
            SharedHolder.value?.invoke()?.debug(
                ListenerRegistryLogger(
                    defaultPlatform,
                    adEventLogger,
                )
            )
            defaultPlatform
        }
        SynerixAd.setPackageFilter("free.video.downloader.converter.music")
        // The platform is set before the channel signal and init, so both run with it already
        // registered.
        SynerixAd.setPlatform(platform)
        SharedHolder.value?.invoke()?.debug(
            SynerixAdInitEvent(platform, 0)
        )
        AdHelper.configChannel.send(Unit)
        SynerixAd.init(
            app,
            AlwaysTrueFilter()
        )
    }
}
