/*
 * Adapts an ApiResponse to the (Boolean, DownloadItem?) callback, converting a successful response
 * with the configured user agent and logging the success or failure under the LINK:: tag.
 */
package app.brasatro

import api.ApiResponse
import download.DownloadItem
import logging.AppLogger as Logger
import model.ParseResult
import naming.ParseFailLog
import parselog.ParseSuccessLog

class ParseResultCallback(
    private val onParsed: (Boolean, DownloadItem?) -> Unit,
    private val config: ParseConfig,
    private val linkUrl: String
) : (ApiResponse<ParseResult>) -> Unit {

    override fun invoke(result: ApiResponse<ParseResult>) {
        val code = result.code
        val data = result.data
        // Success needs both non-null data and code 2000, so a 2000 response with null data still
        // reports false.
        if (data != null && code == 2000) {
            Logger.tag("LINK::")
            Logger.debug(ParseSuccessLog(2))
            onParsed(true, ParseResultConverter.toMediaInfo(result, linkUrl, config.userAgent))
        } else {
            Logger.tag("LINK::")
            Logger.info(ParseFailLog(3))
            onParsed(false, null)
        }
    }
}
