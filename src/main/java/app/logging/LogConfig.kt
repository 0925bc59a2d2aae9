/*
 * A plain holder; until it is set, logging is off, the level is 2 and the file size is 0.
 */
package app.logging

/**
 * The browser's log settings, which App sets through BrowserWebView.setLogger (app.setup.LogConfigurer).
 */
class LogConfig {
    var logcatEnabled = false
    var fileLogEnabled = false
    var logLevel = 2
    var maxFileSize = 0L
}
