package app.webdownload

import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.web.webview.WebViewGroup

class IconPathAdHandler(private val webViewGroup: WebViewGroup, private val webView: BaseWebView?) :
    (String) -> Unit {
    /**
     * Same as IconPathHandler: posts the saved icon path. Nothing happens when
     * App.instance or its handler is null.
     */
    override fun invoke(iconPath: String) {
        App.instance?.handler?.post(IconPathRunnable(webViewGroup, webView, iconPath))
    }
}
