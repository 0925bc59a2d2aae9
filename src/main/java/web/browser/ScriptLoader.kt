/*
 * Returns a script's text by name. It checks an in-memory cache first, then a file under the app's
 * files/js directory, then the bundled asset js/<name>. Found text is cached, but a miss is not,
 * so later calls retry. Both lookups need app to be set; while it is null, only cached text is
 * returned.
 */
package web.browser

import app.base.MediaHelper
import free.video.downloader.converter.music.App
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

object ScriptLoader {

    private val scriptCache = lazy { ConcurrentHashMap<String, String?>() }

    fun loadScript(scriptName: String): String? {

        val scripts = scriptCache.value
        val cached = scripts[scriptName]

        if (cached != null) {
            return cached
        }

        val context = app

        var file: File? = null

        context?.let {

            val dir = File(context.filesDir.absolutePath + "/js/")
            if (!dir.exists()) dir.mkdirs()

            val f = File(dir.absolutePath + "/" + scriptName)

            // The canonical check rejects names that escape the directory, for example "../x.js",
            // which resolves to files/x.js.
            if (f.exists() && f.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                file = f
            }
        }

        file?.let {

            // Read errors here are not caught and reach the caller.
            val text = it.readText()
            scripts[scriptName] = text
            return text
        }

        var inAsset: String? = null

        context?.assets?.run {
            // A missing asset raises IOException, which becomes null.
            val input = try {
                open("js/$scriptName")
            } catch (e: IOException) {
                null
            }
            input?.use {
                inAsset = MediaHelper.readStream(it)
            }
        }
        inAsset?.let { scripts[scriptName] = it }
        return inAsset
    }

    var app: App? = null
}
