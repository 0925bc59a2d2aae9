/*
 * Collects the status data flow into WaFirstItemCollector only while the activity is resumed.
 * Collection is cancelled on pause and restarted on resume.
 */
package app.ui.handlers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import free.video.downloader.converter.music.view.activity.WaActivity

suspend fun observeFirstItem(activity: WaActivity) {
    activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        activity.viewModel.statusSource.data.collect(WaFirstItemCollector(activity))
    }
}
