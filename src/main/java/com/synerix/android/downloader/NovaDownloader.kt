/*
 * Aria reports each task event to this listener. findTask maps Aria's id to a listed task, or to
 * that task's audio part, and update writes the numbers and the combined video-plus-audio totals
 * before changed posts them to the LiveData. Once both parts complete, finish runs on the IO scope
 * to move or merge the file, write the media_info row and count the record. setApplicationContext
 * or initAria must run first: the lazy managers read appContext with !! and most methods return
 * early without it. allTaskList is the one shared list that every path reads and changes.
 */
package com.synerix.android.downloader

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.download.parse.UrlBrokenReporter
import app.downloader.DownloadEventTracker
import app.downloader.MediaStorageCompat
import app.event.Event
import com.arialyy.aria.core.Aria
import com.synerix.android.all.watermark.FFmpegFeatureImpl
import com.arialyy.aria.core.common.HttpOption
import com.arialyy.aria.core.download.DownloadReceiver
import com.arialyy.aria.core.download.DownloadTaskListener
import com.arialyy.aria.core.task.AbsTask
import com.arialyy.aria.core.task.DownloadTask
import com.synerix.android.downloader.bean.DownloadStatsBean
import com.synerix.android.downloader.db.MediaInfoDatabase
import com.synerix.android.downloader.db.task.NovaTask
import download.DownloadItem
import java.io.File
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import media.info.db.MediaInfo
import media.info.db.MergeStatus
import storage.StoragePreference

/**
 * The download engine: creates the tasks (insertDownloadTask), runs them on Aria, keeps the task
 * list and its LiveData for the screens, finishes a task (audio beside the video, move to the
 * public download location, media_info row, events) and handles pause, resume, retry, rename,
 * delete and the moves to the private folder and the SD card.
 */
object NovaDownloader : DownloadTaskListener {
    /**
     * Tag of every Log line the engine writes.
     */
    private const val TAG = "NovaDownloader"
    const val PRIVATE_DIR = "private_downloads"

    /**
     * Set by setApplicationContext; until then, most actions do nothing and the lazy managers
     * throw.
     */
    private var appContext: Context? = null
    val applicationContext: Context? get() = appContext
    private var debug = false
    var isForeground = false
        private set
    var autoUpperSpeedEnable = false
        private set
    var urlParseRequestProxy: Any? = null
        private set
    var couldDestroyAria = false
    var repeatQuery = false
    /**
     * Makes Aria.init and the listener registration happen once; onDestroy clears it, so the next
     * ensureAria registers again and reloads through fetchAll.
     */
    private var ariaReady = false

    /**
     * SupervisorJob keeps one failed child, such as a finish or a URL refresh, from cancelling the
     * others; the IO dispatcher carries the file and database work.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The explicit getAllTaskList() below would clash on the JVM with this property's getter, so
     * the getter gets another name.
     */
    @get:JvmName("allTaskListValue")
    val allTaskList: CopyOnWriteArrayList<NovaTask> by lazy { createAllTaskList() }
    /**
     * Holds the very list instance; LiveData notifies observers on every post even when the object
     * is unchanged, so reposting the list signals any change inside it.
     */
    val updateAllData: MutableLiveData<CopyOnWriteArrayList<NovaTask>> by lazy { createUpdateAllData() }
    /**
     * The last single task that changed, for screens that redraw one row.
     */
    val singleDataChanged = MutableLiveData<NovaTask>()
    val downloadEvent = MutableLiveData<Event<Boolean>>()
    val completeTaskReminder = MutableLiveData<NovaTask>()
    val removeTaskReminder = MutableLiveData<NovaTask>()
    val updateDownloadNotificationReminder = MutableLiveData<NovaTask>()
    private val launchDownloadService = MutableLiveData<Boolean>()
    /**
     * CONFLATED keeps only the newest value, so a send never suspends and an unread value is
     * replaced.
     */
    val socialTaskUpdateChannel = Channel<Boolean>(Channel.CONFLATED)
    /**
     * receiveAsFlow hands each value to a single collector, not to all of them.
     */
    val socialTaskUpdateFlow: Flow<Boolean> = socialTaskUpdateChannel.receiveAsFlow()

    /**
     * Renamed for the same JVM clash as allTaskList, against getDownloadRecordManager().
     */
    @get:JvmName("downloadRecordManagerValue")
    val downloadRecordManager: DownloadRecordManager by lazy { create() }
    val visitRecordManager: VisitRecordManager by lazy { createVisitRecordManager() }
    val downloadLocationConfig: DownloadLocationConfig by lazy { createDownloadLocationConfig() }

    /**
     * Plain getters that Java callers use.
     */
    fun getAllTaskList(): CopyOnWriteArrayList<NovaTask> = allTaskList
    fun getDownloadRecordManager(): DownloadRecordManager = downloadRecordManager
    fun getLaunchDownloadServiceLiveData(): LiveData<Boolean> = launchDownloadService

