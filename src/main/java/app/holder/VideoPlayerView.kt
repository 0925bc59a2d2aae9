/*
 * One untyped slot; readers cast value and have to handle null.
 */
package app.holder

/**
 * A tab's holder for its request sniffer: BaseWebView.adaptationHolder, whose value BaseWebView
 * sets to the tab's PageSniffer when it is built.
 */
class VideoPlayerView {
    @JvmField
    var value: Any? = null
}
