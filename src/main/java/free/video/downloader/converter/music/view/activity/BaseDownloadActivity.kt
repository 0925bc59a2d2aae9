/*
 * Shared base for site-specific download screens. It reads the site type and entry point from the
 * launching intent, and turns a shared link or the clipboard text into a detection request through
 * a LinkDetector, whose results come back through onLinkDetected. detectLink is the central path:
 * it decides whether the candidate link is new, whether it belongs to this screen's site or needs
 * another screen, and reports it to subclasses through onLinkReady. isStopped and hasWindowFocus
 * together make detection run again after returning from the background, once the window has
 * focus. SD-card access results and dismissal of the detector's dialogs are final here, so
 * subclasses cannot override them.
 */
package free.video.downloader.converter.music.view.activity

import app.ad.AdHelper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.ui.BaseActivity
import app.base.ClipboardUtil
import app.base.EventAgent
import app.base.UrlUtils
import app.base.UserPrefs
import detector.LinkDetector
import app.download.flow.ParseSource
import app.dialog.GuideDialog
import app.dialog.GuideStep
import app.dialog.ResultItem
import logging.AppLogger
import app.login.AgreementBottomSheet
import app.login.PrivacyBottomSheet
import storage.SdCardHelper
import ui.dismissSafely
import ui.showSafely

abstract class BaseDownloadActivity : BaseActivity() {
    /**
     * Entry point label taken from the launching intent and passed to every detect call; it stays
     * empty when the intent has none.
     */
    protected var entrance = ""
    protected var progressDialog: ResultItem? = null
    protected var guideDialog: GuideDialog? = null

    /**
     * Site this screen handles, compared with the site found in a link to decide whether to stay
     * or switch screens; onCreate replaces it with the intent's type extra or a fixed fallback.
     */
    @JvmField var siteType: String = "Facebook"

    var permissionHelper: AgreementBottomSheet? = null

    var adHelper: PrivacyBottomSheet? = null

    /**
     * Set by onStop and cleared by detectLink, so focus regained after a stop triggers one new
     * detection.
     */
    var isStopped = false
    @JvmField var hasWindowFocus = false
    protected var isResumedFromFolder = false
    var lastLink = ""

    /**
     * The detector's resultController owns the result, loading and tip dialogs that dismissDialogs
     * closes.
     */
    private val linkDetector = LinkDetector(this) { onLinkDetected(it) }

    /**
     * Launcher for the folder picker, registered while the activity is being constructed as the
     * activity-result API requires; it hands the raw result to the detector's result controller.
     */
    val folderPicker = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { uri ->
        linkDetector.resultController.onFolderPickerResult(uri)
    }

