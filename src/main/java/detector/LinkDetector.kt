/*
 * Classifies a link by probing it. detect shows a loading dialog, runs probe on an IO thread, and
 * then downloads the item, shows it in the result sheet, or passes the link on when it is not
 * media. ResultController owns the dialogs reused across detects and the DownloadFlow that builds
 * the sheet. onFolderPickerResult runs detect again for the activity's last link.
 */
package detector

import android.app.Dialog
import android.content.Intent
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.download.flow.DownloadFlow
import app.download.flow.ParseSource
import app.media2.MediaParser
import app.ui.handlers.InstagramLinkHandler
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.bean.DownloadStatsBean
import download.DownloadItem
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.view.activity.BaseDownloadActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.dismissSafely
import ui.showSafely

/**
 * The link parse of the link screens: a pasted or shared link is probed; a media file (video,
 * audio, image) becomes a download item, added at once (autoAdd) or offered in the result sheet.
 * A page link goes to the link screen's login check (InstagramLinkHandler: the login sheet while
 * Instagram or X needs one, else the browser, whose detection finds its media).
 */
class LinkDetector(val activity: FragmentActivity, private val onDetected: (String) -> Unit) {
    val resultController = ResultController()

    /** False when the link is no network URL (the caller opens it in the browser). */
    fun detect(link: String, source: ParseSource, entrance: String, autoAdd: Boolean = false): Boolean {
        // isNetworkUrl accepts only http and https links; any other link returns false before
        // onDetected or any dialog.
        if (!URLUtil.isNetworkUrl(link)) return false
        onDetected(link)
        resultController.showLoading()
        // lifecycleScope cancels this coroutine when the activity is destroyed, so no dialog or
        // download follows once the screen is gone.
        activity.lifecycleScope.launch {
            // Any exception from the probe becomes null and is handled like a link that is not
            // media.
            val item = withContext(Dispatchers.IO) { runCatching { probe(link) }.getOrNull() }
            resultController.loadingDialog?.dismissSafely()
            when {
                // Only a BaseDownloadActivity runs the login check; any other activity sends the
                // link straight to the browser.
                item == null -> (activity as? BaseDownloadActivity)?.let { InstagramLinkHandler(it)(link, source) } ?: openInBrowser(link)
                autoAdd -> NovaDownloader.download(listOf(item), DownloadStatsBean(source.name, entrance))
                else -> resultController.showResult(listOf(item), source.name)
            }
        }
        // True means the probe has started, not that media was found.
        return true
    }

    /** The link's media item, or null when it is no media file. */
    private fun probe(link: String): DownloadItem? {
        val response = MediaParser.fetchMediaSync(HashMap(), link)
        // Parameters are cut off, so "video/mp4; codecs=x" gives "video/mp4". A missing header
        // gives "", which no type check accepts.
        val type = response.headers()["Content-Type"]?.substringBefore(';')?.trim() ?: ""
        // use closes the body after its length is read. The length is -1 when there is no body or
        // the length is unknown.
        val length = response.body()?.use { it.contentLength() } ?: -1L
        val image = type.startsWith("image/")
        if (!response.isSuccessful || !(image || MediaParser.isVideoType(type) || MediaParser.isAudioType(type))) return null
        return DownloadItem(link).apply {
            fromUrl = link
            mimeType = type
            // An unknown MIME type keeps the item's default extension "mp4"; for example,
            // "audio/mpeg" maps to "mp3".
            fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type) ?: fileExtension
            name = URLUtil.guessFileName(link, response.headers()["Content-Disposition"], type)
            totalSize = length
            // Images get 2, and every other accepted type gets 1.
            downloadType = if (image) 2 else 1
        }
    }

    /** The dialogs of one link parse: loading, the result sheet, the tip. */
    inner class ResultController {
        val flow = DownloadFlow(activity)
        var loadingDialog: Dialog? = null
        var tipDialog: Dialog? = null
        val resultDialog: Dialog? get() = flow.sheet?.dialog

        fun showLoading() {
            // The loading dialog is built once and reused by later detects.
            val dialog = loadingDialog ?: Dialog(activity).apply { setContentView(ProgressBar(context)) }
            loadingDialog = dialog
            dialog.showSafely()
        }

        fun showResult(items: List<DownloadItem>, source: String) = flow.show(items, false)

        /** Back from the login screen (folderPicker): the link that waited for the login is parsed again. */
        fun onFolderPickerResult(result: ActivityResult) {
            // Nothing happens when the activity is not a BaseDownloadActivity, or when its last
            // link is null or empty.
            val link = (activity as? BaseDownloadActivity)?.lastLink ?: return
            if (link.isNotEmpty()) detect(link, ParseSource.LINK, "login")
        }
    }

    companion object {
        /** Opens the link in the app's browser (MainActivity). */
        fun openInBrowser(link: String) {
            val context = App.instance ?: return
            // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start the screen.
            context.startActivity(Intent(context, MainActivity::class.java)
                .putExtra(MainActivity.IntentLauncher.EXTRA_FROM_URL, link)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
