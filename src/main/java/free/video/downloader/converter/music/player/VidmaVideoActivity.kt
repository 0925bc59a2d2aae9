/*
 * Hosts a full-screen video player that opens a local file, a shared or viewed URI, or a file
 * still being downloaded, and drives the gesture video view with its controls, seek bar, lock and
 * guide overlay. The launch helpers pack a VideoTaskInfo and hints into the intent, and onCreate
 * or onNewIntent unpack it and hand playback to PlayMediaRunnable. mainHandler runs three delayed
 * loops on the main thread: a progress tick every 200 ms, hiding the controls after 3 s, and
 * dismissing the seek toast after 1.5 s. For files still downloading, seekTo asks the downloader
 * to fetch the target piece or HLS segment first, and releasePlayer tears the player down on exit
 * or before new media loads.
 */
package free.video.downloader.converter.music.player

import app.base.EventAgent
import app.base.UrlUtils as SiteUtils
import app.callbacks.BackClickListener
import app.callbacks.CachingTaskChangedHandler
import app.callbacks.AnalyticsBundleFiller
import app.callbacks.ControlContainerClickListener
import app.callbacks.FastBackwardClickListener
import app.callbacks.FastForwardClickListener
import app.callbacks.FullscreenClickListener
import app.callbacks.HorizontalSpeedClickAction
import app.callbacks.LockClickListener
import app.callbacks.OrientationClickAction
import app.callbacks.PlayButtonClickListener
import app.callbacks.PlayMediaRunnable
import app.callbacks.PlaybackProgressStore
import app.callbacks.PlayerBackPressedCallback
import app.callbacks.PlayerLayoutHelper
import app.callbacks.SeekBarChangeListener
import app.callbacks.SettingClickListener
import app.callbacks.SiteClickAction
import app.callbacks.SystemUiVisibilityListener
import app.callbacks.VerticalSpeedClickAction
import app.callbacks.VideoGestureHandler
import app.callbacks.VideoViewClickListener
import app.callbacks.WindowInsetsApplier
import media.VideoTaskInfo
import free.video.downloader.converter.music.player.view.VideoSpeedDialog
import app.ui.BaseActivity as ActivityRef
import app.base.UserPrefs
import app.common.ScreenUtils
import app.ui.util.isRtl
import app.ui.util.setViewMargins
import app.databinding.ActivityBinding
import app.databinding.LottieTextItemBinding
import logging.AppLogger
import app.ui.util.setDebouncedClickListener
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewStub
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.GlobalConfig
import free.video.downloader.converter.music.player.gesture.GestureControlVideoView
import free.video.downloader.converter.music.player.view.SettingLandscapeLayout
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VidmaVideoActivity : ActivityRef() {
    companion object Launcher {

        /**
         * Builds the launch intent; the orientation extra is 1 for landscape, 2 for portrait and 0
         * when either dimension is unknown, in which case onCreate forces no orientation.
         */
        fun buildIntent(
            context: Context,
            mediaInfo: VideoTaskInfo,
            fromLabel: String?,
            taskId: Long,
            fromChannel: String?
        ): Intent {
            val rotation = mediaInfo.rotation
            val width = mediaInfo.width
            // Rotation swaps the axes: 1920x1080 at rotation 0 gives 1 (landscape), the same frame
            // at rotation 90 or 270 gives 2, and 1080x1920 at rotation 90 gives 1.
            val orientation= if (width > 0 && mediaInfo.height > 0) {
                if (if (width > mediaInfo.height) rotation % 180 == 0 else rotation % 180 != 0) 1 else 2
            } else {
                0
            }

            val intent = Intent(context, VidmaVideoActivity::class.java)
            intent.putExtra("key_orientation", orientation)
            intent.putExtra("key_resume_at_breakpoint", true)
            intent.putExtra("key_from", fromLabel)
            intent.putExtra("task_id_from_key", taskId)
            intent.putExtra("media_info", mediaInfo)
            intent.putExtra("from_channel", fromChannel)
            return intent
        }

        /**
         * Plays a downloaded task's local file; it returns silently when the task has no localUri,
         * and it starts the activity from the application scope, so the launch does not depend on
         * the caller's lifecycle.
         */
        fun startCachedPlayback(context: Context, task: NovaTask, fromLabel: String?) {
            val path = task.localUri ?: return
            App.instance?.appScope?.launch {
                val mediaInfo = VideoTaskInfo()
                mediaInfo.uri = Uri.fromFile(File(path))
                mediaInfo.url = path
                mediaInfo.taskId = task.taskId
                val intent = Intent(context, VidmaVideoActivity::class.java)
                // Orientation 0 forces nothing, and the task id -1 is what onCreate passes to
                // markVisited; no from_channel extra is set on this path.
                intent.putExtra("key_orientation", 0)
                intent.putExtra("key_resume_at_breakpoint", true)
                intent.putExtra("key_from", fromLabel)
                intent.putExtra("task_id_from_key", -1L)
                intent.putExtra("media_info", mediaInfo)
                context.startActivity(intent)
            }
        }

        /** The "no value" marker that the player's log suppliers read (a static int for Java). */
        const val NO_VALUE = -1

        /**
         * Matches only URIs whose path ends in "play.m3u8", so other HLS playlist names are
         * handled as progressive files when seeking during a download.
         */
        fun isM3u8Uri(uri: Uri?): Boolean {
            return uri?.path?.endsWith("play.m3u8") == true
        }

        /** The guide's click listeners: [setGuideHidden] on [activity]. */
        fun setGuideVisibility(activity: VidmaVideoActivity, stub: ViewStub, hidden: Boolean) =
            activity.setGuideHidden(stub, hidden)

        /** The guide's click listeners: [showGuideStep] on [activity]. */
        fun updateGuideStep(activity: VidmaVideoActivity, guideBinding: LottieTextItemBinding, step: Int) =
            activity.showGuideStep(guideBinding, step)
    }

    lateinit var binding: ActivityBinding
    /**
     * Bound to the main looper, so every message handled in MainHandler runs on the UI thread and
     * may touch the binding.
     */
    val mainHandler = MainHandler(Looper.getMainLooper())
    /**
     * Read in onResume to restart only playback that was running when onPause fired.
     */
    var wasPlayingBeforePause = false
    var isLocked = false
    @JvmField var controlsHidden = false
    var autoRotate = true
    /**
     * When true, onResume does not launch resumeCachedTask.
     */
    var skipResumeJob = false
    var waitingForResume = false
    var isGuideShowing = false
    /**
     * Lets togglePlayPause reopen the video at the player's current position instead of calling
     * start on the view.
     */
    var canResumeFromPosition = false
    var resumeAtBreakpoint = true
    var player: PlayerController? = null
    var mediaInfo: VideoTaskInfo? = null
    @Volatile
    var playbackState = 0
    @Volatile
    var isReleased = false
    @Volatile
    var lastSeekTime = 0L
    @Volatile
    var isUserSeek = true
    var isPendingStart = false
    var playbackSpeed = 1.0f
    var settingsDialog: VideoSpeedDialog? = null
    var seekJob: Job? = null
    var guideJob: Job? = null
    var isFlagged = false
    @Volatile
    var hlsPlaylist: HlsMediaPlaylist? = null

    @Volatile
    var isDownloading = false
    val playInfo: VideoTaskInfo? get() = mediaInfo
    var hasError = false
    var isPreparedEvent = false
    var isPlayErrorHappenAlreadyUpload = false
    var safeWatchVideoError: Job? = null
    var debugWatcherJob: Job? = null

    @Volatile
    var videoPeerSize = -1

    @Volatile
    var audioPeerSize = -1
    /**
     * On completion the labels are filled with the full duration without rescheduling the progress
     * tick, and the controls are shown again with the play icon.
     */
    val onPlayerCompletion = object : PlayerController.CompletionListener {
        override fun onCompletion(controller: PlayerController) {
            setPlayIcon(false)
            AppLogger.Forest.tag("Player::")
            AppLogger.Forest.debug { "播放完成" }
            updateProgress(true)
            setControlsHidden(false)
        }
    }

    val playerViewModel: PlayerLayoutHelper by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.Forest.tag("Player::")
        AppLogger.Forest.debug { "onCreate" }
        EventAgent.logAppEvent("a1_11_player_page_show")

        // Enters immersive mode before the content view exists, so the player opens full screen.
        PlayerLayoutHelper.setImmersiveMode(window, true)

        // Applies the orientation hint before setContentView so the first layout already uses the
        // forced orientation; 0 keeps auto rotation.
        val orientation = intent?.getIntExtra("key_orientation", 0) ?: 0
        if (orientation != 0) {
            setOrientation(orientation == 1)
        }

        resumeAtBreakpoint = intent?.getBooleanExtra("key_resume_at_breakpoint", true) ?: true

        val fromLabel = intent?.getStringExtra("key_from")
        if (fromLabel != null) {
            playerViewModel.from = fromLabel
            // Opening from the download notification path clears the downloader's download
            // records.
            if (playerViewModel.from == "DownloadStateService") {
                NovaDownloader.downloadRecordManager.clearRecords()
            }
        }

        val entrance = intent?.getStringExtra("key_entrance")
        if (entrance != null) {
            playerViewModel.apply { }
        }
        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView(this, R.layout.vidma_activity_player)

        window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this))

        binding.ivFastForward.setOnClickListener(FastForwardClickListener(this, 0))
        binding.ivFastBackward.setOnClickListener(FastBackwardClickListener(this))
        binding.ivPlayBtn.setOnClickListener(PlayButtonClickListener(this, 0))
        binding.ivLock.setOnClickListener(LockClickListener(this, 0))
        binding.ivSetting.setOnClickListener(SettingClickListener(this, 0))
        binding.ivFullscreen.setOnClickListener(FullscreenClickListener(this, 0))
        binding.ivVSpeed.setDebouncedClickListener(VerticalSpeedClickAction(this, 0))
        binding.ivHSpeed.setDebouncedClickListener(HorizontalSpeedClickAction(this))
        binding.ivOrientation.setDebouncedClickListener(OrientationClickAction(this, 0))
        binding.ivBack.setOnClickListener(BackClickListener(this, 0))
        binding.videoControlContainer.setOnClickListener(ControlContainerClickListener(this, 0))
        binding.llSite.setDebouncedClickListener(SiteClickAction(this, 0))

        binding.seekBar.setOnSeekBarChangeListener(SeekBarChangeListener(this))

        // Init Video View
        val videoView: GestureControlVideoView = binding.videoView
        videoView.apply {
            channel = "preview"
            setOnTrackChangeListener(TracksChangedListener(this@VidmaVideoActivity))
            setOnErrorListener(ActivityErrorListener(this@VidmaVideoActivity, this))
            setOnPreparedListener(PreparedListener(this@VidmaVideoActivity))
            setOnCompletionListener(onPlayerCompletion)
            setOnInfoListener(PlayerInfoListener())
            setOnSeekCompleteListener(PlayerSeekCompleteListener(this@VidmaVideoActivity))
            setOnVideoSizeChangedListener(PlayerVideoSizeChangedListener(this@VidmaVideoActivity))
            setGestureTapController(VideoGestureHandler(this@VidmaVideoActivity, this))
            setOnClickListener(VideoViewClickListener(this@VidmaVideoActivity, 0))
        }
        onBackPressedDispatcher.addCallback(this, PlayerBackPressedCallback(this))

        // A missing extra reads as 0L; startCachedPlayback passes -1L, and the value is handed to
        // markVisited in each case.
        val taskId = intent?.getLongExtra("task_id_from_key", 0L) ?: 0L
        NovaDownloader.visitRecordManager.markVisited(taskId)

        // From API 33 the typed getParcelableExtra is used; older versions need the deprecated
        // untyped form.
        val info: VideoTaskInfo? = if (Build.VERSION.SDK_INT >= 33) {
            intent?.getParcelableExtra("media_info", VideoTaskInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra<VideoTaskInfo>("media_info")
        }

        if (info != null) {
            // Playback starts through PlayMediaRunnable before the download checks below, which
            // can still finish the activity if the file is missing.
            runOnUiThread(PlayMediaRunnable(this, info, 0))
            if (info.isDownloading) {
                isDownloading = true
                binding.videoView.isDownloading = true

                val uri = info.uri
                if (uri != null) {
                    if (!File(uri.path ?: "").exists()) {
                        AppLogger.Forest.info { "file not exists: $uri" }
                        finish()
                    } else {
                        // For a downloading HLS file the local playlist is parsed on IO so seekTo
                        // can map a time to a segment; any read or parse failure leaves
                        // hlsPlaylist null.
                        if (isM3u8Uri(uri)) {
                            lifecycleScope.launch(Dispatchers.IO) {
                                hlsPlaylist = runCatching {
                                    File(uri.path.orEmpty()).inputStream().use {
                                        HlsPlaylistParser().parse(uri, it) as? HlsMediaPlaylist
                                    }
                                }.getOrNull()
                            }
                        } else {
                            // For progressive downloads the piece counts of the video and audio
                            // tasks let prioritizeDownload turn a seek time into a piece index.
                            videoPeerSize = NovaDownloader.getPeerSize(info.taskId)
                            audioPeerSize = NovaDownloader.getPeerSize(info.audioTaskId)
                            AppLogger.Forest.debug { "videoPeerSize = $videoPeerSize, audioPeerSize = $audioPeerSize" }
                        }
                        // Observes single-task changes from the downloader for as long as this
                        // activity's lifecycle is active.
                        NovaDownloader.singleDataChanged.observe(
                            this,
                            Observer(CachingTaskChangedHandler(0, info, this))
                        )
                        EventAgent.logEventBlock("play_caching_video", AnalyticsBundleFiller(info, this))
                    }
                }
            }
        } else {
            // Without a media_info extra, only an intent carrying shareable data is played, parsed
            // in a coroutine because the display-name lookup suspends; anything else closes the
            // player.
            val hasIntentData = PlayerLayoutHelper.hasMediaData(intent)
            if (hasIntentData) {
                lifecycleScope.launch {
                    handleIncomingIntent(intent)
                }
            } else {
                finish()
            }
        }
        // From API 35 insets are applied by a listener, which is why onConfigurationChanged skips
        // its manual margin code on those versions.
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.root, WindowInsetsApplier(this))
        }
    }

    override fun finish() {
        // The exit event and the exitPlayer flag are recorded only when playback had succeeded at
        // least once.
        if (binding.videoView.hasPlaySuccess) {
            AppLogger.Forest.tag("Player::")
            AppLogger.Forest.debug { "finish" }
            UserPrefs.markFlag("exitPlayer")
            EventAgent.sendEvent("a1_11_player_exit", Bundle())
        }
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.Forest.tag("Player::")
        AppLogger.Forest.debug { "onDestroy" }
        // The view model, view and duration are captured before releasePlayer, and the save runs
        // in the application scope because lifecycleScope is cancelled with the destroyed
        // activity.
        val viewModel = playerViewModel
        val videoView = binding.videoView
        val duration = videoView.duration
        App.instance?.appScope?.launch(Dispatchers.Main.immediate) {
            viewModel.saveProgress(videoView, duration)
        }
        releasePlayer(false)
        binding.videoView.gestureHelper?.dismissOverlay()
        // Pending progress, auto-hide and toast messages are removed so none runs against the
        // destroyed activity's binding.
        mainHandler.apply {
            removeMessages(1002)
            removeMessages(1001)
            removeMessages(1003)
        }
        GlobalConfig.setVideoPlaying(false)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls see the new extras.
        setIntent(intent)
        AppLogger.Forest.tag("Player::")
        AppLogger.Forest.debug { "onNewIntent" }
        val fromChannel = intent.getStringExtra("from_channel")
        val fromKey = intent.getStringExtra("key_from")
        if (fromKey != null) {
            playerViewModel.from = fromKey
            if (playerViewModel.from == "DownloadStateService") {
                NovaDownloader.downloadRecordManager.clearRecords()
            }
        }
        AppLogger.Forest.tag("Player::")
        AppLogger.Forest.debug { "from_channel: $fromChannel" }

        val info: VideoTaskInfo? = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("media_info", VideoTaskInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("media_info") as? VideoTaskInfo
        }
        // The old player is released with keepObject true so isReleased stays false and the new
        // media can be paused and played normally.
        if (info != null) {
            releasePlayer(true)
            runOnUiThread(PlayMediaRunnable(this, info, 0))
            return
        }

        // Shared or viewed data is handled in a coroutine; releasing the player there keeps
        // release and the new load in order on the main thread.
        val hasMediaData = PlayerLayoutHelper.hasMediaData(intent)
        if (hasMediaData) {
            AppLogger.Forest.tag("Player::")
            AppLogger.Forest.debug { "onNewIntent media info is null" }
            lifecycleScope.launch {
                releasePlayer(true)
                handleIncomingIntent(intent)
            }
            return
        }

        AppLogger.Forest.tag("Player::")
        AppLogger.Forest.debug { "onNewIntent media info is null" }
        finish()
    }

    override fun onPause() {
        AppLogger.Forest.tag("Player::")
        AppLogger.Forest.debug { "onPause" }
        // Captured before pausePlayback, since afterwards isPlaying would always read false.
        wasPlayingBeforePause = binding.videoView.isPlaying()
        pausePlayback()
        binding.videoView.apply {
            removeCallbacks(progressRunnable)
            seekPending = false
        }
        super.onPause()

        // GlobalConfig gets the state after the pause, which is normally not playing.
        binding.videoView.setKeepScreenOn(false)
        GlobalConfig.setVideoPlaying(binding.videoView.isPlaying())
        // The seek bar progress is saved in milliseconds under the media URL; without mediaInfo
        // nothing is saved, and an empty URL only logs an error.
        val info = mediaInfo ?: return
        val progress = binding.seekBar.progress.toLong()
        val key = info.url

        if (key.isNullOrEmpty()) {
            AppLogger.Forest.tag("Player::")
            AppLogger.Forest.error { "Document name is empty." }
        } else {
            PlaybackProgressStore.prefs?.edit()?.putLong(key, progress)?.apply()
        }
    }

    override fun onResume() {
        super.onResume()
        AppLogger.Forest.tag("Player::")
        AppLogger.Forest.debug { "onResume" }
        // While the guide is showing, playback stays paused and the controls stay hidden; the
        // guide resumes playback when it is closed.
        if (wasPlayingBeforePause) {
            if (!isGuideShowing) {
                resumePlayback("onResume")
            } else {
                setControlsHidden(true)
            }
        }
        PlayerLayoutHelper.applyInsetPadding(this, binding)
        if (!isGuideShowing) {
            setControlsHidden(false)
        }
        val isFinishing = isFinishing
        // A finishing activity or a set skipResumeJob skips reloading a task's finished local
        // file.
        if (!isFinishing && !skipResumeJob) {
            lifecycleScope.launch { resumeCachedTask() }
        }
        binding.videoView.setKeepScreenOn(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only touches the settings panel; fails fast if the binding is not ready yet.
        binding.settingsPanel
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only portrait (1) and landscape (2) are stored; an undefined orientation keeps the
        // previous mode.
        lifecycleScope.launch {
            if (newConfig.orientation == 2 || newConfig.orientation == 1) {
                playerViewModel.orientationModes = newConfig.orientation
            }
            PlayerLayoutHelper.applyInsetPadding(this@VidmaVideoActivity, binding)
        }
        dismissSettingsPanel()
        // On API 35 and above the insets listener set in onCreate owns these margins.
        if (Build.VERSION.SDK_INT >= 35) {
            return
        }
        // Landscape anchors the site chip to the end of the control container with a 10 dp margin;
        // the back button gets 64 dp start margin in RTL layouts and 12 dp otherwise.
        if (newConfig.orientation == 2) {
            val currentSiteView = binding.llSite
            val paramsSiteOn = currentSiteView.layoutParams as ConstraintLayout.LayoutParams
            paramsSiteOn.marginEnd = ScreenUtils.dpToPx(10f)
            paramsSiteOn.endToEnd = R.id.video_control_container
            currentSiteView.layoutParams = paramsSiteOn

            val marginStart = if (isRtl(this)) {
                ScreenUtils.dpToPx(64f)
            } else {
                ScreenUtils.dpToPx(12f)
            }
            val backButton = binding.ivBack
            val params = backButton.layoutParams as ConstraintLayout.LayoutParams
            params.marginStart = marginStart
            backButton.layoutParams = params
            return
        }
        val backButton = binding.ivBack
        val params = backButton.layoutParams as ConstraintLayout.LayoutParams
        // Converts dp to pixels with rounding, for example 12 dp at density 2.75 gives (33 +
        // 0.5).toInt() = 33 px; without an App instance density 1 is used.
        val density = App.instance?.resources?.displayMetrics?.density ?: 1.0f
        params.marginStart = (12f * density + 0.5f).toInt()
        backButton.layoutParams = params

        val currentSiteView = binding.llSite
        val paramsSiteOn = currentSiteView.layoutParams as ConstraintLayout.LayoutParams
        val siteDensity = App.instance?.resources?.displayMetrics?.density ?: 1.0f
        paramsSiteOn.marginEnd = (10f * siteDensity + 0.5f).toInt()
        // 0 is ConstraintLayout's parent id, so in portrait the site chip is anchored to the end
        // of the parent instead of the control container.
        paramsSiteOn.endToEnd = 0
        currentSiteView.layoutParams = paramsSiteOn
    }

    /**
     * Handles message 1001 (progress tick), 1002 (auto-hide controls) and 1003 (toast dismissal);
     * each sender removes its pending message first, so at most one of each waits in the queue.
     */
    inner class MainHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            when (msg.what) {

                /**
                 * 进度更新
                 */
                1001 -> {
                    // While playing, updateProgress(false) posts the next 1001 in 200 ms, keeping
                    // the tick alive; once paused, nothing reposts and the loop stops.
                    if (binding.videoView.isPlaying()) {
                        updateProgress(false)
                        hideLoading()
                        return
                    }

                    // A completed video gets its final labels, and updateProgress(true) does not
                    // post another tick.
                    if (binding.videoView.isCompleted()) {
                        updateProgress(true)
                    }
                }

                /**
                 * 控件自动隐藏（3 秒）
                 */
                1002 -> {
                    setControlsHidden(true)
                }

                /**
                 * Toast 自动消失
                 */
                1003 -> {
                    // Nothing is done when the view has no gesture helper; otherwise the overlay
                    // is dismissed only if the toast text is visible, and the toast is hidden in
                    // each case.
                    val helper = binding.videoView.gestureHelper ?: return
                    val tvToast = helper.binding.tvToast

                    if (tvToast.visibility == View.VISIBLE) {
                        helper.dismissOverlay()
                    }
                    helper.hideToast()
                }
            }
        }
    }

    /**
     * Hiding the guide resumes playback and shows the controls; showing it only makes the stub
     * visible and sets isGuideShowing, which onResume checks.
     */
    fun setGuideHidden(stub: ViewStub, hidden: Boolean) {
        stub.visibility = if (!hidden) View.VISIBLE else View.GONE
        isGuideShowing = !hidden
        if (hidden) {
            resumePlayback("hideGuide")
            setControlsHidden(false)
        }
    }

    /**
     * Shows the given guide step; returns false once the guide is finished and playback resumed.
     */
    fun showGuideStep(guideBinding: LottieTextItemBinding, step: Int): Boolean {
        val ivSpeed = guideBinding.extraAnimation
        // Step 0 shows the left and right animations, 1 the center one and 2 the extra one with
        // its title; a call made while the extra animation is visible, or with step 3 or more,
        // ends the guide.
        if (ivSpeed.visibility == View.VISIBLE || step >= 3) {
            resumePlayback("nextGuide")
            return false
        }
        guideBinding.leftAnimation.visibility = if (step == 0) View.VISIBLE else View.GONE
        guideBinding.rightAnimation.visibility = if (step == 0) View.VISIBLE else View.GONE
        guideBinding.centerAnimation.visibility = if (step == 1) View.VISIBLE else View.GONE
        ivSpeed.visibility = if (step != 2) View.GONE else View.VISIBLE
        if (step == 2) {
            guideBinding.titleText.text = getString(R.string.guide_hold_to_speed_up)
        }
        return true
    }

    fun setControlsHidden(hidden: Boolean) {
        // Hiding is refused while the settings dialog is showing, so the auto-hide message cannot
        // remove the controls under an open dialog.
        if (hidden && settingsDialog?.dialog?.isShowing == true) return
        if (!hidden) {
            updateControlsVisibility(false)
        }
        controlsHidden = hidden
        // When locked, a shown state shows only the lock icon; the title bar and control container
        // appear only when shown and unlocked.
        val lockVisible = !hidden && isLocked
        binding.ivLock.visibility = if (!hidden) View.VISIBLE else View.GONE
        val showNonLocked = !hidden && !isLocked
        if (showNonLocked) {
            binding.ivPlayBtn.visibility = View.VISIBLE
        }
        binding.titleLayout.visibility = if (showNonLocked) View.VISIBLE else View.GONE
        binding.videoControlContainer.visibility = if (showNonLocked) View.VISIBLE else View.GONE
        // Immersive mode stays on while locked, even if the lock icon is visible.
        PlayerLayoutHelper.setImmersiveMode(window, hidden || isLocked)

        PlayerLayoutHelper.applyInsetPadding(this, binding)
        if (!hidden) {
            scheduleHideControls()
        }
        if (lockVisible) {
            updateControlsVisibility(true)
        }
        // Hidden controls let the window draw into the short-edge display cutout (API 28+) and
        // hide all system bars; showing them brings back only the status bar on API 30+.
        if (controlsHidden) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val layoutParams = window.attributes
                layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = layoutParams
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.decorView.windowInsetsController?.hide(WindowInsets.Type.systemBars())
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.decorView.windowInsetsController?.show(WindowInsets.Type.statusBars())
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
    }

    fun hideLoading() {
        binding.loading.visibility = View.GONE
    }

    /**
     * Reapplies the current hidden state so the lock icon and the other controls swap, then
     * restarts the 3 s auto-hide timer.
     */
    fun toggleLock() {
        isLocked = !isLocked
        binding.videoView.gestureLocked = isLocked
        setControlsHidden(controlsHidden)
        scheduleHideControls()
    }

    /**
     * Calling updateProgress(false) here restarts the 200 ms progress tick that pausePlayback
     * cancels.
     */
    fun resumePlayback(reason: String) {
        AppLogger.Forest.tag("Player::")
        AppLogger.Forest.debug { "resumePlayback$reason" }
        binding.videoView.start()
        setPlayIcon(true)
        updateProgress(false)
        GlobalConfig.setVideoPlaying(true)
    }

    fun pausePlayback() {
        // Once the player is released for good, pause calls from onPause or seekTo do nothing.
        if (isReleased) {
            return
        }
        AppLogger.Forest.tag("Player::")
        AppLogger.Forest.debug { "pausePlayback" }
        binding.videoView.pause()
        setPlayIcon(false)
        mainHandler.removeMessages(1001)
        GlobalConfig.setVideoPlaying(false)
        hideLoading()
    }

    fun togglePlayPause() {
        // A pending seek counts as playing, so a tap during a seek pauses instead of starting
        // playback.
        if (!binding.videoView.isPlaying() && !binding.videoView.seekPending) {
            if (binding.videoView.isCompleted()) {
                binding.videoView.seekTo(0, false)
            }
            // Instead of start, the view is released and reopened with startPosition set to the
            // player's current position, so playback restarts from there on a fresh load.
            if (canResumeFromPosition && binding.videoView.hasPlaySuccess) {
                val startPosition = player?.currentPosition ?: 0L
                binding.videoView.apply {
                    removeCallbacks(progressRunnable)
                    seekPending = false
                    release(true)
                    val source = options
                    source.startPosition = startPosition
                    openVideo(source)
                    seekPending = false
                }
                return
            }
            resumePlayback("playBtnClick")
            return
        }
        pausePlayback()
        binding.videoView.apply {
            removeCallbacks(progressRunnable)
            seekPending = false
        }
    }

    /**
     * Removing the earlier 1002 first means each call pushes auto-hide to 3 s after the latest
     * interaction.
     */
    fun scheduleHideControls() {
        mainHandler.removeMessages(1002)
        mainHandler.sendEmptyMessageDelayed(1002, 3000L)
    }

    /**
     * A completed video resumes instead of seeking back.
     */
    fun seekBackward(fromGesture: Boolean) {
        if (binding.videoView.isCompleted()) {
            resumePlayback("seekBackward")
        } else {
            // A double tap moves 10 s and the button 15 s; at 8000 ms a double tap targets -2000,
            // clamped to 0.
            val seekOffset = if (fromGesture) 10000 else 15000
            var targetPosition = binding.videoView.currentPosition - seekOffset
            seekTo(Math.max(targetPosition, 0), true)
            if (fromGesture) {
                showSeekToast("-10s", "-10s", R.drawable.ic_player_double_tap_left_2)
            }
        }
    }

    /**
     * Does nothing on a completed video; otherwise the target is clamped to the duration, so at
     * 55000 ms of 60000 the button seeks to 60000.
     */
    fun seekForward(fromGesture: Boolean) {
        if (!binding.videoView.isCompleted()) {
            var targetPosition = binding.videoView.currentPosition
            targetPosition += if (fromGesture) 10000 else 15000
            seekTo(Math.min(targetPosition, binding.videoView.duration), true)
            if (fromGesture) {
                showSeekToast("+10s", "+10s", R.drawable.ic_player_double_tap_right_2)
            }
        }
    }

    /**
     * Each new toast cancels the pending dismissal and restarts the 1.5 s timer.
     */
    fun showSeekToast(text: String, subText: String, iconRes: Int) {
        binding.videoView.showToast(0, iconRes, text, subText)
        mainHandler.removeMessages(1003)
        mainHandler.sendEmptyMessageDelayed(1003, 1500L)
    }

    /**
     * Moves the labels first, then pauses and seeks; a seek marked non-user within 100 ms of the
     * last accepted one only updates the labels, for example last at 1000 and now at 1050.
     */
    fun seekTo(position: Int, userSeek: Boolean) {
        val now = System.currentTimeMillis()
        val timeSinceLastSeek = now - lastSeekTime
        isUserSeek = userSeek
        updateTimeLabels(position, false)
        if (userSeek || timeSinceLastSeek > 100) {
            pausePlayback()
            binding.videoView.apply {
                removeCallbacks(progressRunnable)
                seekPending = false
            }
            lastSeekTime = System.currentTimeMillis()
            // Non-downloading media and programmatic seeks go straight to the view; user seeks on
            // a downloading file show loading and ask the downloader for the target data first.
            if (!isDownloading || !userSeek) {
                binding.videoView.seekTo(position, userSeek)
            } else {
                showLoading()
                val info = mediaInfo
                val isM3u8 = isM3u8Uri(info?.uri)
                var priorityId = -1L
                if (!isM3u8) {
                    // The video and audio tasks each get a piece index; -1 is passed when there is
                    // no task id, which prioritizeDownload then ignores.
                    prioritizeDownload(position, videoPeerSize, mediaInfo?.taskId ?: -1L)
                    prioritizeDownload(position, audioPeerSize, mediaInfo?.audioTaskId ?: priorityId)
                    val bundle = Bundle()
                    bundle.putString("from", playerViewModel.from)
                    bundle.putString("type", "mp4")
                    bundle.putString("site", SiteUtils.getSite(mediaInfo?.site))
                    EventAgent.sendEvent("play_caching_seek_job", bundle)
                    binding.videoView.seekTo(position, true)
                } else {
                    // Without a parsed playlist the seek is passed to the view as a non-user seek,
                    // with no segment prioritisation.
                    val playlist = hlsPlaylist
                    if (playlist == null) {
                        binding.videoView.seekTo(position, false)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("from", playerViewModel.from)
                        bundle.putString("type", "m3u8")
                        bundle.putString("site", SiteUtils.getSite(mediaInfo?.site))
                        EventAgent.sendEvent("play_caching_seek_job", bundle)
                        priorityId = mediaInfo?.taskId ?: priorityId
                        // A missing task id leaves priorityId at -1, and no segment is requested
                        // or awaited.
                        if (priorityId >= 0) {
                            val target = position.toFloat()
                            runCatching {
                                // Find the segment whose time range contains the seek target.
                                val iterator = playlist.segments.iterator()
                                // Walks the segments, adding durations converted from microseconds
                                // to ms; with 6 s segments a target of 14000 ms passes 0-6000 and
                                // 6000-12000 and stops at index 2 (12000-18000), and a boundary
                                // such as 6000 matches the earlier segment.
                                var segmentStart = 0.0f
                                var segmentIndex = 0
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        segmentIndex = -1
                                        break
                                    }
                                    val segment = iterator.next()
                                    val segmentEnd = segment.durationUs / 1000.0f + segmentStart
                                    if (segmentStart <= target && target <= segmentEnd) {
                                        break
                                    }
                                    segmentIndex++
                                    segmentStart = segmentEnd
                                }
                                // A target past the last segment logs and returns from seekTo
                                // itself, since runCatching is inline, so no seek is issued.
                                if (segmentIndex < 0) {
                                    AppLogger.Forest.error { "no segment found for position $position" }
                                    return
                                }
                                NovaDownloader.setPriorityDownloadIndex(priorityId, segmentIndex)
                                val path = mediaInfo?.uri?.path
                                // Segments are expected next to the playlist as "<index>.ts", for
                                // example "2.ts" in the same folder.
                                val parentFile = File(path!!).parentFile!!
                                val segmentPath = parentFile.canonicalPath + "/" + segmentIndex + ".ts"
                                AppLogger.Forest.debug { "segment path: $segmentPath" }
                                guideJob?.cancel(null)
                                seekJob?.cancel(null)
                                // Cancels earlier waits so only the latest seek target is polled;
                                // the file is checked every 200 ms on IO and the seek runs on the
                                // main thread once it exists.
                                seekJob = lifecycleScope.launch(Dispatchers.IO) {
                                    while (!File(segmentPath).exists()) {
                                        delay(200L)
                                    }
                                    withContext(Dispatchers.Main) {
                                        binding.videoView.seekTo(position, true)
                                    }
                                }
                            }.exceptionOrNull()?.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    fun showLoading() {
        binding.loading.visibility = View.VISIBLE
    }

    /**
     * Maps the seek time to a piece and asks the downloader to fetch from there; files with fewer
     * than 8 pieces are skipped.
     */
    fun prioritizeDownload(seekToPosition: Int, peerSize: Int, taskId: Long) {
        if (peerSize < 8) {
            AppLogger.Forest.debug { "peerSize = $peerSize, can not set download index" }
            return
        }
        val totalDuration = binding.videoView.duration
        // The fraction of the duration times the piece count, then decremented before use: 30000
        // ms of 120000 with 16 pieces gives 4, and index 3 is requested; a result of 1 or less
        // requests nothing.
        var peerIndex = ((seekToPosition.toDouble() / totalDuration) * peerSize).toInt()
        if (taskId >= 0L && --peerIndex > 0) {
            AppLogger.Forest.debug { "setPriorityDownloadIndex taskId = $taskId, index = $peerIndex" }
            NovaDownloader.setPriorityDownloadIndex(taskId, peerIndex)
        }
    }

    /**
     * Uses the duration when completed; otherwise it shows the current position and posts the next
     * 1001 tick in 200 ms.
     */
    fun updateProgress(completed: Boolean) {
        val position = if (completed) binding.videoView.duration else binding.videoView.currentPosition
        updateTimeLabels(position, completed)
        if (!completed) {
            mainHandler.sendEmptyMessageDelayed(1001, 200L)
        }
    }

    /**
     * With visible false it shows the landscape time labels, orientation, play, seek-step and site
     * buttons and hides the container and portrait labels; true does the reverse, and the site
     * chip stays hidden whenever the media has no site.
     */
    fun updateControlsVisibility(visible: Boolean) {
        val wasVisible = binding.videoControlContainer.visibility == View.VISIBLE
        binding.videoControlContainer.visibility = if (visible) View.VISIBLE else View.GONE
        binding.leftTime.visibility = if (visible) View.VISIBLE else View.GONE
        binding.rightTime.visibility = if (visible) View.VISIBLE else View.GONE
        binding.rightTimeLandscape.visibility = if (!visible) View.VISIBLE else View.GONE
        binding.leftTimeLandscape.visibility = if (!visible) View.VISIBLE else View.GONE
        binding.ivOrientation.visibility = if (!visible) View.VISIBLE else View.GONE
        binding.ivPlayBtn.visibility = if (!visible) View.VISIBLE else View.GONE
        binding.ivFastBackward.visibility = if (!visible) View.VISIBLE else View.GONE
        binding.ivFastForward.visibility = if (!visible) View.VISIBLE else View.GONE
        val site = mediaInfo?.site
        if (!site.isNullOrBlank()) {
            binding.llSite.visibility = if (!visible) View.VISIBLE else View.GONE
        } else {
            binding.llSite.visibility = View.GONE
        }
        // Margins are reapplied only when the container was not visible before this call.
        if (!wasVisible) {
            binding.videoControlContainer.setViewMargins()
        }
        if (!visible) {
            PlayerLayoutHelper.applyInsetPadding(this, binding)
        }
    }

    /**
     * Both the portrait and landscape labels get the same text; completed forces the position to
     * the duration.
     */
    fun updateTimeLabels(progress: Int, completed: Boolean) {
        val duration = binding.videoView.duration
        val current = if (completed) duration else progress
        val currentTime = playerViewModel.formatTime(current)
        val totalTime = playerViewModel.formatTime(duration)
        binding.leftTime.text = currentTime
        binding.rightTime.text = totalTime
        binding.leftTimeLandscape.text = currentTime
        binding.rightTimeLandscape.text = totalTime
        // Progress is capped at the duration before the seek bar's max is set to the duration.
        binding.seekBar.progress = current.coerceAtMost(duration)
        binding.seekBar.max = duration
    }

    fun setPlayIcon(playing: Boolean) {
        val iconRes = if (playing) R.drawable.ic_player_pause else R.drawable.ic_player_play
        binding.ivPlayBtn.setImageResource(iconRes)
    }

    /**
     * Forcing an orientation turns autoRotate off; the user variants still allow either landscape
     * or either portrait direction.
     */
    fun setOrientation(landscape: Boolean) {
        autoRotate = false
        if (landscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
            return
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
    }

    /**
     * keepObject false releases once for good and sets isReleased, so later calls return early;
     * true tears the player down without that flag so new media can be loaded.
     */
    fun releasePlayer(keepObject: Boolean) {
        dismissSettingsPanel()
        if (isReleased && !keepObject) {
            return
        }
        if (!keepObject) {
            isReleased = true
        }
        binding.videoView.pause()
        val videoView = binding.videoView
        // The inner ExoPlayer is stopped, released and cleared together with its surface, speed
        // and prepared flag, and the view states are reset to 0.
        videoView.player?.exoPlayer?.stop()
        videoView.player?.let {
            it.exoPlayer?.release()
            it.exoPlayer = null
            it.surface = null
            it.playbackSpeed = 1.0f
            it.prepared = false
        }
        videoView.playerState = 0
        videoView.targetState = 0
        val audioManager =
            videoView.appContext?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        // Audio focus is given back through the view's application context once the player is
        // gone.
        audioManager?.abandonAudioFocus(null)
        videoView.player = null
        videoView.release(true)
        AppLogger.Forest.tag("Player::")
        AppLogger.Forest.debug { "释放播放器" }
    }

    /**
     * Returns true when a dialog or the landscape panel was open and has now been closed and
     * emptied, or false when neither was showing.
     */
    fun dismissSettingsPanel(): Boolean {
        if (settingsDialog?.dialog?.isShowing == true || binding.settingsPanel.visibility == View.VISIBLE) {
            settingsDialog?.dismiss()
            settingsDialog = null
            val panel: SettingLandscapeLayout = binding.settingsPanel
            panel.removeAllViews()
            panel.visibility = View.GONE
            return true
        }
        return false
    }

    /**
     * ACTION_SEND reads EXTRA_STREAM and ACTION_VIEW reads the intent data; any other action, or a
     * missing URI, returns false without playing.
     */
    suspend fun handleIncomingIntent(intent: Intent): Boolean {
        val data: Uri? = when (intent.action) {
            Intent.ACTION_SEND -> if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(Intent.EXTRA_STREAM)
            }
            Intent.ACTION_VIEW -> intent.data
            else -> null
        }
        if (data == null) {
            return false
        }

        // The display name comes from the content resolver on IO; when the query gives no row or
        // no cursor, the URI's last path segment is used, or an empty string.
        val displayName = withContext(Dispatchers.IO) {
            contentResolver.query(data, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            } ?: data.lastPathSegment.orEmpty()
        }
        val info = VideoTaskInfo()
        info.uri = data
        info.url = data.toString()
        info.title = displayName
        // Shared media is marked external with site "share", so a site chip is shown for it in
        // updateControlsVisibility.
        info.site = "share"
        info.isExternal = true
        runOnUiThread(PlayMediaRunnable(this, info, 0))

        return true
    }

    /**
     * Finds the downloader task with the same id as the current media, then polls for its local
     * file and reloads playback there at the player's position.
     */
    suspend fun resumeCachedTask() {
        val dataList = NovaDownloader.allTaskList.asSequence()
            .filterIsInstance<NovaTask>()
        val newTask = dataList.firstOrNull {
            val self = mediaInfo
            self != null && it.taskId == self.taskId
        }
        if (newTask == null) {
            return
        }
        // The file is checked at 0, 200, up to 3800 ms, 20 checks in all; if it never appears the
        // method returns without changing playback.
        val totalWaitTime = 4000L
        val interval = 200L
        var userWaited = 0L

        do {
            val path = newTask.localUri
            if (!path.isNullOrEmpty() && File(path).exists()) {
                val lastPosition = player?.currentPosition ?: 0L
                // The start position is set before setVideoPath so the new load starts at the old
                // position, and the user-type seek afterwards moves the labels and the view there.
                binding.videoView.options.startPosition = lastPosition
                binding.videoView.setVideoPath(path)
                seekTo(lastPosition.toInt(), true)
                return
            }
            userWaited += interval
            delay(interval)
        } while (userWaited < totalWaitTime)
    }
}
