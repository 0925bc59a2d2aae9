/*
 * Both logcat and file logging follow one global switch, with a fixed level and a 4 MiB file size
 * cap.
 */
package app.setup

import app.logging.LogConfig
import free.video.downloader.converter.music.data.GlobalConfig

class LogConfigurer : (LogConfig) -> Unit {

    override fun invoke(config: LogConfig) {
        config.logcatEnabled = GlobalConfig.logSwitchEnable
        config.fileLogEnabled = GlobalConfig.logSwitchEnable
        config.logLevel = 2
        config.maxFileSize = 4L * 1024 * 1024
    }
}
