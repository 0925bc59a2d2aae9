/*
 * Shares one saved item through the app's share-intent builder, then records a share analytics
 * event. The MIME type is chosen from the item's type. The file URI is resolved from the effective
 * URI string.
 */
package whatsapp

import android.os.Bundle
import android.view.View
import app.databinding.ItemWaSavedBinding as ListItemBinding
import app.savedrecords.WaStatus
import app.share.createShareIntentBuilder
import app.share.getFileUriCompat
import app.share.params.ShareParams
import app.base.EventAgent

class ShareClick(
    val item: androidx.databinding.ViewDataBinding,
    val status: WaStatus,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val itemView = (item as ListItemBinding).root
        val uri = getFileUriCompat(itemView.context, status.getEffectiveUriString())
        // If no URI can be resolved, nothing is shared, but the analytics event below is still
        // sent.
        if (uri != null) {
            if (status.isDefaultType()) {
                val builder = createShareIntentBuilder(uri)
                (builder.params as ShareParams).mimeType = "image/*"
                builder.start(itemView.context)
            } else {
                val builder = createShareIntentBuilder(uri)
                (builder.params as ShareParams).mimeType = "video/*"
                builder.start(itemView.context)
            }
        }
        // report
        val bundle = Bundle()
        bundle.putString("type", "Whatsapp")
        EventAgent.sendEvent("a1_9_1_downhistory_res_more_share", bundle)
    }
}
