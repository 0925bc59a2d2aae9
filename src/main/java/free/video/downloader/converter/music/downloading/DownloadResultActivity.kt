/*
 * Shows the progress and result of one download, matched by the "source_url" extra, and offers
 * playback, share, retry and close actions. Both onCreate and onNewIntent run bindViews, which
 * wires the clicks, loads the site icon and thumbnail, resets the screen to a downloading state
 * and subscribes to NovaDownloader's live data. Each data update goes through updateTaskState,
 * which finds the task by source URL, stores its taskId and redraws the state. The share, open and
 * retry actions later look the task up again by that taskId in the latest list. Interstitial ad
 * extras are consumed from the intent, and a battery-optimization prompt coroutine is launched on
 * resume and cancelled on pause.
 */
package free.video.downloader.converter.music.downloading

import app.ad.AdHelper
import app.ad.AdManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.common.SizeUtils as SizeFormatter
import app.base.ToastUtils
import app.base.UserPrefs
import purchase.PurchaseManager as Feature
import app.ui.util.setDebouncedClickListener as setOnClick
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import com.bumptech.glide.Glide
import com.zalsabex.android.mediaprovider.db.IconStore
import app.ui.BaseActivity as ActivityRef
import app.databinding.DownloadResultBinding
import debug.StackTrace
import app.dialog.ConfirmDialog
import app.dimens.DimenUtils
import app.download.ui.BatteryOptDialogCoroutine
import app.download.ui.PlaybackVideoCoroutine
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.view.activity.ImgPreviewActivity
import app.ui.handlers.UrlLogSupplier
import app.ui.util.load
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.engine.GlideException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLogger
import app.common.PlayTaskHelper
import app.sites.SiteIcons
import util.asCDNImageSource
import java.io.File
import java.net.URL
import java.text.NumberFormat
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max

class DownloadResultActivity : ActivityRef() {
    companion object {
        /**
         * onResume only considers the battery prompt while this is false; living in the companion,
         * it is shared by every instance of this screen in the process.
         */
        @JvmField var batteryOptDialogShown = false
    }

    lateinit var binding: DownloadResultBinding

