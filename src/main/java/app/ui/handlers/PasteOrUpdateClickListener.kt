/*
 * Serves two click roles selected by kind. For kind 0 it is the paste/clear button on the link
 * screen: a filled input is cleared, and an empty one is filled from the clipboard and passed to
 * onPasteLink. Any other kind is a card tap in the download list. If a matching merge is complete,
 * the item is handed to setDownloadedItem; otherwise the card becomes the only selected one.
 */
package app.ui.handlers

import android.os.Bundle
import android.view.View
import app.base.ClipboardUtil
import app.base.EventAgent
import app.databinding.ItemCardBinding
import app.downloads.ui.DownloadItemDelegate
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.view.activity.A4LinkActivity
import media.info.db.MergeStatus
import whatsapp.LinkInfo

class PasteOrUpdateClickListener(
    val kind: Int,
    val target: Any,
    val extra: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val type = kind

        when (type) {
            0 -> {
                val activity = target as A4LinkActivity
                val linkInfo = extra as LinkInfo

                val linkInput = activity.dataBinding.etInput
                val linkText = linkInput.text

                // While the field holds text, the click only clears it and sends no analytics.
                if (!linkText.isNullOrEmpty()) {
                    val editText = linkInput
                    editText.setText("")
                    return
                }

                val bundle = Bundle()
                bundle.putString("site", linkInfo.site)
                EventAgent.sendEvent("downloader_click_paste_link", bundle)

                val view = v!!
                val context = view.context
                val clipboardText = ClipboardUtil.getClipboardText(context)
                // When the clipboard has no text, the field stays empty and onPasteLink is not
                // called.
                if (clipboardText != null) {
                    val editInput = activity.dataBinding.etInput
                    editInput.setText(clipboardText)
                    activity.onPasteLink(clipboardText)
                }
                return
            }
            else -> {
                val delegate = target as DownloadItemDelegate
                val binding = extra as ItemCardBinding
                val listener = delegate.actions
                // A card bound to no item ignores the tap.
                val item = binding.item ?: return

                val url = item.url
                val updateData =
                    NovaDownloader
                        .updateAllData
                        .value

                // The card is matched to update data by comparing sourceUrl with the item's url.
                // If the update data is null or has no match, the selection branch is used.
                val foo = updateData?.firstOrNull { it.sourceUrl == url }
                if (foo?.mergeStatus == MergeStatus.ALL_COMPLETE) {
                    listener.setDownloadedItem(item)
                } else if (!item.selected) {
                    // Every item is cleared before this one is set, which keeps at most one card
                    // selected.
                    delegate.items.forEach {
                        it.selected = false
                    }

                    val item = binding.item
                    if (item != null) {
                        item.selected = true
                    }

                    listener.binding?.item = item
                    // A full refresh is used because any number of rows may have lost their
                    // selection.
                    delegate.notifyDataSetChanged()
                }
                return
            }
        }
    }
}
