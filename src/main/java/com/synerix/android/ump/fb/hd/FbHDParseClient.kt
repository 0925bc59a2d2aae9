/*
 * Holds the state that the page loader and the parsing task share. The JavaScript bridge stores
 * the page body in content and counts down contentLatch, which releases the HdParseTask waiting on
 * it. HdWebViewClient reads blockedExtensions to drop asset requests, and it reads startTime to
 * time page loads. A fresh latch must be set before the page finishes loading: if the latch is
 * null, the content is still stored, but the task's wait returns false at once.
 */
package com.synerix.android.ump.fb.hd

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.annotation.Keep
import app.parser.ParserConfig
import logging.AppLogger
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FbHDParseClient {

    @JvmField
    var webView: WebView? = null

    var startTime: Long = 0

    var contentLatch: CountDownLatch? = null
    var content: String? = null

    // Requests whose URL contains one of these are not loaded
    val blockedExtensions = hashSetOf(
        ".js",
        ".css",
        ".jpg",
        ".jpeg",
        ".png",
        ".mp4",
        ".webm",
        ".m4v",
        ".m4a",
        ".mp3",
    )

    /**
     * These are failure codes for ApiResponse: 7001 means the wait timed out, 7002 means the page
     * HTML was empty, and 7004 means parsing gave no valid result. A successful parse uses 2000
     * instead.
     */
    val timeoutCode = 7001
    val emptyHtmlCode = 7002
    val fallbackCode = 7003
    val parseEmptyCode = 7004

    val executor: ExecutorService = Executors.newFixedThreadPool(3)

    @Keep
    inner class JSWebContent {

        @Keep
        @JavascriptInterface
        fun onWebContent(content: String) {
            // Content is stored before the latch is released, so the woken task reads the new
            // value.
            this@FbHDParseClient.content = content
            contentLatch?.countDown()
            if (this@FbHDParseClient.content == null || this@FbHDParseClient.content?.isEmpty() == true) {
                // Empty content still releases the waiter first, so the task reports 7002 while
                // this call also reports the problem separately.
                ParserConfig.sdkHelper?.invoke(Exception("Parse HD Content Empty"), null)
            }
        }
    }

    companion object {
        /**
         * Each access re-tags the shared forest logger before returning it.
         */
        val logger: AppLogger.Forest
            get() = AppLogger.forest.apply { tag("FbHDParseClient") }
    }
}
