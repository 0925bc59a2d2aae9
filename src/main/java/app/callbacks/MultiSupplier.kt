/*
 * Supplies a value chosen by mode: modes 0, 1 and 3 return fixed log messages, mode 2 creates a
 * downloader, and any other mode builds a Coil ImageLoader on the app context.
 */
package app.callbacks

import android.os.Build
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.synerix.android.appcontext.AppContextHolder
import com.synerix.android.downloader.NovaDownloader

class MultiSupplier(private val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            0 -> return "pause() called"
            1 -> return "gotoBatteryOptimizedSettingsScreen can't resolve such activity"
            2 -> return NovaDownloader.create()
            3 -> return "WebParentTag:: onBackPressed: "
            else -> {
                val builder = ImageLoader.Builder(AppContextHolder.appContext)
                val compBuilder = ComponentRegistry.Builder()
                compBuilder.add(coil.decode.VideoFrameDecoder.Factory())
                // From API level 28 the platform ImageDecoder-based decoder handles animated
                // images; older devices fall back to Coil's GifDecoder.
                if (Build.VERSION.SDK_INT >= 28) {
                    compBuilder.add(ImageDecoderDecoder.Factory())
                } else {
                    compBuilder.add(GifDecoder.Factory())
                }
                builder.components(compBuilder.build())
                // With this off, Coil caches images even when the server's HTTP cache headers say
                // not to.
                builder.respectCacheHeaders(false)
                return builder.build()
            }
        }
    }
}
