/*
 * Runs one of several deferred actions chosen by id, each casting invoker to the type it needs. Id
 * 0 builds a banner helper for a container, 1 builds an error message text, 2 opens a new tab in
 * the web screen and logs the click, and any other id returns the shared disk cache, creating it
 * on the first call.
 */
package ad.banner

import app.base.EventAgent
import com.synerix.android.basead3.ad.banner.BannerAdContainer
import files.CacheFiles
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.web.ui.WebFragment
import image.disk.CacheBuilder
import image.loader.LoaderConfig
import image.util.DiskCacheHolder
import paths.StoragePath

/**
 * A set of lazy providers sharing one class; [id] selects which one runs.
 */
class LazyAdProvider(
    @JvmField val invoker: Any?,
    @JvmField val id: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (id) {
        // An invoker of the wrong type throws ClassCastException here and in the other branches.
        0 -> ContainerBannerHelper(invoker as BannerAdContainer)
        1 -> {
            "method->decode getFrame error: ${(invoker as Throwable)}"
        }
        2 -> {
            val frag = (invoker as WebFragment)
            val tabs = frag.binding?.webViewGroup
            // Without a web view group only the sheet is dismissed and the event logged.
            if (tabs != null) {
                tabs.selectLabel(tabs.addLabel())
                frag.showHome()
            }
            frag.dismissTabSheet()
            EventAgent.logEventMap(App.instance!!, "newTab_click", null)
            Unit
        }

        else -> {
            val config = (invoker as LoaderConfig)
            val context = config.context
            // The disk cache is created once and shared.
            synchronized(DiskCacheHolder) {
                var cache = DiskCacheHolder.instance
                // Checking and building while holding the lock means concurrent first calls create
                // only one cache; a context without a cache directory throws IllegalStateException
                // instead.
                if (cache == null) {
                    val cacheBuilder = CacheBuilder()
                    val cacheDir = context.cacheDir ?: throw IllegalStateException("cacheDir == null")
                    cacheDir.mkdirs()
                    val dir = CacheFiles.diskCacheDir(cacheDir)
                    cacheBuilder.directory = StoragePath.of(dir)
                    cache = cacheBuilder.build()
                    DiskCacheHolder.instance = cache
                }
                cache
            }
        }
    }
}
