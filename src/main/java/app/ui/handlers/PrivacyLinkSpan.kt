/*
 * A clickable text span that opens WebViewActivity with the terms URL when linkKind is 0. Any
 * other value opens the privacy policy URL. The URL is passed in the "URL" extra.
 */
package app.ui.handlers

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import free.video.downloader.converter.music.view.activity.AllDownloadPermissionActivity
import app.config.AppConfig

class PrivacyLinkSpan(
    private val activity: AllDownloadPermissionActivity,
    private val linkKind: Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(activity, WebViewActivity::class.java)
        val url = when (linkKind) {
            // If legalInfo or its URL is null, an empty string is passed and the page still opens.
            0 -> AppConfig.legalInfo?.getTermsUrl() ?: ""
            else -> AppConfig.legalInfo?.getPrivacyPolicyUrl() ?: ""
        }
        intent.putExtra("URL", url)
        activity.startActivity(intent)
    }
}
