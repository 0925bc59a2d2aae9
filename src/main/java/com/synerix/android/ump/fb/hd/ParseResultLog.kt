/*
 * Supplies a lazy log line with the response code and message.
 */
package com.synerix.android.ump.fb.hd

import api.ApiResponse
import model.ParseResult as HdResult

class ParseResultLog(private val result: ApiResponse<HdResult>) : () -> Any {
    override fun invoke(): Any {
        return "parseHD: code=${result.code}, msg=${result.msg}"
    }
}
