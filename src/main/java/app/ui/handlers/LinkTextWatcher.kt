/*
 * Updates the link screen's icons as the user edits the link box. Every change goes to
 * updateButtonState together with the LinkInfo. Only afterTextChanged does any work; the other two
 * callbacks are empty.
 */
package app.ui.handlers

import android.text.Editable
import android.text.TextWatcher
import whatsapp.LinkInfo
import free.video.downloader.converter.music.view.activity.A4LinkActivity
import free.video.downloader.converter.music.R

class LinkTextWatcher(
    private val activity: A4LinkActivity,
    private val callback: LinkInfo
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        val activity = activity
        // Null or empty text shows the disabled clear icon and the confirm icon, and
        // updateButtonState still receives the null or empty text.
        if (editable == null || editable.isEmpty()) {
            activity.dataBinding.pasteButton.setImageResource(R.drawable.ic_link_clear_disabled)
            activity.dataBinding.actionIcon.setImageResource(R.drawable.ic_link_confirm)
            activity.updateButtonState(callback, editable)
            return
        }

        activity.dataBinding.pasteButton.setImageResource(R.drawable.ic_link_clear)
        
        // This is a plain substring test. Text such as "read http notes" counts as a link and
        // shows the confirm icon, while text without "http" shows the search icon.
        if (editable.contains("http")) {
            activity.dataBinding.actionIcon.setImageResource(R.drawable.ic_link_confirm)
            activity.updateButtonState(callback, editable)
        } else {
            activity.dataBinding.actionIcon.setImageResource(R.mipmap.ic_link_search)
            activity.updateButtonState(callback, editable)
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
}
