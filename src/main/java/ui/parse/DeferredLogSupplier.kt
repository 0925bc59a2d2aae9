/*
 * Builds log messages lazily. The caller pairs a source object with a kind, and invoke casts the
 * source to the type that kind expects and formats it. The text is therefore produced only when
 * invoke is called.
 */
package ui.parse

import network.perf.ErrorHandler
import download.DownloadItem
import api.ApiResponse
import app.tiktok.ParseResponse
import com.synerix.android.basead3.ui.CustomNativeIntAdActivity
import free.video.downloader.converter.music.web.data.WebMediaModel
import kotlin.jvm.internal.Ref

internal class DeferredLogSupplier(
    private val source: Any,
    private val kind: Int,
) : () -> Any {
    /**
     * A source of the wrong type for its kind throws ClassCastException. Kind 1 and any other
     * unlisted value fall through to the else branch.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val activity = source as CustomNativeIntAdActivity
                // Kind 0 returns a Boolean, not text: the native_int_can_close extra, which is
                // true when the extra or the intent is missing.
                return activity.getIntent()?.getBooleanExtra("native_int_can_close", true) ?: true
            }
            2 -> {
                val downloadItem = source as DownloadItem
                return ErrorHandler.message("refreshed hlsLink: ", downloadItem.url)
            }
            3 -> {
                val webMediaModel = source as WebMediaModel
                return ErrorHandler.message("WebParentTag:: adapterTimelineWebsite: ", webMediaModel.parseType)
            }
            4 -> {
                val response = source as ApiResponse<*>
                return "sdk twitter parse result.code: ${response.code}, data: ${response.data}"
            }
            else -> {
                val ref = source as Ref.ObjectRef<*>
                // The element may be null, in which case the message shows null for both code and
                // msg.
                val parseResp = ref.element as ParseResponse<*>?
                return "TikTokParse#serverParse failed ! [${parseResp?.code}] ${parseResp?.msg}"
            }
        }
    }
}
