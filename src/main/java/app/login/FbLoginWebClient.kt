/*
 * Prepares the WebView for facebook.com pages and tracks the login state through cookies. loadUrl
 * installs the FbJsBridge under FBDJS and a fixed mobile user agent before loading. onUrlChanged
 * hides the floating button on login pages, and refreshLoginState toggles it and logs a login
 * event when the c_user cookie appears.
 */
package app.login

import android.view.View
import android.webkit.CookieManager
import app.base.EventAgent
import app.dialog.ActionClickListener4
import com.google.android.material.floatingactionbutton.FloatingActionButton
import free.video.downloader.converter.music.linkparse.ui.LoginActivity
import app.util.BundleUtils
import app.base.BrowserWebView
import java.util.regex.Pattern

class FbLoginWebClient(val activity: LoginActivity) : LoginHandler() {
    @JvmField
    var lastUrl: String? = ""
    var fab: View? = null
    var loggedIn = false

    public override fun loadUrl(webView: BrowserWebView, s: String) {
        webView.addJavascriptInterface(FbJsBridge(activity, webView), "FBDJS")
        webView.getSettings()
            .setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.3; en-us; SM-N900T Build/JSS15J) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30")
        var url: String? = s

        // Stories links are loaded without their query string.
        val pattern = Pattern.compile("https?://(www\\.)?facebook\\.com/(.*?/)?(stories)/.*")
        if (url!!.length > 0 && pattern.matcher(url).matches()) {
            val i = url.indexOf("?")
            if (i > 0 && i < url.length) {
                url = url.substring(0, i)
            }
        }
        super.loadUrl(webView, url)
    }

    override fun onUrlChanged(url: String?) {
        // With no button attached, both branches do nothing.
        if (url?.startsWith("https://m.facebook.com/login.php") == true || url?.startsWith("https://www.facebook.com/login.php") == true) {
            fab?.let {
                it.visibility = View.GONE
                return
            }
        } else {
            fab?.let {
                it.visibility = View.VISIBLE
                return
            }
        }
    }

    /**
     * The button is stored, given its click listener and immediately synced with the current login
     * state. It is not hidden here.
     */
    public override fun hideButton(button: FloatingActionButton?) {
        this.fab = button
        button?.setOnClickListener(ActionClickListener4(this, 2))
        refreshLoginState()
    }

    override fun checkLogin() {
        refreshLoginState()
    }

    // The user counts as logged in while the c_user cookie is present.
    fun refreshLoginState() {
        var cookie: String?
        try {
            cookie = CookieManager.getInstance().getCookie("https://m.facebook.com/")
        } catch (e: Exception) {
            EventAgent.recordError(e.cause, null)
            cookie = null
        }
        val hasUserCookie = cookie != null && cookie.contains("c_user")
        // Only a change of state acts. loggedIn starts false, so the first check that finds c_user
        // posts the update and logs a login success. A failed cookie read counts as logged out.
        if (loggedIn != hasUserCookie) {
            loggedIn = hasUserCookie
            fab?.let {
                it.post(LoginStateRunnable(it, hasUserCookie))
            }
            if (loggedIn) {
                EventAgent.logEvent(
                    activity,
                    "downloader_login_success",
                    BundleUtils.bundleOf("site", "Facebook")
                )
            }
        }
    }
}