    /**
     * Keeps the application context rather than an activity, so the singleton holds no screen; it
     * falls back to the given context when that is null.
     */
    fun setApplicationContext(context: Context) {
        appContext = context.applicationContext ?: context
    }

    fun setDEBUG(debug: Boolean) {
        this.debug = debug
    }

    fun setForeground(foreground: Boolean) {
        isForeground = foreground
    }

    fun setAutoUpperSpeedEnable(enable: Boolean) {
        autoUpperSpeedEnable = enable
    }

    fun setUrlParseRequestProxy(proxy: Any?) {
        urlParseRequestProxy = proxy
    }

    /**
     * Factories behind the lazy properties; those that take appContext!! throw if no context was
     * set before first use.
     */
    @JvmStatic fun createAllTaskList() = CopyOnWriteArrayList<NovaTask>()
    @JvmStatic fun createUpdateAllData() = MutableLiveData(allTaskList)
    @JvmStatic fun create() = DownloadRecordManager(appContext!!)
    @JvmStatic fun createVisitRecordManager() = VisitRecordManager(appContext!!)
    @JvmStatic fun createDownloadLocationConfig() = DownloadLocationConfig(appContext!!)
    /**
     * Reads the wifi_only preference, which defaults to false.
     */
    @JvmStatic fun createWifiOnlyConfig(): Boolean =
        appContext!!.getSharedPreferences("downloader_preferences", 0).getBoolean("wifi_only", false)

    /** Starts Aria and registers the engine as its task listener; loads the stored tasks once. */
    fun initAria(context: Context) {
        // The context must be stored first, because ensureAria returns false without it.
        setApplicationContext(context)
        ensureAria()
    }

    /** Registers the engine as Aria's task listener (starting Aria first if needed). */
    fun registerDownloadListener() {
        ensureAria()
    }

    /**
     * Returns false only when no context is set. The first call starts Aria, registers this object
     * as the task listener, then loads the stored tasks; the flag is set before fetchAll so a
     * second call never repeats any of it.
     */
    private fun ensureAria(): Boolean {
        val context = appContext ?: return false
        if (!ariaReady) {
            Log.d(TAG, initAriaMessage())
            Aria.init(context)
            Aria.download(this).register()
            ariaReady = true
            fetchAll()
        }
        return true
    }

    /** The Aria receiver that insertDownloadTask creates its tasks on; null before a context. */
    fun invokeAriaDownload(): DownloadReceiver? = if (ensureAria()) Aria.download(this) else null

    fun injectHttpOption(
        fromUrl: String?, referer: String?, userAgent: String?, headerMap: Map<String, String>?
    ): HttpOption {
        val option = HttpOption()
        (referer ?: fromUrl)?.takeIf { it.isNotEmpty() }?.let { option.addHeader("Referer", it) }
        userAgent?.takeIf { it.isNotEmpty() }?.let { option.addHeader("User-Agent", it) }
        // The item's own headers are added last, after Referer and User-Agent.
        headerMap?.forEach { (k, v) -> option.addHeader(k, v) }
        return option
    }

    /**
     * The Aria id of an audio download and the source URL of its item.
     */
    class AudioTask(val audioTaskId: Long, val sourceUrl: String)

    /** Creates the download of a video's separate audio track beside it. */
    fun createMergeAudioTask(audioItem: DownloadItem?, rootDir: File): AudioTask? {
        /**
         * A missing audio item means the video has no separate track.
         */
        audioItem ?: return null
        /**
         * The first media URL is downloaded; the source URL is used when the list is empty.
         */
        val url = audioItem.mediaUrlList.firstOrNull() ?: audioItem.sourceUrl
        /**
         * A null or unknown mime type gives no extension, so the file is named .m4a.
         */
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(audioItem.mimeType) ?: "m4a"
        /**
         * A random 32-character hex name, so two tracks never collide in the folder.
         */
        val file = File(rootDir, UUID.randomUUID().toString().replace("-", "") + "." + ext)
        val id = invokeAriaDownload()?.load(url)
            ?.option(injectHttpOption(audioItem.fromUrl, audioItem.headerReferer, audioItem.headerUserAgent, audioItem.headerMap))
            ?.setFilePath(file.absolutePath)?.create() ?: -1L
        Log.d(TAG, audioDownloadStartMessage(id, file))
        /**
         * -1 means no task was made, including when no Aria receiver exists; the caller then gets
         * null.
         */
        return if (id == -1L) null else AudioTask(id, audioItem.sourceUrl)
    }

