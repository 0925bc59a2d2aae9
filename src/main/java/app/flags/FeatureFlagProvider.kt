/*
 * Both switches read the same remote boolean, so turning that key off disables feedback and error
 * reports together.
 */
package app.flags

import app.config.RemoteConfigManager

/** The remote switch for the parse-failure and error reports (remote config "open_report_parsing_error"). */
object FeatureFlagProvider {
    fun isFeedbackEnabled(): Boolean = RemoteConfigManager.getInstance().getBoolean("open_report_parsing_error")

    fun isErrorReportEnabled(): Boolean = isFeedbackEnabled()
}
