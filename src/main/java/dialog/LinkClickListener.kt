/*
 * Starts the web page screen from the activity itself, so no new-task flag is needed.
 */
package dialog

import android.app.Activity
import android.content.Intent
import android.view.View
import app.config.AppConfig
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity

/** The purchase screen's privacy link: opens the privacy policy in the app's web page. */
class LinkClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(activity, WebViewActivity::class.java)
        // When legalInfo is null, the "URL" extra is null too.
        intent.putExtra("URL", AppConfig.legalInfo?.getPrivacyPolicyUrl())
        activity.startActivity(intent)
    }
}