    /** 1 video, 2 image, 3 audio, 4 other file: from the item's type, else its mime type or name. */
    fun getFileType(downloadType: Int, name: String?, mimeType: String?): Int {
        // Known types 1 to 3 win; only 0, 4 or unknown values fall through to the mime checks.
        if (downloadType in 1..3) return downloadType
        // An empty mime type counts as missing; the extension after the last dot is then looked
        // up, e.g. "a.jpg" gives image/jpeg and so 2, while a null name gives "" and so 4.
        val mime = mimeType?.takeIf { it.isNotEmpty() }
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(name?.substringAfterLast('.', "")) ?: ""
        return when {
            mime.startsWith("video") -> 1
            mime.startsWith("image") -> 2
            mime.startsWith("audio") -> 3
            else -> 4
        }
    }

    /** The download folder the tasks write into, before the finished file moves to public storage. */
    fun getDownloadingDir(context: Context): File =
        File(context.getExternalFilesDir(null) ?: context.filesDir, "downloading").apply { mkdirs() }

    /**
     * Starts each item (its audio track alongside); returns (started, no network, no space).
     */
    fun download(items: List<DownloadItem>, statsBean: DownloadStatsBean): Triple<Boolean, Boolean, Boolean> {
        // Without a context, all three flags are false and the result toast stays silent.
        val context = appContext ?: return Triple(false, false, false)
        // Checked in order: network first, then space, so an offline device never reaches the
        // space test.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        if (cm?.activeNetworkInfo?.isConnected != true) return Triple(false, true, false)
        // The downloading folder is created here if it does not exist.
        val rootDir = getDownloadingDir(context)
        // Unknown sizes (negative) count as 0, so two items of 300 MB and -1 need 300 MB free.
        if (rootDir.usableSpace < items.sumOf { it.totalSize.coerceAtLeast(0) }) {
            return Triple(false, false, true)
        }
        // Makes sure the receiver used by insertDownloadTask exists before the loop.
        ensureAria()
        for (item in items) {
            // An audio item that is another item's audioTrack (same object) is skipped, because it
            // starts together with its video.
            if (item.downloadType == 3 && items.any { it.audioTrack === item }) continue
            // runBlocking waits for each insert before starting the next, which blocks the
            // caller's thread for the whole loop.
            runBlocking { insertDownloadTask(item, rootDir, item.audioTrack, statsBean) }
        }
        // The list, the download service and the one-shot event are all posted only after every
        // insert has finished.
        notifyListChanged()
        launchDownloadService.postValue(true)
        downloadEvent.postValue(Event(true))
        return Triple(true, false, false)
    }

    // ---- Aria events ----

    private fun findTask(task: AbsTask<*>): Pair<NovaTask, NovaTask?>? {
        // Returns the listed task and, when the id is that task's audio part, that part too: audio
        // id 42 gives (video, audio), while a video id gives (video, null).
        val id = task.taskWrapper.entity.id
        // Audio parts are not listed themselves, so each listed task's audioTask is checked as
        // well.
        for (t in allTaskList) {
            if (t.taskId == id) return t to null
            if (t.audioTask?.taskId == id) return t to t.audioTask
        }
        Log.d(TAG, taskRunningNoMatchMessage())
        return null
    }

    /**
     * Writes Aria's numbers onto the part the event belongs to, then recomputes the combined
     * figures on the listed video task.
     */
    private fun update(task: DownloadTask, status: MergeStatus) {
        val (video, audio) = findTask(task) ?: return
        val target = audio ?: video
        target.status = task.state
        target.progress = task.percent
        target.speed = task.speed
        target.currentSize = task.currentProgress
        // A size of 0 or less from Aria does not overwrite one that is already known.
        if (task.fileSize > 0) target.totalSize = task.fileSize
        // Video and audio together, as the notification and the result screen read them.
        video.mergeBytesSoFar = video.currentSize + (video.audioTask?.currentSize ?: 0L)
        // The combined totals are what the notification and the screens read, so they are
        // refreshed on every event of either part.
        video.mergeTotalSize = video.totalSize + (video.audioTask?.totalSize ?: 0L)
        video.mergeSpeed = video.speed + (video.audioTask?.speed ?: 0L)
        // The parts' percent together, weighed by their sizes where all are known.
        val parts = listOfNotNull(video, video.audioTask)
        // Example: video 90 MB at 50% and audio 10 MB at 100% give (4500+1000)/100 = 55; with a
        // size unknown, the plain mean of 50 and 100 gives 75. When every size is over 0, the
        // total is too.
        video.mergeProgress = if (parts.all { it.totalSize > 0 }) (parts.sumOf { it.totalSize * it.progress } / video.mergeTotalSize).toInt()
            else parts.sumOf { it.progress } / parts.size
        // Audio events set the combined status only on fail or stop, so a running or waiting audio
        // part never overrides the video's state.
        if (audio == null || status == MergeStatus.STATE_FAIL || status == MergeStatus.STATE_STOP) {
            video.mergeStatus = status
        }
        changed(video)
    }

