/*
 * Handles the download button on the link screen. It sends two analytics events, then downloads
 * the text typed into the input field, or shows the guide dialog when the field is empty. Last, it
 * hides the soft keyboard using the clicked view's window.
 */
package app.ui.handlers

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.base.EventAgent
import free.video.downloader.converter.music.view.activity.A4LinkActivity
import whatsapp.LinkInfo

class DownloadClickListener(
    val activity: A4LinkActivity,
    val link: LinkInfo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val a4LinkActivity = activity
        val linkInfo = link

        val bundle = Bundle()
        bundle.putString("site", linkInfo.site)
        EventAgent.sendEvent("downloader_click_download", bundle)
        val tapBundle = Bundle()
        tapBundle.putString("type", linkInfo.site)
        // If the input's text is null, "NONE" is sent.
        tapBundle.putString("site", a4LinkActivity.dataBinding.etInput.text?.toString() ?: "NONE")
        tapBundle.putString("from", "link")
        EventAgent.sendPrefixedEvent(tapBundle, "a1_7_downloader_down_tap")
        // An empty input opens the guide instead of starting a download. Text made only of spaces
        // is not empty and is passed on unchanged.
        val s = a4LinkActivity.dataBinding.etInput.text.toString()
        if (s.isNotEmpty()) {
            a4LinkActivity.downloadLink(s)
        } else {
            a4LinkActivity.showGuideDialog(false)
        }
        val view = v!!
        val context = view.context
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
