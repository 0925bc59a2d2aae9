/*
 * Supplies a fixed log message, built lazily, when HTML parsing begins.
 */
package com.synerix.android.ump.fb.hd

object ParsingHdLog : () -> Any {
    override fun invoke(): Any {
        return "解析网页，提取高清内容>>>>>>"
    }
}