    /**
     * postValue works from Aria's thread; several posts before the main thread runs collapse into
     * the last one.
     */
    private fun changed(task: NovaTask) {
        singleDataChanged.postValue(task)
        updateAllData.postValue(allTaskList)
    }

    override fun onWait(task: DownloadTask) = update(task, MergeStatus.STATE_WAIT)
    override fun onPre(task: DownloadTask) = update(task, MergeStatus.STATE_PRE)
    override fun onTaskPre(task: DownloadTask) = update(task, MergeStatus.STATE_PRE)
    override fun onTaskResume(task: DownloadTask) = update(task, MergeStatus.STATE_RUNNING)
    override fun onTaskStart(task: DownloadTask) = update(task, MergeStatus.STATE_RUNNING)
    override fun onTaskRunning(task: DownloadTask) = update(task, MergeStatus.STATE_RUNNING)
    override fun onTaskStop(task: DownloadTask) = update(task, MergeStatus.STATE_STOP)
    /**
     * No task state changes on these two events.
     */
    override fun onTaskCancel(task: DownloadTask) {}
    override fun onNoSupportBreakPoint(task: DownloadTask) {}

    /**
     * update runs first, so the task already shows as failed before the retry logic below.
     */
    override fun onTaskFail(task: DownloadTask, e: Exception?) {
        update(task, MergeStatus.STATE_FAIL)
        val (video, _) = findTask(task) ?: return
        // Counts each failure of the task, for either of its parts.
        video.failCount++
        DownloadEventTracker.reportDownloadFailed(video, e?.message ?: "fail")
        // An expired address (403, 410): the task's extractor finds a fresh one and the task runs on from it.
        val code = generateSequence(e as Throwable?) { it.cause }
            .firstNotNullOfOrNull { Regex("(?:errorCode：|response code: )(\\d+)").find(it.message ?: "") }
            ?.groupValues?.get(1)?.toInt() ?: 0
        // Only 403 and 410 try a fresh address, e.g. a cause reading "response code: 403"; no
        // match gives 0, and nothing is retried.
        if (code == 403 || code == 410) scope.launch {
            // Cleared first, so only a refresh made during this report lets the task resume.
            video.isSourceUrlRefreshed = false
            UrlBrokenReporter.reportBrokenTask(video, code)
            if (!video.isSourceUrlRefreshed) return@launch
            // Aria resumes the listed task from the new source URL.
            Aria.download(this@NovaDownloader).load(video.taskId).updateUrl(video.sourceUrl).resume()
        }
    }

    override fun onTaskComplete(task: DownloadTask) {
        // An unknown id ends here, after findTask has logged it.
        val (video, audio) = findTask(task) ?: return
        val target = audio ?: video
        target.status = task.state
        target.progress = 100
        target.localUri = task.filePath
        // The other half of the pair: the audio part when the video finished, or the video when
        // the audio finished.
        val other = if (audio == null) video.audioTask else video
        // A part whose file path is still null has not finished; e.g. audio done first posts the
        // change and waits for the video's completion.
        if (other != null && other.localUri == null) {
            Log.d(TAG, if (audio == null) mediaNotCompleteMessage(video) else audioCompletedMessage(video))
            changed(video)
            return
        }
        // Both parts are down; the slow file work runs on the IO scope, off Aria's thread.
        video.mergeStatus = MergeStatus.DOWNLOAD_COMPLETE
        changed(video)
        scope.launch { finish(video) }
    }

    /** Both parts are down: publish the file, update the row, report. */
    private fun finish(task: NovaTask) {
        // Without a context, the task stays DOWNLOAD_COMPLETE and nothing is saved.
        val context = appContext ?: return
        // Copies the audio file path onto the task so that handleMoveToPublic merges it.
        task.audioTask?.let { task.audioUri = it.localUri }
        // A failed move is only logged; the file stays in the downloading folder and the task
        // still completes.
        try {
            handleMoveToPublic(task, StoragePreference.getStorageType() == "sdcard")
        } catch (e: Exception) {
            Log.w(TAG, moveToPublicFailMessage(e))
        }
        // A count above 0 is what makes toTask restore ALL_COMPLETE after a restart.
        task.downloadCompleteCount++
        task.mergeStatus = MergeStatus.ALL_COMPLETE
        task.reportRetrySuccessEvent()
        // The row is written before the reminders are posted, so observers that read the database
        // find it.
        saveTask(context, task)
        downloadRecordManager.onTaskCompleted(task)
        completeTaskReminder.postValue(task)
        changed(task)
        DownloadEventTracker.reportDownloadSucceeded(task)
    }

