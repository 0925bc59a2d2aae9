package app.download.flow

import free.video.downloader.converter.music.linkparse.server.bean.ParserStateBean
import kotlinx.coroutines.CoroutineScope

/** A successful server link parse handed to its callback with the result's data (run on the IO dispatcher). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ParseStateCoroutine(
    result: ParserStateBean,
    url: String,
    callback: (Boolean, Any?) -> Unit,
    continuation: Any?,
): suspend CoroutineScope.() -> Unit = { callback(true, result.parserData) }
