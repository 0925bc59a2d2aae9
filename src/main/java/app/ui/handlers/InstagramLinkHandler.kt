/*
 * Decides what happens when a link is to be opened from the download screen. An Instagram link
 * with no usable sessionid cookie shows the agreement sheet and stops. An X link while logged out
 * shows the privacy sheet. Any other link goes straight to jumpToBrowser. Each sheet is built once
 * and cached on the activity. Either stop stores the link in lastLink, which LauncherResultHandler
 * reads back.
 */
package app.ui.handlers

import android.view.LayoutInflater
import android.webkit.CookieManager
import app.account.LoginUtils as LoginState
import app.base.EventAgent
import app.base.UrlUtils
import app.databinding.PrivacyBottomSheetBinding
import app.download.flow.ParseSource
import app.login.AgreementBottomSheet
import app.login.PrivacyBottomSheet
import free.video.downloader.converter.music.view.activity.BaseDownloadActivity
import app.util.DialogUtils
import java.util.regex.Pattern
import free.video.downloader.converter.music.R

class InstagramLinkHandler(
    private val activity: BaseDownloadActivity
) : Function2<String, ParseSource, Unit> {
    override fun invoke(url: String, source: ParseSource) {
        val activity = activity
        // An Instagram link whose cookie holds a non-empty sessionid falls through to the checks
        // below.
        if (UrlUtils.isInstagramUrl(url)) {
            val cookie = try {
                // Reading cookies can throw; a failure is logged and treated as having no cookie,
                // so the login sheet is shown.
                CookieManager.getInstance().getCookie("https://www.instagram.com/")
            } catch (e: Exception) {
                EventAgent.recordError(e.cause, null)
                null
            }
            val sessionId = cookie?.let { 
                // The value runs to the next ';' or the end: "sessionid=abc;
                // b=2" and "a=1; sessionid=abc" both give "abc".
                Pattern.compile(".*sessionid=([^;]*).*").matcher(it).takeIf { m -> m.matches() }?.group(1) 
            }
            // Example: the cookie "a=1; sessionid=" yields an empty group, so it counts as logged
            // out, the same as a missing cookie.
            if (cookie == null || cookie.isEmpty() || sessionId == null || sessionId.isEmpty()) {
                // The agreement sheet is created on first need and cached in permissionHelper, so
                // later calls reuse it.
                if (activity.permissionHelper == null) {
                    val sheet = AgreementBottomSheet(activity)
                    activity.permissionHelper = sheet
                    sheet.dataBinding = ProvidedStringSupplier(activity)
                }
                // The sheet is shown and the event logged only when the sheet is not already
                // visible, so repeated calls neither stack dialogs nor double-count.
                if (activity.permissionHelper?.isShowing != true) {
                    activity.permissionHelper?.let { DialogUtils.showSafely(it) }
                    EventAgent.logEvent(activity, "downloader_ins_show_login", null)
                }
                activity.lastLink = url
                return
            }
        }
        // A non-X link, or an X link after login, is opened right away.
        if (!UrlUtils.isXUrl(url) || LoginState.isLoggedIn()) {
            activity.jumpToBrowser(url, true)
            return
        }
        if (activity.adHelper == null) {
            val sheet = PrivacyBottomSheet(activity, R.style.PrivacyBottomSheetTheme)
            val inflater = LayoutInflater.from(activity)
            // The layout is inflated through data binding and set as the sheet's content before
            // the sheet is cached in adHelper.
            val binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.privacy_bottom_sheet, null, false, null) as PrivacyBottomSheetBinding
            sheet.binding = binding
            sheet.setContentView(binding.root)
            activity.adHelper = sheet
            // Kind 0 makes the sheet's action launch the X login page through the activity; see
            // LazyActionSupplier.
            sheet.viewModel = LazyActionSupplier(activity, 0)
        }
        if (activity.adHelper?.isShowing != true) {
            activity.adHelper?.let { DialogUtils.showSafely(it) }
        }
        activity.lastLink = url
    }
}
