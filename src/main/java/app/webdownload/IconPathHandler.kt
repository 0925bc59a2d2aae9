/*
 * Receives a saved favicon path and posts an IconPathRunnable for this tab on the App handler,
 * when one exists.
 */
package app.webdownload

import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.web.webview.WebViewGroup

class IconPathHandler(private val webViewGroup: WebViewGroup, private val webView: BaseWebView?) :
    (String) -> Unit {
    override fun invoke(iconPath: String) {
        App.instance?.handler?.post(IconPathRunnable(webViewGroup, webView, iconPath))
    }
}
