/*
 * Grid adapter for status media. It takes its items once from a StatusDataSource when constructed.
 * type fixes the layout of every row: 0 inflates the video cell with a download button, and any
 * other value inflates the saved-item cell with share and delete buttons. onBindViewHolder hands
 * each button a click object holding the binding and the WaStatus, and those objects cast the
 * binding back to the layout they expect. openItem is the shared entry point that sends
 * default-type items to the image preview and all others to the video player.
 */
package whatsapp

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import click.ClickUtils as ClickBinder
import app.databinding.ItemWaSavedBinding as ListItemBinding
import app.databinding.ItemWaVideoBinding as MediaItemBinding
import datasource.StatusDataSource
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.view.activity.ImgPreviewActivity
import content.MediaType as MediaTypes
import media.VideoTaskInfo
import app.savedrecords.WaStatus
import uiutil.ImageLoader

class MediaAdapter(
    val type: Int,
    statusDataSource: StatusDataSource,
    viewModel: WaViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val viewModel: WaViewModel = viewModel
    /**
     * Holds the list that was current at construction. A later value from the source reaches the
     * screen only through a new adapter, which SectionAdapter creates on every bind.
     */
    val items: List<WaStatus> = statusDataSource.data.value

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates MediaViewHolder instances.
        holder as MediaViewHolder
        val item = items[holder.bindingAdapterPosition]
        val itemBinding = holder.binding
        when (itemBinding) {
            is MediaItemBinding -> {
                val typeLabel = itemBinding.ivFormat
                val cover = itemBinding.ivThumb
                val download = itemBinding.ivDownload
                typeLabel.visibility = if (item.type == MediaTypes.VIDEO) View.VISIBLE else View.GONE
                // The download button shows only while the item has no saved copy, that is, while
                // savedUri is null.
                download.visibility = if (item.savedUri == null) View.VISIBLE else View.GONE
                ClickBinder.bind(download, DownloadAllClick(this, itemBinding, item))
                ImageLoader.load(cover, item.uri.toString(), null, 14)
                ClickBinder.bind(cover, ThumbClick(this, itemBinding, item))
            }

            is ListItemBinding -> {
                // The badge marks items that are not the default type, which are the ones openItem
                // sends to the video player.
                itemBinding.ivFormat.visibility = if (!item.isDefaultType()) View.VISIBLE else View.GONE
                ImageLoader.load(itemBinding.ivThumb, item.uri.toString(), null, 14)
                ClickBinder.bind(itemBinding.ivThumb, ItemClick(this, itemBinding, item))
                ClickBinder.bind(itemBinding.ivShare, ShareClick(itemBinding, item))
                ClickBinder.bind(itemBinding.ivDelete, DeleteClick(this, itemBinding, item))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every row in one adapter shares a single layout; the casts in
        // the click classes depend on this.
        return if (type == 0) {
            MediaViewHolder(MediaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            MediaViewHolder(ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

    }

    companion object {
        /**
         * Images open in the preview screen, videos in the player.
         */
        @JvmStatic
        fun openItem(context: Context, status: WaStatus) {
            val uri = status.uri
            if (status.isDefaultType()) {
                ImgPreviewActivity.start(context, uri.toString(), -1, "Whatsapp", "Whatsapp")
            } else {
                val videoTask = VideoTaskInfo()
                videoTask.name = status.name
                videoTask.cached = false
                // The player receives the effective URI string as its uri, while the raw status
                // uri is kept separately in uriString.
                videoTask.uri = Uri.parse(status.getEffectiveUriString())
                videoTask.uriString = uri.toString()
                context.startActivity(
                    VidmaVideoActivity.Launcher.buildIntent(
                        context,
                        videoTask,
                        "Whatsapp",
                        -1,
                        ""
                    )
                )
            }
        }
    }
}
