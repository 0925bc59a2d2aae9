/*
 * Holds the state for loading a page in a WebView and getting its HTML back through a JavaScript
 * bridge. JSWebContent is the object exposed to page script: its onWebContent stores the HTML in
 * content and counts down latch, so a thread waiting on that latch resumes once the page has
 * reported. A set of resource file suffixes, two request codes, a three-thread pool and a start
 * time are kept alongside for callers. The latch, WebView and start time are public fields that
 * callers assign.
 */
package com.synerix.android.ump.fb;

import android.app.Application;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import collect.CollectionCapacity;

import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function2;

public final class FbHDParseClient {

    public final HashSet<String> resourceSuffixes;

    public String content;

    public WebView webView;

    public final ExecutorService executor;

    public CountDownLatch latch;

    public long startTimeMillis;

    public final int firstRequestCode;

    public final int secondRequestCode;

    public FbHDParseClient() {
        String[] suffixes = {".js", ".css", ".jpg", ".jpeg", ".png", ".mp4", ".webm", ".m4v", ".m4a", ".mp3"};
        // The capacity is computed for the ten suffixes added just below.
        HashSet<String> set = new HashSet<>(CollectionCapacity.mapCapacity(10));
        for (int i = 0; i < 10; i++) {
            set.add(suffixes[i]);
        }
        this.resourceSuffixes = set;
        this.firstRequestCode = 7001;
        this.secondRequestCode = 7002;
        this.executor = Executors.newFixedThreadPool(3);
    }

    @Keep
    public final class JSWebContent {
        public JSWebContent() {
        }

        @JavascriptInterface
        @Keep
        public final void onWebContent(String html) {
            // content is written before the latch is released, so a thread returning from await
            // sees the new HTML.
            FbHDParseClient.this.content = html;
            CountDownLatch countDownLatch = FbHDParseClient.this.latch;
            // With no latch set, no one is waiting and only content is updated.
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
            // An empty page content is reported to the log callback
            String currentContent = FbHDParseClient.this.content;
            if (currentContent == null || currentContent.length() == 0) {
                Application application = FbParseGlobals.application;
                Exception exception = new Exception("Parse HD Content Empty");
                Function2 logCallback = FbParseGlobals.logCallback;
                // Without a log callback the empty result passes silently; the latch has already
                // been released either way, so a waiter still resumes and sees the empty content.
                if (logCallback != null) {
                    logCallback.invoke(exception, null);
                }
            }
        }
    }
}
