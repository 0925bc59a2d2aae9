/*
 * Hosts a WebView login page for one of three sites. onCreate reads the site type and URL from the
 * intent, sets up the WebView and its clients, then picks a LoginHandler that hides the button and
 * loads the page. The back key walks the WebView's history before leaving, and the WebView is
 * destroyed with the activity.
 */
package free.video.downloader.converter.music.linkparse.ui

import android.os.Bundle
import android.webkit.CookieManager
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityCommonLoginBinding
import app.login.FbLoginWebClient
import app.login.InstagramLoginCheck
import app.login.LoginHandler
import app.login.LoginStatusChecker
import app.login.LoginWebChromeClient
import app.login.LoginWebViewClient
import app.ui.BaseActivity
import free.video.downloader.converter.music.R

/**
 * Site login screen: loads the page named by "load_url" in a WebView and lets the handler for
 * "link_type_key" (Instagram, X, Facebook) watch the cookies for a logged-in state.
 */
class LoginActivity : BaseActivity() {
    @JvmField
    var binding: ActivityCommonLoginBinding? = null

    @JvmField
    var loginHandler: LoginHandler? = null

    @JvmField
    var type: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        // DataBindingUtil.setContentView sets the layout and returns its binding in one step.
        val binding: ActivityCommonLoginBinding = DataBindingUtil.setContentView(this, R.layout.activity_common_login)
        this.binding = binding
        type = intent.getStringExtra("link_type_key")
        val url = intent.getStringExtra("load_url")
        // Without a URL there is nothing to load, so the activity finishes before touching the
        // WebView.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Cookies from other domains that the page loads are stored for this WebView too.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.webViewClient = LoginWebViewClient(this, webView)
        webView.webChromeClient = LoginWebChromeClient(this)
        // Any other type, null included, falls through to FbLoginWebClient.
        val handler = when (type) {
            "Instagram" -> InstagramLoginCheck(this)
            "X" -> LoginStatusChecker(this)
            else -> FbLoginWebClient(this)
        }
        loginHandler = handler
        handler.hideButton(binding.fab)
        handler.loadUrl(webView, url)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val webView = binding?.webView
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Destroying the WebView before super releases it while the binding still holds it.
        binding?.webView?.destroy()
        super.onDestroy()
    }
}
