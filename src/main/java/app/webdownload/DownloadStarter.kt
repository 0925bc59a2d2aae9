/*
 * A single-method interface, so Kotlin callers can pass a lambda.
 */
package app.webdownload

/** What the WebView file-download confirm (DownloadInfoView) runs on OK: queue the file. */
fun interface DownloadStarter {
    fun invoke()
}
