/*
 * Finishes the login screen with RESULT_OK once LoginUtils reports a login state different from
 * the last one seen, logging every state it checks.
 */
package app.login

import android.app.Activity
import app.account.LoginUtils
import logging.AppLogger
import free.video.downloader.converter.music.linkparse.ui.LoginActivity

class LoginStatusChecker(private val activity: LoginActivity) :
    LoginHandler() {
    /**
     * Starts false, so a first check that returns true finishes the activity, while repeated false
     * results do nothing.
     */
    private var loggedIn = false


    override fun checkLogin() {
        val isLoggedIn = LoginUtils.isLoggedIn()
        AppLogger.logger.log(LoginStatusLogMessage(isLoggedIn))
        if (loggedIn != isLoggedIn) {
            loggedIn = isLoggedIn
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