    /**
     * Inserts a new row or rewrites the existing one; it runs the database call on the caller's
     * thread.
     */
    private fun saveTask(context: Context, task: NovaTask) {
        val dao = MediaInfoDatabase.getInstance(context).getMediaInfoDao()
        // Reuses the stored row, so fields not copied below keep their saved values; a new row
        // starts from the id, start time and source URL.
        val info = dao.getById(task.taskId) ?: MediaInfo(task.taskId, task.downloadStartTime, task.sourceUrl)
        info.localUri = task.localUri
        info.audioUri = task.audioUri
        info.name = task.name
        info.downloadCompleteCount = task.downloadCompleteCount
        info.totalSize = task.totalSize
        info.visited = task.visited
        dao.insert(info)
    }

    // ---- task actions ----

    fun pause(task: NovaTask) {
        // Without a context nothing happens; otherwise both parts are stopped.
        if (!ensureAria()) return
        Aria.download(this).load(task.taskId).stop()
        task.audioTask?.let { Aria.download(this).load(it.taskId).stop() }
    }

    fun resume(task: NovaTask) {
        if (!ensureAria()) return
        Log.d(TAG, resumeTaskMessage(task))
        Aria.download(this).load(task.taskId).resume()
        // An audio part that already finished is not resumed again.
        task.audioTask?.takeIf { it.localUri == null }?.let { Aria.download(this).load(it.taskId).resume() }
    }

    /** Runs a failed task again; its success is then reported as a retry success. */
    fun retry(task: NovaTask) {
        // The flag stays on the task, so finish reports its completion as a retry success.
        task.isRetry = true
        // The waiting state is posted before resume, so the list shows it immediately.
        task.mergeStatus = MergeStatus.STATE_WAIT
        changed(task)
        resume(task)
    }

    /** Deletes the task, its downloaded file and its media_info rows. */
    fun deleteTask(task: NovaTask) {
        // Without a context, nothing is deleted.
        val context = appContext ?: return
        ensureAria()
        for (t in listOfNotNull(task, task.audioTask)) {
            // cancel(true) also asks Aria to remove its own file of the part.
            Aria.download(this).load(t.taskId).cancel(true)
            // The moved file, public or private, is deleted separately through its stored URI.
            t.localUri?.let { MediaStorageCompat.deleteUri(context, it, false) }
            MediaInfoDatabase.getInstance(context).getMediaInfoDao().delete(t.taskId)
        }
        // Only the video task is listed, so removing it also removes its audio part.
        allTaskList.remove(task)
        removeTaskReminder.postValue(task)
        notifyListChanged()
    }

    /** Deletes the tasks whose files are at these paths or URIs. */
    fun delete(paths: List<String>) {
        allTaskList.filter { t -> paths.any { it == t.localUri || it == Uri.parse(t.localUri ?: "").path } }
            .forEach { deleteTask(it) }
    }

    /**
     * An unknown id or a missing context changes nothing.
     */
    fun renameTask(taskId: Long, name: String) {
        val context = appContext ?: return
        val task = allTaskList.find { it.taskId == taskId } ?: return
        // Only the list entry and the row get the new name; the file on disk keeps its own.
        task.name = name
        saveTask(context, task)
        changed(task)
    }

    /**
     * Only flags the task and posts the change; no download setting is touched here.
     */
    fun upperSpeed(task: NovaTask, from: String) {
        Log.d(TAG, alreadyMaxSpeedMessage(task) + " from=" + from)
        task.isInMaxSpeed = true
        changed(task)
    }

    fun getDownloadingPath(task: NovaTask): String? {
        // A finished task answers with its moved file; Aria is asked only about unfinished ones.
        if (task.localUri != null) return task.localUri
        if (!ensureAria()) return null
        // When neither file exists, the entity's path is returned anyway.
        val path = Aria.download(this).getDownloadEntity(task.taskId)?.filePath ?: return null
        // A running task of Aria's block mode writes its bytes from the start into block 0 until they are merged.
        return path.takeIf { File(it).exists() } ?: "$path.0.part".takeIf { File(it).exists() } ?: path
    }

    /**
     * The m3u8 segment count Aria recorded for the task; 0 when there is no context, no entity or
     * no m3u8 data.
     */
    fun getPeerSize(taskId: Long): Int {
        if (!ensureAria()) return 0
        return Aria.download(this).getDownloadEntity(taskId)?.m3U8Entity?.peerNum ?: 0
    }

    /**
     * Moves the m3u8 download on to the given segment index.
     */
    fun setPriorityDownloadIndex(taskId: Long, index: Int) {
        if (!ensureAria()) return
        Aria.download(this).load(taskId).m3u8VodOption().jumPeerIndex(index)
    }

