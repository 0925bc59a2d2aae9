// Stand-in for the parse SDK's client step (it runs the JS spiders on the device; the SDK and its
// JavaScript runtime are not to be had): with no runtime here the client parse fails at once, so
// FbCommonParseJob goes on to its server step.
package fbdserver

import api.ApiResponse
import kotlinx.coroutines.CoroutineScope
import model.ParseResult

class ClientParseBlock(private val link: String, private val startTs: Long) :
    suspend (CoroutineScope) -> ApiResponse<ParseResult> {
    override suspend fun invoke(scope: CoroutineScope): ApiResponse<ParseResult> =
        throw UnsupportedOperationException("no JS spider runtime to parse $link")
}
