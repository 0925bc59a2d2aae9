/*
 * Clickable span for the agreement text's first link: opens WebViewActivity with the URL extra set
 * to legalInfo's cookie policy URL, or null when legalInfo is absent.
 */
package app.login

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import app.config.AppConfig

class PrivacyLinkSpan(val sheet: AgreementBottomSheet) : ClickableSpan() {
    override fun onClick(widget: View) {
        val ctx = sheet.context
        val intent = Intent(ctx, WebViewActivity::class.java)
        val legalInfo = AppConfig.legalInfo
        intent.putExtra("URL", legalInfo?.getCookiePolicyUrl())
        ctx.startActivity(intent)
    }
}