    /** Loads the stored tasks (media_info) into the list, with their state from Aria. */
    fun fetchAll() {
        // Reads every media_info row on the calling thread.
        val context = appContext ?: return
        val rows = MediaInfoDatabase.getInstance(context).getMediaInfoDao().all
        val byId = rows.associateBy { it.taskId }
        // Each row is checked against the whole row list, so the loop grows with the square of the
        // row count.
        for (row in rows) {
            // An audio row whose parent row exists is attached to that parent instead of being
            // listed; an audio row without one is listed on its own.
            if (row.fileType == 3 && row.parentTaskId != 0L && byId.containsKey(row.parentTaskId)) continue
            // Tasks already listed are skipped, so calling this again after a re-init adds no
            // duplicates.
            if (allTaskList.any { it.taskId == row.taskId }) continue
            val task = toTask(row)
            // The parent's audio row is found through its parentTaskId.
            rows.find { it.parentTaskId == row.taskId && it.fileType == 3 }?.let { task.audioTask = toTask(it) }
            allTaskList.add(task)
        }
        notifyListChanged()
    }

    /**
     * Status and progress are not restored here; Aria's events fill them in later.
     */
    private fun toTask(row: MediaInfo) = NovaTask().apply {
        taskId = row.taskId; sourceUrl = row.sourceUrl; downloadStartTime = row.downloadStartTime
        localUri = row.localUri; visited = row.visited; name = row.name; duration = row.duration
        thumbnailUrl = row.thumbnailUrl ?: ""; fromUrl = row.fromUrl; totalSize = row.totalSize
        headerReferer = row.headerReferer; headerUserAgent = row.headerUserAgent; headerMap = row.headerMap
        dataSource = row.dataSource; mimeType = row.mimeType; mediaUri = row.mediaUri
        downloadCompleteCount = row.downloadCompleteCount; fileType = row.fileType; fromChannel = row.fromChannel
        width = row.width; height = row.height; m3u8 = row.isM3u8; dash = row.isDash; quality = row.quality
        extractorSource = row.extractorSource; audioUri = row.audioUri; cachedVideo = row.isCached
        socialMediaAvatarUrl = row.socialMediaAvatarUrl; socialMediaProfileUrl = row.socialMediaProfileUrl
        // A stored row that never finished shows as stopped until Aria reports on it.
        mergeStatus = if (row.downloadCompleteCount > 0) MergeStatus.ALL_COMPLETE else MergeStatus.STATE_STOP
    }

    /**
     * Posts the same list instance, which is enough for LiveData to notify its observers again.
     */
    fun notifyListChanged() {
        updateAllData.postValue(allTaskList)
    }

    // ---- storage moves ----

    fun isPrivateFile(uri: String?): Boolean {
        // Without a context no file counts as private.
        val context = appContext ?: return false
        val path = uri?.let { Uri.parse(it).path } ?: return false
        // Example: a path under filesDir/private_downloads counts as private, while one anywhere
        // else does not.
        return path.startsWith(File(context.filesDir, PRIVATE_DIR).absolutePath)
    }

    /** Moves a finished file into the app's private folder. */
    fun handleMoveToPrivate(task: NovaTask) {
        // Without a context or a localUri, nothing moves.
        val context = appContext ?: return
        val from = MediaStorageCompat.parseToUri(task.localUri ?: return)
        val dir = File(context.filesDir, PRIVATE_DIR).apply { mkdirs() }
        // The file keeps its current display name, or takes the task id when none is found.
        val name = MediaStorageCompat.getDisplayNameOfUri(context, from.toString()) ?: "${task.taskId}"
        // makeUniqueFileName picks the target name before the move.
        val to = Uri.fromFile(File(dir, MediaStorageCompat.makeUniqueFileName(name)))
        // localUri takes the moved file's path as localPath derives it.
        task.localUri = localPath(context, MediaStorageCompat.moveFromUriToUri(from, to, context))
        task.targetSavePath = dir.absolutePath
        saveTask(context, task)
        downloadRecordManager.privateFolderHasNewFile.postValue(true)
    }

