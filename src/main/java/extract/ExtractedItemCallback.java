/*
 * collectItems calls it once per item, in order, on an IO thread.
 */
package extract;

import download.DownloadItem;

/** Hears of each item whose details CoroutineHelper has loaded. */
public interface ExtractedItemCallback {
    void onItem(DownloadItem item);
}
