/*
 * Shows the download list screen with storage usage bars and a header of action icons. onCreate
 * builds the data binding, lays out the list, attaches click and back handlers, and subscribes to
 * downloader and view-model LiveData. It also enables the downloader's repeatQuery flag, which
 * onDestroy turns off again. launchState in the view model decides what the back icon and back
 * callback do, and selection changes flow through refresh() into adState. Launcher starts the
 * screen and resets the recently-finished download counter.
 */
package free.video.downloader.converter.music.downloading

import app.ui.BaseActivity as ActivityRef
import app.ad.AppState
import app.ad.AdHelper
import app.base.EventAgent as EventTracker
import logging.AppLogger as LogUtil
import premium.PremiumLauncher as PageLauncher
import app.databinding.ActivityDownloadingBinding
import app.download.ui.TaskListAdapter as DownloadingAdapter
import app.download.ui.DownloadListViewModel as DownloadingViewModel
import app.download.ui.DownloadTabs as DownloadingHelper
import app.download.ui.TaskItemRefresher as TaskRefresher
import app.download.ui.SelectionModeToggle as SelectionToggle
import app.download.ui.DiskInfoSupplier as InternalStorageLog
import app.download.ui.SdDiskInfoSupplier as SdCardStorageLog
import logging.AppLogger
import callback.RefreshCallback
import androidx.databinding.DataBindingUtil
import androidx.activity.OnBackPressedCallback
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.view.activity.PatternLockActivity
import storage.SdCardHelper
import com.synerix.android.downloader.NovaDownloader
import purchase.PurchaseManager as AdFreeChecker
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

class DownloadingActivity : ActivityRef(), View.OnClickListener, RefreshCallback {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    @JvmField var binding: ActivityDownloadingBinding? = null
    /**
     * Built at the end of onCreate; onDestroy cancels and clears its indicatorAnimator.
     */
    private var helper: DownloadingHelper? = null
    val adapter by lazy { DownloadingAdapter(this) }

    /**
     * Scoped to this activity through ViewModelProvider, so the same instance outlives
     * configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[DownloadingViewModel::class.java]
    }

    /**
     * Registered with enabled = false, so the dispatcher skips it and back behaves normally until
     * something enables it.
     */
    val backCallback = BackPressCallback()

    /**
     * Publishes the number of selected rows to adState; with 3 of 10 items selected the value
     * becomes 3.
     */
    override fun refresh() {
        val selectItemCount = adapter.items.count { it.isSelected }
        viewModel.adState.value = selectItemCount
    }