    /** Moves a finished file to the public download location (MediaStore), or to the SD card. */
    fun handleMoveToPublic(task: NovaTask, toSdCard: Boolean) {
        // Without a context or a localUri, nothing moves.
        val context = appContext ?: return
        // localUri may hold a plain path or a URI, and parseToUri accepts both.
        val from = MediaStorageCompat.parseToUri(task.localUri ?: return)
        // Adds an extension only when the name has none, taken from the source file: name "clip"
        // with source ".../a1b2.m4a" gives "clip.m4a"; a blank name uses the source's last path
        // segment.
        val name = task.name.takeIf { it.isNotBlank() }?.let { n ->
            if (n.contains('.')) n else n + "." + (from.path?.substringAfterLast('.', "mp4") ?: "mp4")
        } ?: (from.lastPathSegment ?: "${task.taskId}")
        // File type 2 goes to Pictures, 3 to Music, 1 to Movies, and any other type to Download.
        val subDir = when (task.fileType) {
            2 -> "Pictures/Download"
            3 -> "Music/Download"
            1 -> "Movies/Download"
            else -> "Download/Download"
        }
        // When no target can be created, the file stays in the downloading folder.
        val to = (if (toSdCard) MediaStorageCompat.createUriOnExternalSd(context, subDir, name, task.mimeType, null)
            else MediaStorageCompat.createMediaStoreUri(context, subDir, name, task.mimeType, null))
            ?: return
        // A task with a separate audio file goes through the merge; otherwise the file simply
        // moves.
        val audioPath = task.audioUri?.let { Uri.parse(it).path }
        val moved = if (audioPath == null) MediaStorageCompat.moveFromUriToUri(from, to, context) else {
            // Video and audio joined by the FFmpeg feature (the video alone where the join fails).
            val merged = FFmpegFeatureImpl().merge(context, from.path, audioPath, to) ?: return
            // The temporary video and audio files are deleted only after a merge that produced a
            // result.
            from.path?.let { File(it).delete() }
            File(audioPath).delete()
            // Cleared so that the saved row no longer points at the deleted audio file.
            task.audioUri = null
            merged
        }
        // Makes the moved file visible to the media scanner and other apps.
        MediaStorageCompat.publishMedia(context, moved, true)
        // localUri keeps a readable path, while mediaUri keeps the URI itself.
        task.localUri = localPath(context, moved)
        task.mediaUri = moved.toString()
        saveTask(context, task)
    }

    /**
     * What localUri holds, the file's path as its readers take it: a file URI's path, or the path of
     * a MediaStore item (whose URI is mediaUri); a document without one (on the SD card) keeps its URI.
     */
    private fun localPath(context: Context, uri: Uri): String =
        if (uri.scheme == "file") uri.path!! else runCatching {
            // Asks MediaStore for the file path column; a failed query or an empty cursor falls
            // back to the URI text.
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
                ?.use { cursor -> cursor.takeIf { it.moveToFirst() }?.getString(0) }
        }.getOrNull() ?: uri.toString()

    fun moveToPrivate(list: List<NovaTask>) {
        // Named in full because, inside this object, the bare name would resolve to this very
        // method.
        scope.launch { com.synerix.android.downloader.moveToPrivate(list) }
    }

    fun moveToExternalSDCard(task: NovaTask) {
        scope.launch { com.synerix.android.downloader.moveToExternalSDCard(task) }
    }

    /**
     * Unregistering and clearing the flag lets a later ensureAria register again.
     */
    fun onDestroy() {
        if (ariaReady) {
            Aria.download(this).unRegister()
            ariaReady = false
        }
    }

    // ---- log lines (called by the lazy log suppliers) ----

    @JvmStatic fun initAriaMessage() = "initAria"
    @JvmStatic fun taskRunningNoMatchMessage() = "task running, no matching task"
    @JvmStatic fun noMatchTaskMessage() = "no matching task"
    /**
     * The thread name is read when the line is built, so it shows the caller's thread.
     */
    @JvmStatic fun handleCompleteThreadMessage() = "handleComplete on ${Thread.currentThread().name}"
    @JvmStatic fun threadNameMessage() = "thread: ${Thread.currentThread().name}"
    @JvmStatic fun audioThreadNameMessage() = "audio thread: ${Thread.currentThread().name}"
    @JvmStatic fun storageDirMissingMessage() = "storage dir missing"
    @JvmStatic fun backgroundInsertMessage() = "insert task in background"
    @JvmStatic fun refreshAllMessage() = "refresh all tasks"
    @JvmStatic fun resumeAllMessage() = "resume all tasks"
    @JvmStatic fun mediaCompletePrefixMessage() = "media complete: "
    @JvmStatic fun audioCompletePrefixMessage() = "audio complete: "
    @JvmStatic fun bothAudioVideoSuccessMessage() = "audio and video both complete"
    @JvmStatic fun resumeTaskMessage(task: NovaTask) = "resume task $task"
    @JvmStatic fun audioTaskPresenceMessage(task: NovaTask) = "task ${task.taskId} audioTask=${task.audioTask?.taskId}"
    @JvmStatic fun audioCompletedMessage(task: NovaTask) = "audio completed for ${task.taskId}"
    @JvmStatic fun handleCompleteFailMessage(task: NovaTask) = "handleComplete failed: $task"
    @JvmStatic fun parsingM3u8TaskMessage(task: NovaTask) = "parsing m3u8 task $task"
    @JvmStatic fun parsingAudioM3u8Message(task: NovaTask) = "parsing audio m3u8 of $task"
    @JvmStatic fun alreadyMaxSpeedMessage(task: NovaTask) = "already max speed: ${task.taskId}"
    @JvmStatic fun existingTaskMessage(task: NovaTask) = "task exists: $task"
    @JvmStatic fun mediaNotCompleteMessage(task: NovaTask) = "media not complete: ${task.taskId}"
    @JvmStatic fun pendingTaskMessage(task: NovaTask) = "pending task: $task"
    @JvmStatic fun durationUpdateMessage(info: MediaInfo) = "duration updated: ${info.taskId} ${info.duration}"
    @JvmStatic fun audioTempFileMissingMessage(file: File) = "audio temp file missing: $file"
    @JvmStatic fun mediaTempFileMissingMessage(file: File) = "media temp file missing: $file"
    @JvmStatic fun moveToPublicFailMessage(e: Exception) = "move to public failed: $e"
    @JvmStatic fun waitTaskMessage(task: DownloadTask) = "wait: ${task.key}"
    @JvmStatic fun preMessage(task: DownloadTask) = "pre: ${task.key}"
    @JvmStatic fun audioCompleteStateMessage(task: AbsTask<*>) = "audio complete state: ${task.state}"
    @JvmStatic fun mediaCompleteStateMessage(task: AbsTask<*>) = "media complete state: ${task.state}"
    @JvmStatic fun audioDownloadStartMessage(audioTaskId: Long, file: File) = "audio task $audioTaskId -> $file"
    @JvmStatic fun d(task: NovaTask) = "task: $task"

