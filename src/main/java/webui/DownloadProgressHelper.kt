/*
 * Refreshes the download button's found state from the downloader's two lists. Live task updates
 * and stored records are joined and searched for the page URL, and the button is set again with
 * the result.
 */
package webui

import androidx.fragment.app.FragmentActivity
import app.databinding.WebFragmentBinding2
import com.synerix.android.downloader.NovaDownloader
import downloadbutton.BtnStatus
import free.video.downloader.converter.music.view.view.DownloadVideoButton

/**
 * Keeps the floating download button's found state in step with the download list: once a media of
 * the page shown (pageUrlProvider) is downloaded, the button shows it as downloaded.
 */
class DownloadProgressHelper(
    private val activity: FragmentActivity,
    private val binding: WebFragmentBinding2?,
) {
    /** The page shown; null once the browser screen is gone. */
    var pageUrlProvider: (() -> String?)? = null

    /**
     * Every early return leaves the button untouched: a closing activity, a missing binding or
     * button, no page URL, or a button that is not in its complete state.
     */
    fun refresh() {
        if (activity.isFinishing) return
        val button = binding?.downloadButton ?: return
        val pageUrl = pageUrlProvider?.invoke() ?: return
        if (button.btnStatus != BtnStatus.COMPLETE) return
        val tasks = NovaDownloader.updateAllData.value.orEmpty() +
            NovaDownloader.downloadRecordManager.recordsLiveData.value.orEmpty()
        // A task matches if either its origin or its source URL equals the page URL exactly, so a
        // record whose sourceUrl is the page URL counts even when its fromUrl differs.
        val downloaded = tasks.any { it.fromUrl == pageUrl || it.sourceUrl == pageUrl }
        DownloadVideoButton.setStatus(button, BtnStatus.COMPLETE, button.progress, true, downloaded, binding.webViewGroup.curUrlDataCache)
    }
}
