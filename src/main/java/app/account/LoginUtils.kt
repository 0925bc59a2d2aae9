/*
 * Reads the WebView cookie store for x.com and reports logged in only when an auth_token cookie is
 * present.
 */
package app.account

import android.webkit.CookieManager

/** Login state of X (Twitter), read from the WebView's cookies. */
object LoginUtils {
    /** Logged in while x.com holds the session cookie auth_token. */
    @JvmStatic
    fun isLoggedIn(): Boolean {
        // Any exception from the cookie store counts as logged out.
        val cookie = try {
            CookieManager.getInstance().getCookie("https://x.com/")
        } catch (e: Exception) {
            null
        }
        return cookie != null && cookie.split(';').any { it.trim().startsWith("auth_token=") }
    }
}
