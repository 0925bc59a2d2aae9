package app.webdownload

import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.web.webview.WebViewGroup

class IconPathAdHandler(private val webViewGroup: WebViewGroup, private val webView: BaseWebView?) :
    (String) -> Unit {
    /**
     * Same as IconPathHandler, but it posts a different runnable. Nothing happens when
     * App.instance or its handler is null.
     */
    override fun invoke(iconPath: String) {
        App.instance?.handler?.post(com.applovin.impl.adview.r_2(webViewGroup, webView, iconPath))
    }
}
