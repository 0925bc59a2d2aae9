/*
 * Turns a WebView download request into a confirmation view and, through that view's callback, a
 * queued download. onDownloadStart derives a file name from Content-Disposition, the URL or a
 * random id, and picks a MIME type and a numeric media type. It then fills a DownloadInfoView with
 * the name, extension and formatted size. The view replaces any previous event handler on the
 * host, and its callback builds a DownloadItem and hands it to NovaDownloader unless the host's
 * listener reports being blocked.
 */
package app.webdownload

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.webkit.DownloadListener
import android.webkit.MimeTypeMap
import app.analytics.AnalyticsParams
import app.base.UrlUtils
import app.common.MimeUtils
import app.common.SizeUtils
import download.DownloadItem
import app.download.ui2.DownloadInfoView
import app.file.fileNameWithoutExt
import logging.AppLogger
import app.request.toDownloadRequest
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.bean.DownloadStatsBean
import java.io.File
import java.io.UnsupportedEncodingException
import java.util.Locale
import java.util.UUID

@Suppress("PropertyName")
class WebDownloadListener(private val context: Context, private val host: BaseWebView) :
    DownloadListener {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        var fileName: String? = null
        var mediaType = 0 // 1 video, 2 image, 3 audio, 4 other
        var mimeType: String? = mimetype
        try {
            AppLogger.d {
                "RenderView(url=$url, userAgent=$userAgent, contentDisposition=$contentDisposition,mimetype=$mimetype, contentLength=$contentLength)"
            }
            // A null mimetype throws here, and only UnsupportedEncodingException is caught below,
            // so the exception leaves the method.
            AnalyticsParams.logEvent(Bundle().apply { putString("site", mimetype!!) }, "web_download_start")
            val fileSize = SizeUtils.formatSize(contentLength, "%.2f")
            if (mimetype!!.lowercase(Locale.ROOT).startsWith("application")
                || mimetype.lowercase(
                    Locale.ROOT
                ).startsWith("video")
            ) {
                // For attachment; filename="a.mp4" the quote pattern starts at 12, so startIndex
                // is 22 and the last quote at 27 yields a.mp4; a null header gives 0 and skips
                // parsing.
                val startIndex = contentDisposition?.indexOf("filename=\"")?.plus(10) ?: 0
                if (contentDisposition != null && startIndex > 0) {
                    val endIndex = contentDisposition.lastIndexOf("\"")
                    if (endIndex > startIndex) {
                        fileName = contentDisposition.substring(startIndex, endIndex)
                        AppLogger.d { fileName }
                        mimeType = MimeUtils.getMimeType(fileName)
                        AnalyticsParams.logEvent(Bundle().apply { putString("site", mimeType) }, "web_download_parse")
                    }
                }
            }
            when {
                // The possibly replaced MIME type decides the media type; if it names no media
                // class, the URL's extension is checked instead, defaulting to 4.
                mimeType!!.lowercase(Locale.ROOT)
                    .startsWith("video") -> mediaType = 1
                mimeType.lowercase(Locale.ROOT).startsWith("audio") -> mediaType = 3
                mimeType.lowercase(Locale.ROOT).startsWith("image") -> mediaType = 2
                else -> {
                    val fileExtension = MimeTypeMap.getFileExtensionFromUrl(url)
                    mediaType = when {
                        MimeUtils.isAudio(fileExtension) -> {
                            3
                        }
                        MimeUtils.isImage(fileExtension) -> {
                            2
                        }
                        MimeUtils.isVideo(fileExtension) -> {
                            1
                        }
                        else -> {
                            4
                        }
                    }
                }

            }
            if (fileName.isNullOrEmpty()) {
                try {
                    var name = url!!.substring(
                        url.lastIndexOf("/") + 1, url.lastIndexOf(".")
                    )
                    if (name.isNotEmpty()) {
                        name += "." + MimeTypeMap.getFileExtensionFromUrl(url)
                    }
                    fileName = name
                } catch (e: Exception) {
                    e.printStackTrace()
                    fileName = null
                }
            }
            if (fileName.isNullOrEmpty()) {
                // Last resort: 32 hex characters from a random UUID plus an extension chosen by
                // media type.
                fileName = UUID.randomUUID().toString().replace("-".toRegex(), "")
                fileName += "." + when (mediaType) {
                    1 -> "mp4"
                    2 -> "jpg"
                    3 -> "mp3"
                    else -> MimeTypeMap.getFileExtensionFromUrl(url)
                }
            }
            // Any handler already shown is dismissed first; the new view is stored as the handler
            // at the end.
            host.webViewEventHandler?.dismiss()
            val downloadInfoView =
                DownloadInfoView(context, UrlUtils.getHost(host.curUrlDataCache?.pageUrl).orEmpty()) {
                    if (host.webViewChangeListener?.isBlocked() != true) {
                        val item = DownloadItem(url!!).apply {
                            setId(fileName)
                            this.url = url
                            webUrls.add(url)
                            this.mimeType = mimeType!!
                            this.mediaType = mediaType
                            this.extra1 = "download==${UrlUtils.getHost(host.webUrl)}"
                        }
                        NovaDownloader.download(
                            item.toDownloadRequest(), DownloadStatsBean(null, "WEB_DIALOG", false)
                        ).let {
                            // The toast is posted through the host view's message queue rather
                            // than shown directly from the download call.
                            host.post {
                                beautifulToast(context, it)
                            }
                        }
                        AnalyticsParams.logEvent(
                            Bundle().apply { putString("site", mimetype) },
                            "web_download_start_support"
                        )
                    }
                }
            // fileName is non-empty here because of the UUID fallback; for clip.mp4 the dot at 4
            // follows no separator, giving mp4, while a dot only inside a directory part gives an
            // empty extension.
            val filePath = fileName!!
            // extension after the last dot, only when that dot belongs to the file name itself
            val extension = if (TextUtils.isEmpty(filePath)) {
                filePath
            } else {
                val dotIndex = filePath.lastIndexOf(".")
                val separatorIndex = filePath.lastIndexOf(File.separator)
                if (dotIndex != -1 && separatorIndex < dotIndex) filePath.substring(dotIndex + 1) else ""
            }
            downloadInfoView.setInfo(fileName.fileNameWithoutExt, ".$extension", fileSize)
            downloadInfoView.showIfHidden()
            host.webViewEventHandler = downloadInfoView
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

}
