/*
 * Continues a Firebase callable Task by turning its result map into a ParseResult. Data that is
 * not a map gives null, and list entries that are not maps are skipped. Missing fields take
 * defaults: format becomes mp4 and type becomes 1.
 */
package tasks

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.HttpsCallableResult
import model.MediaVariant
import model.ParseResult

/**
 * Reads the parse server's answer ({title, medias: [{url, quality, format, type}]}) as a
 * ParseResult; a failed call fails the mapped task.
 */
class CallResultMapper(private val kind: Int) : Continuation<HttpsCallableResult, ParseResult?> {
    override fun then(task: Task<HttpsCallableResult>): ParseResult? {
        val data = task.result.data as? Map<*, *> ?: return null
        val medias = (data["medias"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map {
            val variant = MediaVariant(it["quality"] as? String, it["format"] as? String ?: "mp4")
            // A numeric type such as 2.0 becomes 2 through toInt.
            ParseResult.Media(it["url"] as? String, variant, (it["type"] as? Number)?.toInt() ?: 1)
        }
        return ParseResult(ParseResult.Meta(data["title"] as? String), medias)
    }
}
