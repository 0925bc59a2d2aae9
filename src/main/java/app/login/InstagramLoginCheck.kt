package app.login

import android.webkit.CookieManager
import app.base.EventAgent
import app.util.BundleUtils
import free.video.downloader.converter.music.linkparse.ui.LoginActivity
import java.util.regex.Pattern

class InstagramLoginCheck(val activity: LoginActivity) : LoginHandler() {
    private var loggedIn = false

    override fun checkLogin() {
        var cookieStr: String? = null
        try {
            cookieStr = CookieManager.getInstance().getCookie("https://www.instagram.com/")
        } catch (e: Exception) {
            // On failure cookieStr stays null, which reads as logged out.
            EventAgent.recordException(e.cause, null)
        }
        // Logged in once the cookie carries a non-empty session id
        val isLoggedIn = !cookieStr.isNullOrEmpty() && run {
            // matches() must cover the whole cookie string; the session id runs from "sessionid="
            // to the next ';' or to the end of the string.
            val sessionIdMatcher = Pattern.compile(".*sessionid=([^;]*).*").matcher(cookieStr)
            if (sessionIdMatcher.matches()) {
                val sessionId = sessionIdMatcher.group(1)
                if (!sessionId.isNullOrEmpty()) {
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
        // loggedIn starts false, so the first reading with a session id logs the event and closes
        // the login screen.
        if (loggedIn != isLoggedIn) {
            loggedIn = isLoggedIn
            val activity = activity
            val bundle = BundleUtils.createBundle("site", "Instagram")
            EventAgent.logEvent(activity, "downloader_login_success", bundle)
            activity.finish()
        }
    }
}