    companion object {
        private const val REQUEST_CODE_SD_CARD = 8000
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the SD-card request is handled; whether access was granted or not, any result
        // parked in SdCardHelper is shown again so it is not lost.
        if (requestCode == REQUEST_CODE_SD_CARD) {
            val ld = linkDetector
            if (data != null && data.data != null) {
                val treeUri: Uri = data.data!!
                val takeFlags: Int = data.flags
                // Persisting the grant keeps read and write access to the chosen tree across
                // restarts, and the stored URI string lets later writes find that tree.
                contentResolver.takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                SdCardHelper.setStorageType("sdcard")
                val uriPath = treeUri.toString()
                val sharedPreferences = getSharedPreferences("downloader_preferences", 0)
                sharedPreferences.edit().putString("local_external_sd_writable_uri", uriPath).apply()
                val items = SdCardHelper.pendingDownloads
                val stats = SdCardHelper.pendingSource
                // The pending items and their source must both be non-null, otherwise nothing is
                // shown.
                if (items != null && stats != null) {
                    ld.resultController.showResult(items, stats)
                    return
                }
            } else {
                val items = SdCardHelper.pendingDownloads
                val stats = SdCardHelper.pendingSource
                if (items != null && stats != null) {
                    ld.resultController.showResult(items, stats)
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        siteType = intent?.getStringExtra("type_key") ?: "Instagram"
        entrance = intent?.getStringExtra("entrance_key") ?: ""
        AdHelper.preloadDownloadingAds()
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Dialogs tied to this activity are closed before it goes away.
        progressDialog?.dismiss()
        guideDialog?.dismiss()
        EventAgent.sendPrefixedEvent(Bundle().apply { putString("type", siteType) }, "a1_7_downloader_back")
        EventAgent.sendEvent("downloader_exit", Bundle().apply { putString("site", siteType) })
    }

    final override fun onStop() {
        super.onStop()
        isStopped = true
    }

    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hasWindowFocus = hasFocus
        AppLogger.tag("LINK::")
        AppLogger.debug { "onWindowFocusChanged: $hasFocus" }
        // Runs only when focus returns after a stop, for example after the user copied a link in
        // another app; detectLink clears isStopped, so later focus changes do not detect again.
        if (hasFocus && isStopped) {
            detectLink()
        }
    }

    final override fun dismissDialogs() {
        super.dismissDialogs()
        val controller = linkDetector.resultController
        // Errors while dismissing are caught and printed so that one failing dialog does not stop
        // the rest of the teardown.
        try {
            controller.resultDialog?.dismissSafely()
            controller.loadingDialog?.dismiss()
            val tipDialog = controller.tipDialog
            if (tipDialog != null && tipDialog.isShowing) {
                tipDialog.dismissSafely()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Receives the link to show and whether it came from the clipboard (true) rather than the
     * share extra; it gets an empty string when no link applies.
     */
    protected abstract fun onLinkReady(link: String?, isAutoLink: Boolean)

    abstract fun onLinkDetected(link: String)

    /**
     * Takes the share extra first, else the clipboard, then either reports the link, reports and
     * detects it, or switches to the screen for its site; without window focus it does nothing.
     */
    fun detectLink() {
        AppLogger.tag("LINK::")
        AppLogger.debug { "detectLink: resumed = $hasWindowFocus" }

        if (!hasWindowFocus) return
        isStopped = false
        val paramLink = intent.getStringExtra("out_link") ?: ""
        if (paramLink.isNotEmpty()) {
            // The share extra is consumed so the same shared link is not processed again on the
            // next call.
            intent.putExtra("out_link", "")
            UserPrefs.saveString("last_download_way", "share")
        }
        val currentClip = ClipboardUtil.getClipText(this) ?: ""
        val latestLink = if (paramLink.isEmpty()) ClipboardUtil.getClipText(this) ?: "" else paramLink
        // A clipboard text that was already handled is not treated as a new link
        val newLink = if (latestLink == currentClip) {
            // The saved clip is read from preferences only once and then cached in
            // ClipboardUtil.savedClip.
            if (ClipboardUtil.savedClip == null) {
                ClipboardUtil.savedClip = getSharedPreferences("clip_board_sp", MODE_PRIVATE)
                    .getString("clip_board_save", "")
            }
            if (latestLink == ClipboardUtil.savedClip) null else latestLink
        } else {
            latestLink
        }

        // A link already handled still reaches its own site's screen, but switches to no other.
        val siteName = LinkActivity.getSiteName(latestLink).takeIf { newLink != null || it == siteType } ?: "None"
        AppLogger.tag("LINK::")
        AppLogger.debug {
            "detectLink: " +
                "latestLink = $latestLink, " +
                "newLink = $newLink, " +
                "siteName = $siteName"
        }
        // Example: this screen's site is S and the clipboard holds an already saved link, so
        // newLink is null; if getSiteName returns S the link is reported but not detected again,
        // and if it returns another site, siteName becomes "None" and onLinkReady gets an empty
        // string.
        if (siteName == "None") {
            onLinkReady(newLink ?: "", false)
            return
        }

        if (siteType == siteName) {
            // isAutoLink is true only when the link came from the clipboard.
            onLinkReady(latestLink, paramLink.isEmpty())
            if (currentClip == latestLink) {
                // Saving the clipboard text marks it as handled, so the next call treats it as
                // old.
                ClipboardUtil.saveClip(this, latestLink)
            }
            if (newLink != null) {
                val site = UrlUtils.getSiteName(newLink)
                linkDetector.detect(
                    latestLink,
                    ParseSource.LINK,
                    entrance,
                    autoAdd = paramLink.isNotEmpty()
                )
                EventAgent.sendPrefixedEvent(
                    Bundle().apply {
                        putString("site", site)
                        putString("type", siteType)
                    },
                    "a1_7_downloader_detect"
                )
            }
        } else {
            EventAgent.sendEvent("downloader_switch", Bundle().apply { putString("site", siteName) })
            // A link for another site opens that site's screen and closes this one without a
            // transition animation.
            LinkActivity.start(this, siteName, "link")
            finish()
            overridePendingTransition(0, 0)
        }
    }

    fun downloadLink(link: String) {
        // When detect returns false the link goes to the browser instead, and that also finishes
        // this screen.
        if (!linkDetector.detect(link, ParseSource.LINK, entrance)) {
            jumpToBrowser(link)
        }
        UserPrefs.saveString("last_download_way", "link")
    }

    fun onPasteLink(clipUrl: String) {
        val site = UrlUtils.getSiteName(clipUrl)
        EventAgent.sendPrefixedEvent(
            Bundle().apply {
                putString("site", site)
                putString("type", siteType)
            },
            "a1_7_downloader_paste_link"
        )
        linkDetector.detect(clipUrl, ParseSource.LINK, entrance)
        UserPrefs.saveString("last_download_way", "link")
    }

    /**
     * Returns true only on the first call for a given site, then stores false so every later call
     * returns false.
     */
    protected fun isFirstShowLinkPage(site: String): Boolean {
        val showLinkPage =
            getSharedPreferences("common_sp", MODE_PRIVATE)
                .getBoolean("is_first_show_link_page_$site", true)
        if (showLinkPage) {
            getSharedPreferences("common_sp", MODE_PRIVATE)
                .edit()
                .putBoolean("is_first_show_link_page_$site", false)
                .apply()
        }
        return showLinkPage
    }

    /**
     * Logs the jump, opens the link outside the app and finishes this screen.
     */
    fun jumpToBrowser(link: String, isCheck: Boolean = false) {
        EventAgent.logEventToAnalytics(
            this, "downloader_jump_browser",
            Bundle().apply {
                putString("site", isCheck.toString())
                putString("isLink", link)
                putString("type", siteType)
            }
        )
        LinkDetector.openInBrowser(link)
        finish()
    }

    fun showGuideDialog(pasteCoachMark: Boolean) {
        EventAgent.sendPrefixedEvent(
            Bundle().apply {
                putString("type", siteType)
                putString("from", if (pasteCoachMark) "share" else "link")
            },
            "a1_7_downloader_guide"
        )
        EventAgent.sendEvent("downloader_guide_show", Bundle().apply { putString("site", siteType) })
        // Steps depend on the site and on whether the share or the paste flow is explained; one
        // paste flow has only two steps, and an unknown site gets an empty list.
        val guideSteps = when (siteType) {
            "TikTok" -> {
                if (pasteCoachMark) {
                    listOf(
                        GuideStep.TTShare1,
                        GuideStep.TTShare2,
                        GuideStep.TTShare3
                    )
                } else {
                    listOf(
                        GuideStep.TTPaste1,
                        GuideStep.TTPaste2,
                        GuideStep.TTPaste3
                    )
                }
            }

            "Spotify" -> {
                if (pasteCoachMark) {
                    listOf(
                        GuideStep.SPShare1,
                        GuideStep.SPShare2,
                        GuideStep.SPShare3
                    )
                } else {
                    listOf(
                        GuideStep.SPPaste1,
                        GuideStep.SPPaste2,
                        GuideStep.SPPaste3
                    )
                }
            }

            "X" -> {
                if (pasteCoachMark) {
                    listOf(
                        GuideStep.XShare1,
                        GuideStep.XShare2,
                        GuideStep.XShare3
                    )
                } else {
                    listOf(
                        GuideStep.XPaste1,
                        GuideStep.XPaste2,
                        GuideStep.XPaste3
                    )
                }
            }

            "Facebook" -> {
                if (pasteCoachMark) {
                    listOf(
                        GuideStep.FBShare1,
                        GuideStep.FBShare2,
                        GuideStep.FBShare3
                    )
                } else {
                    listOf(
                        GuideStep.FBPaste1,
                        GuideStep.FBPaste2
                    )
                }
            }

            "Pinterest" -> {
                if (pasteCoachMark) {
                    listOf(
                        GuideStep.PINShare1,
                        GuideStep.PINShare2,
                        GuideStep.PINShare3
                    )
                } else {
                    listOf(
                        GuideStep.PINPaste1,
                        GuideStep.PINPaste2,
                        GuideStep.PINPaste3
                    )
                }
            }

            "Instagram" -> {
                if (pasteCoachMark) {
                    listOf(
                        GuideStep.IGShare1,
                        GuideStep.IGShare2,
                        GuideStep.IGShare3
                    )
                } else {
                    listOf(
                        GuideStep.IGPaste1,
                        GuideStep.IGPaste2,
                        GuideStep.IGPaste3
                    )
                }
            }

            else -> emptyList()
        }
        // Kept in guideDialog so onDestroy can dismiss it.
        guideDialog = GuideDialog(this, guideSteps, siteType)
        guideDialog?.showSafely()
    }
}
