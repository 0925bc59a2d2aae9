/*
 * Receives a detection result, stores a non-null item list in the shared list holder, logs it,
 * clears the shared flag and redraws the download list. The holders are Ref objects, so the
 * coroutine's callbacks read their current contents at each call rather than values captured here.
 */
package app.login

import android.os.Bundle
import app.base.EventAgent
import extract.CoroutineHelper
import extract.ExtractedItemCallback
import free.video.downloader.converter.music.linkparse.ui.FBVideo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLogger
import download.DownloadItem

class DetectCallback(
    val flagRef: Ref.BooleanRef,
    val bridge: FbJsBridge,
    val listRef: Ref.ObjectRef<List<DownloadItem>>,
    val video: FBVideo
) : Function2<Boolean, List<DownloadItem>?, Unit> {
    override fun invoke(p1: Boolean, p2: List<DownloadItem>?) {
        val isFinished = p1
        val itemList = p2

        val flag = this.flagRef
        val fbBridge = this.bridge
        val listHolder = this.listRef
        val fbVideo = this.video
        if (itemList != null) {
            listHolder.element = itemList
        }

        val forest = AppLogger.forest
        val builder = DetectResultLogMessage(isFinished, itemList)
        forest.log(builder)
        // The flag is cleared for every result, even a null list, before any redraw.
        flag.element = false
        if (itemList != null) {
            // The success event fires only for a non-empty list, but the refresh coroutine runs
            // for an empty one too.
            if (!itemList.isEmpty()) {
                EventAgent.logEvent(
                    fbBridge.activity,
                    "downloader_fbd_web_detect_hd_success",
                    Bundle().apply {
                        putString("isLink", fbVideo.getQueryUrl())
                    }
                )
            }
            // Refresh the download list each time an item has been extracted.
            GlobalScope.launch(Dispatchers.IO) {
                CoroutineHelper.collectItems(itemList, object : ExtractedItemCallback {
                    public override fun onItem(item: DownloadItem?) {
                        fbBridge.downloadFlow.showOnUiThread(listHolder.element, flag.element)
                    }
                })
            }
        }
        // Example: invoke(true, null) keeps the earlier list, launches nothing and shows that list
        // once with flag false.
        fbBridge.downloadFlow.showOnUiThread(listHolder.element, flag.element)
    }
}