    /** New-download counters and the list of finished downloads the badges show. */
    class DownloadRecordManager(val context: Context) {
        /**
         * The same preferences file that holds the downloader's other settings.
         */
        private val prefs = context.getSharedPreferences("downloader_preferences", 0)
        /**
         * The count starts from the stored value, so it carries across restarts.
         */
        val recentFinishedCount = AtomicInteger(prefs.getInt("recently_download_finished_count", 0))
        val recentlyFinishedCount = MutableLiveData(recentFinishedCount.get())
        val countLiveData = MutableLiveData(recentFinishedCount.get())
        val privateFolderHasNewFile = MutableLiveData(prefs.getBoolean("private_folder_has_new_file", false))
        /**
         * The record list is kept only in memory and starts empty on each run.
         */
        val recordsLiveData = MutableLiveData<List<NovaTask>>(emptyList())
        /**
         * Both names return the same LiveData as recordsLiveData.
         */
        val allRecords: MutableLiveData<List<NovaTask>> get() = recordsLiveData
        val recordList: MutableLiveData<List<NovaTask>> get() = recordsLiveData

        /**
         * Runs from finish on the IO scope; the atomic increment keeps completions that arrive
         * together from losing a count.
         */
        fun onTaskCompleted(task: NovaTask) {
            val n = recentFinishedCount.incrementAndGet()
            prefs.edit().putInt("recently_download_finished_count", n).apply()
            recentlyFinishedCount.postValue(n)
            countLiveData.postValue(n)
            // Appends the task to the current list value.
            recordsLiveData.postValue((recordsLiveData.value ?: emptyList()) + task)
        }

        /**
         * Clears only the list; the finished-count stays as it is.
         */
        fun clearRecords() {
            recordsLiveData.postValue(emptyList())
        }
    }

    /** Marks a finished file as opened (media_info.visited). */
    class VisitRecordManager(val context: Context) {
        /**
         * An unknown id is ignored; otherwise the task is marked visited, saved and posted.
         */
        fun markVisited(taskId: Long) {
            val task = allTaskList.find { it.taskId == taskId } ?: return
            task.visited = 1
            saveTask(context, task)
            changed(task)
        }
    }

    /** Where finished files go: the public folders, and whether they are synced to the album. */
    class DownloadLocationConfig(val context: Context) {
        /**
         * The same preferences file that the other downloader settings use.
         */
        private val prefs = context.getSharedPreferences("downloader_preferences", 0)
        /**
         * Album sync is on until it is turned off.
         */
        val syncToAlbum = MutableLiveData(prefs.getBoolean("sync_to_album", true))

        /** Returns false when storage permission is needed first (below Android Q). */
        fun setSyncToAlbum(on: Boolean): Boolean {
            // A refused change leaves both the stored value and the LiveData unchanged.
            if (!hasStoragePermission()) return false
            prefs.edit().putBoolean("sync_to_album", on).apply()
            syncToAlbum.postValue(on)
            return true
        }

        fun tryAutoWriteAfterHasPermission(on: Boolean) {
            // Writes only when no choice has been stored yet, so it never overwrites a choice the
            // user made.
            if (hasStoragePermission() && !prefs.contains("sync_to_album")) setSyncToAlbum(on)
        }

        /**
         * From Android Q on, writes go through MediaStore, so no storage permission is checked.
         */
        private fun hasStoragePermission(): Boolean =
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q ||
                MediaStorageCompat.storagePermissions.all {
                    context.checkSelfPermission(it) == android.content.pm.PackageManager.PERMISSION_GRANTED
                }
    }
}
