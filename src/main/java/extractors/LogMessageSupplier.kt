/*
 * Defers building a log message until it is invoked: the payload is stored untyped and cast, on
 * each call to invoke, to the type its kind expects. A payload whose type does not match its kind
 * fails there with a ClassCastException, not at construction.
 */
package extractors

import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.MediaInfoDatabase_Impl
import com.synerix.android.downloader.db.task.NovaTask
import dao.MediaInfoDaoImpl
import parse.load.UrlDataCache
import api.ApiResponse
import model.ApiData

public class LogMessageSupplier(public val payload: Any?, public val kind: Int) : () -> Any? {
    override fun invoke(): Any? = 
        when (kind) {
            0 -> "refreshExpiredUrl: ${(payload as NovaTask).fromUrl}"
            1 -> "refresh mp4 link: ${payload as String?}"
            2 -> NovaDownloader.describe(payload as kotlin.jvm.internal.s_2)
            3 -> MediaInfoDaoImpl(payload as MediaInfoDatabase_Impl)
            4 -> {
                val cache = payload as UrlDataCache
                "${cache.cacheTag}:: onParseStart: isSupportCommon: ${cache.isCommonMode()}"
            }
            else -> {
                val result = payload as ApiResponse<*>?
                "fb pars result.code: ${result?.code}, data: ${result?.data as ApiData?}"
            }
        }
}
