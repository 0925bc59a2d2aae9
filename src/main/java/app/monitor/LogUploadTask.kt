/*
 * Uploads a collected stall log once: it reads the file at the StreamingInfo path, appends the
 * logging file from the app's base directory when that file exists, hands the text to
 * uploadHandler and then deletes the log.
 */
package app.monitor

import android.text.TextUtils

import logging.AppLogger

import storage.AppDirs

import java.io.File

/**
 * 日志上传任务
 * **/
class LogUploadTask(val monitor: StreamingInfo) : Runnable {

    override fun run() {
        try {
            val path = monitor.path
            val file = File(path)
            if (!monitor.stopped && file.exists() && file.length() > monitor.minLength) {
                // stopped is set before reading, so a failed or empty read still blocks later
                // runs; a file no longer than minLength is left for a later run.
                monitor.stopped = true
                AppLogger.log { "read file" }
                var message = TaskLogger.readFile(path)
                AppLogger.log { "upload" }
                if (!TextUtils.isEmpty(message)) {
                    val tmpFile = File(AppDirs.baseDir(), "logging")
                    if (tmpFile.exists()) {
                        message += "\n"
                        message += TaskLogger.readFile(tmpFile.absolutePath)
                    }
                    monitor.uploadHandler.invoke(message!!)

                    val logPath = monitor.path
                    if (!TextUtils.isEmpty(logPath)) {
                        TaskLogger.deleteFile(File(logPath))
                    }
                }
            } else {
                AppLogger.log { "no file:" + file.exists() + " stop:" + monitor.stopped }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
