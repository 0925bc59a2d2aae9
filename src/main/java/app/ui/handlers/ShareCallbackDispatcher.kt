/*
 * Type 0 opens a social app named by the string argument and records share as the last download
 * way. Type 1 opens DownloadResultActivity's downloaded file. Every other type syncs WebFragment's
 * top bar and action view with its view model and WebViewGroup.
 */
package app.ui.handlers

import android.view.View
import app.base.UserPrefs
import app.common.AppLauncher
import free.video.downloader.converter.music.downloading.DownloadResultActivity
import free.video.downloader.converter.music.view.activity.LinkActivity
import free.video.downloader.converter.music.web.ui.WebFragment
import free.video.downloader.converter.music.web.webview.WebViewGroup

/**
 * Single-argument callbacks for several screens, selected by handlerType.
 */
class ShareCallbackDispatcher(private val activity: Any, private val handlerType: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (handlerType) {
            0 -> {
                val linkActivity = activity as LinkActivity
                AppLauncher.openSocialApp(linkActivity, value as String)
                // The preference is written only after openSocialApp returns, so nothing is saved
                // if that call throws.
                UserPrefs.saveString("last_download_way", "share")
            }
            1 -> {
                val resultActivity = activity as DownloadResultActivity
                value as View
                resultActivity.openDownloadedFile()
            }
            else -> {
                val fragment = activity as WebFragment
                // The Boolean argument is only cast; visibility depends on hideTopBar and
                // actionAvailable alone.
                value as Boolean?
                val hideTopBar = fragment.viewModel.hideTopBar.value == true
                // The == true check above treats a null LiveData value as false, so the top bar is
                // shown.
                if (hideTopBar) {
                    fragment.binding?.topBar?.visibility = View.GONE
                } else {
                    fragment.showTopBar()
                }
                val actionAvailable = WebViewGroup.actionAvailable.value == true
                // The action view is shown only when an action is available and the top bar is not
                // hidden; available=true with hideTopBar=true gives GONE.
                fragment.binding?.actionView?.visibility =
                    if (actionAvailable && !hideTopBar) View.VISIBLE else View.GONE
            }
        }
    }
}
