/*
 * Clickable span that starts WebViewActivity from the sheet's context, passing a policy URL from
 * AppConfig.legalInfo under the URL extra; when legalInfo is null the extra is null.
 */
package app.login

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import app.config.AppConfig
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity

class PrivacyLinkSpan2(
    private val sheet: PrivacyBottomSheet
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val ctx = sheet.context
        ctx.startActivity(
            Intent(
                ctx,
                WebViewActivity::class.java
            ).putExtra("URL", AppConfig.legalInfo?.getCookiePolicyUrl())
        )
    }
}
