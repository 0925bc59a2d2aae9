/*
 * Offers actions for a picked web item: open it in a new tab, download it, open it in a background
 * tab with a flying-icon animation, share it, or copy its link. The tab and download actions work
 * through pendingItem's web progress binding and callbacks, while share and copy use only
 * shareUrl. Every click, matched or not, ends by dismissing the dialog, and onStart sizes the
 * window before it shows.
 */
package app.download.ui2

import app.base.ClipboardUtil
import app.base.EventAgent
import app.base.ToastUtils
import app.base.UrlUtils
import app.util.BundleUtils
import app.util.DialogUtils
import app.format.TextUtil
import logging.AppLogger
import download.DownloadItem
import app.text.StringSearch
import app.common.ScreenUtils
import app.webpage.SequenceAnimatorListener
import app.webpage.WebDownloadProgress.DownloadDialogHolder
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import free.video.downloader.converter.music.R
import java.io.File

class WebItemDialog(context: Context, theme: Int) : Dialog(context, theme), View.OnClickListener {

    /**
     * Needed by the new tab, download and back-to-tab actions; when it is null, those actions only
     * log the event before dismissing.
     */
    var pendingItem: DownloadDialogHolder? = null
    /**
     * Source for the download action; it must be set whenever pendingItem is, since the download
     * branch asserts it non-null.
     */
    var url: String? = null
    /**
     * Text passed to the share and copy actions.
     */
    var shareUrl: String? = null

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.open_new_tab -> {
                // return@let leaves only this block, so the event is still logged and the dialog
                // dismissed when the binding or container is missing.
                pendingItem?.let { holder ->
                    val binding = holder.webProgress.binding ?: return@let
                    val webViewGroup = binding.webViewContainer ?: return@let
                    val seriesItem = webViewGroup.addLabel(holder.target.url)
                    AppLogger.i { "newTab: $seriesItem" }
                    // A home-page-only label is not loaded here; the container is told fullscreen
                    // is on instead. Any other label loads its URL at once with popupPending set
                    // and fullscreen off.
                    val needWaitJs = seriesItem.isOnlyHomePage

                    val popWebView = webViewGroup.getOrCreateWebView(seriesItem)
                    if (!needWaitJs) {
                        popWebView?.browserClient?.popupPending = true
                        popWebView?.loadUrl(seriesItem.url)
                        webViewGroup.infoChangedListener?.onFullscreenChanged(false)
                    } else {
                        webViewGroup.infoChangedListener?.onFullscreenChanged(true)
                    }
                }
                EventAgent.logEvent("press_web_item_dialog_click", BundleUtils.bundleOf("type", "newTab"))
            }

            R.id.download_to_local -> {
                // Builds one DownloadItem of source type 2 with unknown size, tagged PopDownload,
                // with extraInfo of common== plus the page domain. It is handed to
                // onDownloadRequest if that callback is set.
                pendingItem?.let { holder ->
                    val sourceUrl = url!!
                    val list = ArrayList<DownloadItem>()
                    val item = DownloadItem(sourceUrl)
                    val webProgress = holder.webProgress
                    item.pageUrl = webProgress.pageUrl
                    item.sourceType = 2
                    item.urlList.add(sourceUrl)
                    item.originUrl = sourceUrl
                    item.totalSize = 0L
                    // File name is the last path segment without the query part
                    var fileName = sourceUrl
                    if (!TextUtils.isEmpty(fileName)) {
                        val queryIndex = StringSearch.lastIndexOf(6, fileName, "?")
                        val separatorIndex = StringSearch.lastIndexOf(6, fileName, File.separator)
                        if (separatorIndex == -1) {
                            if (queryIndex != -1) {
                                fileName = fileName.substring(0, queryIndex)
                            }
                        } else if (queryIndex == -1) {
                            fileName = fileName.substring(separatorIndex + 1)
                        } else if (separatorIndex < queryIndex) {
                            fileName = fileName.substring(separatorIndex + 1, queryIndex)
                        } else {
                            fileName = fileName.substring(separatorIndex + 1)
                        }
                    }
                    item.fileName = fileName
                    item.from = "PopDownload"
                    item.extraInfo = TextUtil.concat("common==", UrlUtils.getDomain(item.pageUrl))
                    list.add(item)
                    webProgress.onDownloadRequest?.invoke(list)
                }
                EventAgent.logEvent("press_web_item_dialog_click", BundleUtils.bundleOf("type", "downloadImg"))
            }

