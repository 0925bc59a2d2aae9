// Stand-in for the parse SDK's client-step context (see ClientParseBlock): the IO dispatcher,
// named after the link.
package fbdserver

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers

object ClientParseContexts {
    fun forLink(link: String): CoroutineContext = Dispatchers.IO + CoroutineName(link)
}