    /**
     * Stays 0 until updateTaskState finds the matching task; until then share, open and retry find
     * no task unless one in the list carries this id.
     */
    var taskId = 0L
    /**
     * Reset to "" in bindViews and set only when the task completes; openDownloadedFile uses it to
     * choose between the plain player and the playback coroutine.
     */
    var localUri: String? = ""
    /**
     * Highest percent shown so far, used with max so the bar never moves backwards: shown 40, task
     * reports 35, the screen stays at 40.
     */
    private var progress = 0
    /**
     * Set by the Glide listener; if it is still false when the task completes, the thumbnail is
     * reloaded from the downloaded file.
     */
    private var thumbnailLoaded = false
    var taskFinished = false
    var speedSampler: ConfirmDialog? = null
    /**
     * Kept so a new resume cancels the previous prompt coroutine instead of stacking a second one,
     * and so onPause can cancel it.
     */
    private var batteryOptJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_download_result)
        bindViews()
        if (!Feature.isAdFree()) {
            binding.adContainer.isVisible = true
            // The card banner is shown only if one is already held; a null banner leaves the
            // container visible but empty.
            AdManager.cardBannerAd?.let {
                binding.adContainer.showAd(it, this, null)
            }
        } else {
            binding.adContainer.hideAd()
        }
        // Runs after bindViews so the interstitial check reads the same intent the views were
        // bound from.
        handleAdPlacementExtras()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes bindViews and handleAdPlacementExtras read the new
        // extras instead of the ones the screen was created with.
        setIntent(intent)
        bindViews()
        handleAdPlacementExtras()
    }

    override fun onPause() {
        super.onPause()

        // A prompt still waiting to run is dropped when the screen leaves the foreground; onResume
        // launches a fresh one if still needed.
        batteryOptJob?.takeIf { it.isActive }?.cancel()
        batteryOptJob = null
    }

    override fun onResume() {
        super.onResume()

        if (!batteryOptDialogShown) {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager

            val isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(packageName)
            // No prompt is needed when the app is already exempt.
            if (isIgnoringBatteryOptimizations) return

            // This flag is written in onActivityResult, so once the prompt's request returns the
            // user is not asked again.
            if (UserPrefs.appPrefs.getBoolean("request_battery_opt", false)) return

            batteryOptJob?.takeIf { it.isActive }?.cancel()
            // launchWhenResumed runs the block only while the screen is resumed; the older job is
            // cancelled first so at most one runs.
            batteryOptJob = lifecycleScope.launchWhenResumed(BatteryOptDialogCoroutine(this))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The flag is stored for this request code whatever resultCode comes back.
        if (requestCode == 102) {
            // 不再显示该弹窗
            UserPrefs.markFlag("request_battery_opt")
        }
    }

    /**
     * Can run more than once per instance; setting a click listener again replaces the old one,
     * and observers are removed before being added again.
     */
    fun bindViews() {
        binding.ivPlayback.setOnClick { openDownloadedFile() }
        binding.clExplore.setOnClick {
            finish()
        }
        binding.clShare.setOnClick { handleShareClick() }
        binding.ivClose.setOnClick { finish() }
        binding.ivThumbnail.setOnClick { openDownloadedFile() }
        binding.ivRetry.setOnClick { retryDownload() }

        val sourceUrl = intent?.getStringExtra("source_url")
        val thumbnailUrl = intent?.getStringExtra("thumbnail_url")
        // Without a source URL no task can be matched, so the screen closes; in debug builds the
        // caller's stack trace is logged first.
        if (sourceUrl.isNullOrBlank()) {
            val stackTrace = StackTrace(1)
            if (ToastUtils.debug) {
                Log.e("DownloadResult::Activity", stackTrace.toString())
            }

            finish()

            return
        }

        // Per-intent state is reset so a previous task's thumbnail flag and file path do not carry
        // over to a new intent.
        thumbnailLoaded = false
        localUri = ""

        intent?.getStringExtra("from_url")?.let { fromUrl ->
            val domain = "//" + URL(fromUrl).host

            val spKey = SiteIcons.icons.keys.firstOrNull { item ->
                item?.contains(domain) ?: false
            }
            // A bundled icon resource wins; otherwise a cached icon file is used only if it exists
            // on disk, drawn with 4dp rounded corners.
            if (!spKey.isNullOrEmpty()) {
                SiteIcons.icons[spKey]?.let {
                    binding.sourceSiteIcon.setImageResource(it)
                }
            } else {
                IconStore.getIconPath(domain)?.let { path ->
                    val result = File(path)
                    if (result.exists()) {
                        val img = Glide.with(this)
                            .load(path)
                            .placeholder(R.drawable.ic_source_default)
                            .transform(RoundedCorners(DimenUtils.dpToPx(4f)))
                        img.into(binding.sourceSiteIcon)
                    }
                }
            }
        }

        Glide.with(this)
            .load(thumbnailUrl.asCDNImageSource())
            .placeholder(R.drawable.downloading_thumb)
            .error(R.drawable.downloading_thumb)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    thumbnailLoaded = false
                    return false
                }

                override fun onResourceReady(
                    result: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    thumbnailLoaded = true
                    return false
                }
            })
            .into(binding.ivThumbnail)

        showDownloadingState()

        binding.media.text = intent?.getStringExtra("media_name")
        // Removing first keeps exactly one observer per source when bindViews runs again for a new
        // intent.
        NovaDownloader.singleDataChanged.removeObservers(this)
        NovaDownloader.updateAllData.removeObservers(this)
        // The value of singleDataChanged is not used; it only triggers a re-read of the full task
        // list.
        NovaDownloader.singleDataChanged.observe(this) {
            updateTaskState(sourceUrl, NovaDownloader.updateAllData.value)
        }

        NovaDownloader.updateAllData.observe(this) { tasks ->
            updateTaskState(sourceUrl, tasks)
        }
    }

    fun showDownloadingState() {
        binding.finishedTxt
            .text = getString(R.string.downloading) + "..."
        binding.pbDownload.isVisible = true
        binding.tvProgress.isVisible = true
        binding.tvSpeed.isVisible = true
        binding.ivPlayback.isVisible = false
        binding.clShare.isEnabled = false
        binding.clExplore.isEnabled = false
        binding.tvSpeed.text = ""
        binding.size.text = ""
        // The bar starts at 1, shown as 0.01 formatted as a percent, e.g. "1%", and the progress
        // field below matches it so max() starts from 1.
        binding.pbDownload.progress = 1
        binding.ivRetry.isVisible = false
        val defFormat = NumberFormat.getPercentInstance().format(0.01f)
        binding.tvProgress.text = defFormat

        progress = 1
        taskFinished = false
    }

    @SuppressLint("SetTextI18n")
    fun updateTaskState(sourceUrl: String?, tasks: CopyOnWriteArrayList<NovaTask>?) {
        // A null list or no task with this source URL leaves the screen unchanged.
        tasks ?: return
        val task = tasks.find { it.sourceUrl == sourceUrl } ?: return
        taskId = task.taskId

        if (task.isComplete) {
            taskFinished = true
            binding.finishedTxt.setText(R.string.completed)
            binding.pbDownload.isVisible = false
            binding.tvProgress.isVisible = false
            binding.tvSpeed.isVisible = false
            binding.size.text = SizeFormatter.formatSize(task.mergeTotalSize, "%.1f")
            // Playback is offered only for file types 1 and 3.
            binding.ivPlayback.isVisible =
                task.fileType == 1 ||
                        task.fileType == 3
            binding.ivRetry.isVisible = false
            localUri = task.localUri
            binding.clShare.isEnabled = true
            binding.clExplore.isEnabled = true

            // If the network thumbnail never loaded, its pending request is cleared and the
            // downloaded file is shown instead.
            if (!thumbnailLoaded) {
                Glide.with(this@DownloadResultActivity)
                    .clear(binding.ivThumbnail)
                binding.ivThumbnail.load(task.localUri) {
                    thumbnailLoaded = true
                }
            }
        } else if (task.isFail) {
            // A failed task shows retry and keeps share and explore disabled; the size shown is
            // the total size.
            taskFinished = true
            binding.finishedTxt.setText(R.string.failed)
            binding.pbDownload.isVisible = false
            binding.tvProgress.isVisible = false
            binding.tvSpeed.isVisible = false
            binding.size.text = SizeFormatter.formatSize(task.mergeTotalSize, "%.1f")
            binding.ivPlayback.isVisible = false
            binding.ivRetry.isVisible = true
            binding.clShare.isEnabled = false
            binding.clExplore.isEnabled = false
        } else {
            binding.finishedTxt
                .text = getString(R.string.downloading) + "..."
            binding.pbDownload.isVisible = true
            binding.tvProgress.isVisible = true
            binding.tvSpeed.isVisible = true
            binding.ivPlayback.isVisible = false
            binding.ivRetry.isVisible = false
            binding.clShare.isEnabled = false
            binding.clExplore.isEnabled = false
            // Speed uses two decimals and sizes one, e.g. "1.25 MB/s" and "3.4 MB/10.0 MB".
            binding.tvSpeed.text = SizeFormatter.formatSize(
                task.mergeSpeed,
                "%.2f"
            ) + "/s"
            binding.size.text = SizeFormatter.formatSize(
                task.mergeBytesSoFar,
                "%.1f"
            ) + "/" + SizeFormatter.formatSize(task.mergeTotalSize, "%.1f")
            val mergeProgress = max(task.mergeProgress, progress)
            binding.pbDownload.progress = mergeProgress
            val format =
                NumberFormat.getPercentInstance().format(mergeProgress.toFloat() / 100)
            binding.tvProgress.text = format
            progress = mergeProgress
        }
    }

    private fun handleShareClick() {
        // Uses the latest list and the taskId stored by updateTaskState; nothing happens if either
        // is missing.
        val taskList = NovaDownloader.updateAllData.value ?: return
        val item = taskList.find { it.taskId == taskId } ?: return

        item.shareTask(this)
    }

    fun openDownloadedFile() {
        val taskList = NovaDownloader.updateAllData.value ?: return
        val task = taskList.find { it.taskId == taskId } ?: return

        // 判断文件类型
        when (task.fileType) {
            // File type 2 opens the image preview with the task's local path, source link, id and
            // data source; every other type goes to playback.
            2 -> {
                val uri = task.localUri ?: return
                if (uri.isBlank()) return

                val dataSource = task.dataSource

                val linkFromKey = task.fromUrl
                val taskIdFromKey = task.taskId

                val intent = Intent(this, ImgPreviewActivity::class.java).apply {
                    putExtra("path", uri)
                    putExtra("link_from_key", linkFromKey)
                    putExtra("task_id_from_key", taskIdFromKey)
                    putExtra("data_source_from_key", dataSource)
                }
                AppLogger.log(UrlLogSupplier(uri, 0))
                startActivity(intent)
            }

            else -> {
                // Uses the activity's localUri, which is set only on completion: a blank value
                // starts PlayTaskHelper with the task, otherwise the playback coroutine gets the
                // path and media name.
                val uri = localUri
                val mediaName = intent?.getStringExtra("media_name") ?: ""
                val taskList = NovaDownloader.updateAllData.value ?: return
                val item = taskList.find { it.taskId == taskId } ?: return
                if (uri.isNullOrBlank()) {
                    PlayTaskHelper.startPlayer(this, item, "downloading_thumb")
                } else {
                    lifecycleScope.launch(
                        block = PlaybackVideoCoroutine(item, mediaName, uri, this@DownloadResultActivity)
                    )
                }
            }
        }
    }

    private fun retryDownload() {
        val taskList = NovaDownloader.updateAllData.value ?: return
        val task = taskList.find { it.taskId == taskId } ?: return
        // The task restarts itself; the screen learns of its new state through the live data
        // observers.
        task.retryTask()
    }

    /**
     * Placements are tried from high to low and at most one interstitial is shown; e.g. high blank
     * and medium showing an ad means the last one is not tried.
     */
    fun handleAdPlacementExtras() {
        var hadInterstitialAd = false
        val adPlacements = listOf(
            "ad_placement_high",
            "ad_placement_medium",
            "ad_placement"
        )
        for (adPlacement in adPlacements) {
            val placement = intent?.getStringExtra(adPlacement)
            if (!hadInterstitialAd && !placement.isNullOrBlank()) {
                if (AdHelper.showInterstitialAd(placement, false)) {
                    hadInterstitialAd = true

                    ToastUtils.show(Toast.makeText(this, R.string.ad_showing_toast, Toast.LENGTH_SHORT))
                }
            }
            // Every non-blank extra is removed whether or not an ad was shown, so a later call on
            // the same intent shows nothing again.
            if (!placement.isNullOrBlank()) {
                intent?.removeExtra(adPlacement)
            }
        }
    }
}