    /**
     * Adds the light-status-bar flag (dark icons) for every theme except AppTheme_Dark, then
     * returns null.
     */
    override fun resolveStatusBarColor(): Int? {
        if (getSharedPreferences("base_sp", 0).getInt("theme", R.style.AppTheme_Light) != R.style.AppTheme_Dark) {
            window?.decorView?.run {
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        return null
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.mainIcon -> {
                EventTracker.logEvent("a1_9_downhistory_back_tap")
                // While launchState is true, the first tap only resets it to false; the screen
                // finishes only once it is already false or unset.
                if (viewModel.launchState.value == true) {
                    viewModel.launchState.value = false
                } else {
                    finish()
                }
            }

            R.id.thirdIcon -> {
                PageLauncher.launch(this, "downloading")
            }

            R.id.fourthIcon -> {

                // Acts as a select-all toggle: if every item is selected, all are cleared,
                // otherwise all are selected. With 2 of 5 selected, all 5 become selected; with an
                // empty list 0 == 0 counts as all selected and nothing changes.
                val selectCount = adapter.items.count { it.isSelected }
                val currentIsAllSelected = selectCount == adapter.items.size
                adapter.items.forEach {
                    it.isSelected = currentIsAllSelected.not()
                }
                // A full rebind is needed because every row's selection may have changed.
                adapter.notifyDataSetChanged()
            }

            R.id.fifthIcon -> {
                EventTracker.logEvent("a1_9_downhistory_private_tap")
                EventTracker.logBundleEvent("action_private_click", Bundle())
                // Clears the "new file in private folder" flag both in stored preferences and in
                // the live value, so it stays cleared after a restart.
                val downloadRecordManager = NovaDownloader.downloadRecordManager
                downloadRecordManager.context.getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE)
                    .edit().putBoolean("private_folder_has_new_file", false).apply()
                downloadRecordManager.privateFolderHasNewFile.value = false
                // The non-null assertion holds because v's id matched this branch.
                v!!.context.run {
                    val intent = Intent(this, PatternLockActivity::class.java)
                    val hasCode = getSharedPreferences( "common_sp",Context.MODE_PRIVATE)
                        .getString("key_privacy_hash_code_new", "").isNullOrEmpty()
                    // Without a stored pattern the lock screen starts in setup mode
                    if (hasCode) {
                        intent.putExtra("action_mode", 6)
                    } else {
                        intent.putExtra("action_mode", 536870913)
                    }
                    startActivity(intent)
                }
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on a fresh launch, not on recreation with saved state, and only when the user is
        // not ad-free and AppState.isVip is true.
        if (savedInstanceState == null && !AdFreeChecker.isAdFree()
            && AppState.isVip) {
            AdHelper.showInterstitialAd("downloadList", true)
        }

        applyTransparentStatusBar()

        EventTracker.logPageEvent(this, "go_view_downloading", null)

        supportActionBar?.hide()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_downloading)
        // handler receives click bindings declared in the layout; item exposes the view model to
        // layout expressions.
        binding?.handler = this
        binding?.item = viewModel


        // Status bar spacer takes the system status bar height, 25dp as fallback
        binding?.divider?.let {
            val lp = it.layoutParams
            lp?.let {
                // getIdentifier returns 0 when the resource is missing, which leads to the 0
                // height and then the 25dp fallback.
                val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")

                val statusBarHeight = if (resourceId > 0) {
                    resources.getDimensionPixelOffset(resourceId)
                } else {
                    0
                }

                var result = statusBarHeight
                if (result <= 0) {
                    // At a density of 3.0, 25dp becomes 75 pixels.
                    result = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        25f, Resources.getSystem().displayMetrics
                    ).toInt()
                }

                it.height = result
            }
        }

        binding?.list?.layoutManager = LinearLayoutManager(this)
        (binding?.list?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding?.list?.adapter = adapter

        binding?.mainIcon?.setOnClickListener(this)
        binding?.fifthIcon?.setOnClickListener(this)
        binding?.thirdIcon?.setOnClickListener(this)
        binding?.fourthIcon?.setOnClickListener(this)

        // Tied to this activity's lifecycle, so the dispatcher drops the callback on destroy.
        onBackPressedDispatcher.addCallback(this, backCallback)

        NovaDownloader.run {
            singleDataChanged.observe(
                this@DownloadingActivity, Observer(TaskRefresher(
                    this@DownloadingActivity))
            )
            viewModel.launchState.observe(
                this@DownloadingActivity, Observer(SelectionToggle(
                    this@DownloadingActivity))
            )

            // Remains on for the whole life of this screen and is reset in onDestroy.
            repeatQuery = true
        }

        // Sizes in MB, shown as GB
        val intern = Environment.getDataDirectory().path
        val stat = StatFs(intern)
        // Integer division to MB truncates. For 65536 MB total with 32768 MB used, the bar gets
        // 50; a zero total gives 0 instead of dividing by zero.
        val totalInternalStorageUsed = (stat.totalBytes - stat.availableBytes) / 1024 / 1024
        val totalInternalStorage = stat.totalBytes / 1024 / 1024
        val per =
            if (totalInternalStorage == 0L) 0 else (totalInternalStorageUsed * 1f / totalInternalStorage * 100).toInt()
        binding?.firstProgress?.progress = per

        // Used GB is truncated to two decimals and total GB to one. 1500 MB gives 150000 / 1024 =
        // 146, so 1.46; 65536 MB gives 655360 / 1024 = 640, so 64.0.
        val perF = (totalInternalStorageUsed * 100 / 1024 / 100f)
        val perFTotal = (totalInternalStorage * 10 / 1024 / 10f)
        val perString = "$perF/${perFTotal}GB"

        AppLogger.shared.log(InternalStorageLog(
            totalInternalStorageUsed, totalInternalStorage, this@DownloadingActivity, perString))


        binding?.titleText?.text = perString
        if (SdCardHelper.hasSdCard()) {
            SdCardHelper.getSdCardPath()?.let {
                // StatFs throws for a path it cannot stat; the SD section is then hidden and the
                // rest of this block is skipped.
                val sdStat = try {
                    StatFs(it)
                } catch (e: Exception) {
                    binding?.bottomLayout?.visibility = View.GONE
                    null
                }
                sdStat?.let {
                    val totalSDCardUsedSize: Long = (it.totalBytes - it.availableBytes) / 1024 / 1024
                    val totalSDCardSize: Long = it.totalBytes / 1024 / 1024
                    val per =
                        if (totalSDCardSize == 0L) 0 else (totalSDCardUsedSize * 1f / totalSDCardSize * 100).toInt()
                    binding?.secondProgress?.progress = per

                    val perF: Float = (totalSDCardUsedSize * 100 / 1024 / 100f)

                    val perFTotal = (totalSDCardSize * 10 / 1024 / 10f)
                    val valueStr = "$perF/${perFTotal}GB"

                    AppLogger.shared.log(SdCardStorageLog(
                        totalSDCardUsedSize, totalSDCardSize, this@DownloadingActivity, valueStr))

                    // The SD card text goes to firstValue, while the internal storage text went to
                    // titleText.
                    binding?.firstValue?.text = valueStr
                    binding?.bottomLayout?.visibility = View.VISIBLE
                }
            }
        } else {
            binding?.bottomLayout?.visibility = View.GONE
        }


        // The update-all button is visible only while updateAllState is true.
        viewModel.updateAllState.observe(this) {
            binding?.updateAllBtn?.visibility = if (!it) View.GONE else View.VISIBLE
        }

        LogUtil.log("DownloadingActivity", "onCreate: ")
        // Created last, because it needs the finished binding and the adapter already attached;
        // binding is non-null here after setContentView.
        helper = DownloadingHelper(
            this, binding!!, adapter)
    }

    override fun onDestroy() {
        // Undoes the repeatQuery = true set in onCreate before the screen goes away.
        NovaDownloader.repeatQuery = false
        helper?.let {
            it.indicatorAnimator?.cancel()
            it.indicatorAnimator = null
        }
        super.onDestroy()
    }

    inner class BackPressCallback : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // postValue delivers the false value to launchState on a later main-thread pass, not
            // immediately.
            viewModel.launchState.postValue(false)
        }
    }


    object Launcher {
        /**
         * A null context skips the launch, but the recently-finished counter is still reset in
         * memory and in stored preferences.
         */
        fun start(context: Context?, from: String?) {
            val intent = Intent(context, DownloadingActivity::class.java).apply {
                putExtra("from", from)
            }

            context?.startActivity(intent)
            val downloadRecordManager = NovaDownloader.downloadRecordManager
            downloadRecordManager.recentlyFinishedCount.value = 0
            downloadRecordManager.context.getSharedPreferences("downloader_preferences", Context.MODE_PRIVATE)
                .edit().putInt("recently_download_finished_count", 0).apply()
        }
    }
}
