/*
 * Mirrors the WebView's page load progress, 0 to 100, onto the login screen's progress bar;
 * nothing is shown while the binding or bar is null.
 */
package app.login

import android.webkit.WebChromeClient
import android.webkit.WebView
import free.video.downloader.converter.music.linkparse.ui.LoginActivity

class LoginWebChromeClient(private val activity: LoginActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, progress: Int) {
        super.onProgressChanged(view, progress)
        activity.binding?.progressBar?.progress = progress
    }

}
