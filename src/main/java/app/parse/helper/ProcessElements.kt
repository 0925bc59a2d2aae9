package app.parse.helper

import download.DownloadItem
import extract.CoroutineHelper
import extract.ExtractedItemCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Loads each item's details off the main thread and hands it to the callback. */
fun Collection<DownloadItem>.processElements(callback: ExtractedItemCallback): Job =
    GlobalScope.launch(Dispatchers.IO) { CoroutineHelper.collectItems(this@processElements, callback) }
