/*
 * Runnable that evaluates the script held in scriptRef in a WebView and passes the result to a
 * ScriptResultCallback built from the source URL, referer and parse helper.
 */
package extractors

import kotlin.jvm.internal.Ref
import app.media.timeline.AdapterParseHelper
import android.webkit.WebView

internal class ScriptEvalTask(
    private val webView: WebView,
    private val scriptRef: Ref.ObjectRef<String>,
    private val sourceUrl: String,
    private val referer: String,
    private val parseHelper: AdapterParseHelper
) : Runnable {
    override fun run() {
        // The script is read from the shared reference when the task runs, not when it is built.
        val jsScript = scriptRef.element.trimIndent()
        webView.evaluateJavascript(
            jsScript,
            ScriptResultCallback(sourceUrl, referer, parseHelper)
        )
    }
}