            R.id.back_to_tab -> {
                // Opens the item as a background label. A web view is created, stored and loaded
                // only if the label has none yet, and the label is left unselected.
                pendingItem?.let {
                    val binding = it.webProgress.binding ?: return@let
                    val webViewGroup = binding.webViewContainer ?: return@let
                    val addLabel = webViewGroup.addLabel(it.target.url)
                    val webViewMap = webViewGroup.webViewMap
                    if (webViewMap[addLabel] == null) {
                        val webView = webViewGroup.createWebView(addLabel)
                        webViewMap[addLabel] = webView
                        addLabel.setOnWebViewChangeListener(webViewGroup.webViewChangeListener)
                        webView?.loadUrl(addLabel.url)
                    }
                    addLabel.isSelected = false
                    //animation
                    val tvTab = binding.tvTabsNum2
                    // layoutParams is a 24 dp icon added to the container, placed at half the
                    // screen width and 40 percent of the screen height.
                    val layoutParams = ImageView(webViewGroup.context)
                    val size = ScreenUtils.dpToPx(24f)
                    webViewGroup.addView(layoutParams, ViewGroup.LayoutParams(size, size))
                    layoutParams.setImageResource(R.mipmap.ic_fly_to_tab)
                    layoutParams.alpha = 0.6f
                    val widthPixels = Resources.getSystem().displayMetrics.widthPixels
                    layoutParams.x = widthPixels / 2f
                    layoutParams.y = Resources.getSystem().displayMetrics.heightPixels * 0.4f
                    // The first leg moves the icon toward 100 px left of the tab counter and 300
                    // px up, both over 300 ms. The second-leg animators, ending at the tab counter
                    // position, are handed to SequenceAnimatorListener with the binding and icon.
                    val animator0 = ObjectAnimator.ofFloat(
                        layoutParams,
                        "translationX",
                        layoutParams.x,
                        tvTab.x - 100
                    )
                    val animator1 =
                        ObjectAnimator.ofFloat(
                            layoutParams,
                            "translationY",
                            layoutParams.y,
                            layoutParams.y - 300
                        )
                    val animator2 = ObjectAnimator.ofFloat(
                        layoutParams,
                        "translationX",
                        tvTab.x - 100,
                        tvTab.x
                    )
                    val animator3 = ObjectAnimator.ofFloat(
                        layoutParams,
                        "translationY",
                        layoutParams.y - 300,
                        tvTab.y
                    )
                    val set = AnimatorSet()
                    set.playTogether(animator0, animator1)
                    set.duration = 300
                    set.addListener(
                        SequenceAnimatorListener(
                            animator2,
                            animator3,
                            binding,
                            layoutParams
                        )
                    )
                    set.start()
                }
                EventAgent.logEvent("press_web_item_dialog_click", BundleUtils.bundleOf("type", "backTab"))
            }

            R.id.share_to_other_app -> {
                // Sends shareUrl as plain text through a system chooser titled share_via.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
                context.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        context.getString(R.string.share_via)
                    )
                )
                EventAgent.logEvent("press_web_item_dialog_click", BundleUtils.bundleOf("type", "share"))
            }

            R.id.copy_link -> {
                // Copies shareUrl under the clip_label label and confirms with a short toast.
                ClipboardUtil.setClipboardText(
                    context,
                    context.getString(R.string.clip_label),
                    shareUrl
                )
                ToastUtils.show(
                    Toast.makeText(
                        context,
                        context.getString(R.string.copied),
                        Toast.LENGTH_SHORT
                    )
                )
                EventAgent.logEvent("press_web_item_dialog_click", BundleUtils.bundleOf("type", "copyLink"))
            }
        }
        // Runs for every click, including ids not handled above.
        DialogUtils.dismiss(this)
    }

    override fun onStart() {
        super.onStart()
        // Dialog width as a percentage of the screen; dividing by 100.0 keeps the fraction, where
        // integer division would give 0. A 1080 px screen gives 950 px (950.4 truncated).
        val widthRatio = 88
        getContext().resources?.let {
            it.displayMetrics?.let { dm ->
                val width = (dm.widthPixels * (widthRatio / 100.0)).toInt()
                window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }

        // Back presses and taps outside the window both cancel the dialog.
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

}
