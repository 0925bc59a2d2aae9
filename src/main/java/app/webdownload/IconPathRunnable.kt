/*
 * Looks up the tab label of the web view in the group; when one exists, it stores the icon path on
 * it and tells the group's handler, which redraws the tabs. A web view with no label does nothing.
 */
package app.webdownload

import free.video.downloader.converter.music.web.webview.WebViewGroup

/** On the main thread: puts a page's saved favicon path on its tab and tells the handler. */
class IconPathRunnable(
    private val webViewGroup: WebViewGroup,
    private val webView: BaseWebView?,
    private val iconPath: String
) : Runnable {
    override fun run() {
        WebViewGroup.findLabelData(webViewGroup, webView)?.let {
            webViewGroup.updateLabel(it, iconPath)
            webViewGroup.webViewEventHandler?.onLabelUpdated()
        }
    }
}
