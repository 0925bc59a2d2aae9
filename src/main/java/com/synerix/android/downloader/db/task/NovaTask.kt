/*
 * Holds one download task as a serializable object: fields describing the media and its request,
 * plus mutable progress and merge state. The flags isComplete, isFail and isRunning read only
 * mergeStatus, so moving that one field between MergeStatus states is what changes them. Pairs
 * such as urlValid and isUrlValid are two names for the same stored field. retryTask hands the
 * task to NovaDownloader, and shareTask turns localUri into a Uri it can share and opens the
 * system chooser.
 */
package com.synerix.android.downloader.db.task

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.synerix.android.downloader.NovaDownloader
import media.info.db.MergeStatus
import java.io.File

/**
 * One download task of the engine: the fields mirror the media_info row (media.info.db.MediaInfo),
 * plus the run-time state that NovaDownloader keeps while the task runs.
 */
class NovaTask : java.io.Serializable {
    /**
     * Stays -1 until an id is assigned; audioTaskId also reports -1 when no audio task is
     * attached.
     */
    var taskId: Long = -1L
    var mediaUrlList: MutableList<String> = ArrayList()
    var sourceUrl: String = ""
    var fromUrl: String? = null
    var duration: Double = 0.0
    var thumbnailUrl: String = ""
    var downloadStartTime: Long = 0L
    var totalSize: Long = 0L

    /** 1 video, 2 image, 3 music, 4 other file. */
    var fileType: Int = 1
    var name: String = ""
    var headerUserAgent: String? = null
    var headerReferer: String? = null
    var headerMap: HashMap<String, String>? = null
    var dataSource: String? = null
    var mimeType: String? = null
    var targetSavePath: String? = null
    var staticQuality: String? = null
    var fromChannel: String? = null
    var linkType: String? = null
    var downloadDirectly: Boolean = false
    var mode: String? = null
    var fromClick: Boolean = false
    var linkChannel: String? = null
    var encryptKey: String? = null
    var encryptionIV: String? = null
    var width: Int = 0
    var height: Int = 0
    var m3u8: Boolean = false
    var dash: Boolean = false
    var extractorSource: String? = null
    var quality: String? = null
    var cachedVideo: Boolean = false
    var socialMediaAvatarUrl: String? = null
    var socialMediaProfileUrl: String? = null
    /**
     * A separate task for an audio track; only its taskId is read here, through audioTaskId.
     */
    var audioTask: NovaTask? = null
    var isRetry: Boolean = false
    var localUri: String? = null
    var audioUri: String? = null
    var mediaUri: String? = null
    var visited: Int = 0
    var downloadCompleteCount: Int = 0
    var parentTaskId: Long = 0L
    var isSelected: Boolean = false
    var showCheckBox: Boolean = false

    /** Aria's task state (IEntity.STATE_*). */
    var status: Int = 0
    /**
     * Starts at STATE_WAIT, which counts as neither complete, failed nor running.
     */
    var mergeStatus: MergeStatus = MergeStatus.STATE_WAIT
    var progress: Int = 0
    var speed: Long = 0L
    var currentSize: Long = 0L
    var mergeProgress: Int = 0
    var mergeSpeed: Long = 0L
    var mergeBytesSoFar: Long = 0L
    var mergeTotalSize: Long = 0L
    var failCount: Int = 0
    var isInMaxSpeed: Boolean = false

    var isUrlValid: Boolean = true
    var isUrlExpired: Boolean = false
    var isSourceUrlRefreshed: Boolean = false

    /**
     * Kotlin would give both this property and isUrlValid a setter named setUrlValid, so the JVM
     * name is changed to avoid the clash; the two properties below follow the same rule.
     */
    var urlValid: Boolean
        get() = isUrlValid
        @JvmName("setUrlValidValue") set(value) { isUrlValid = value }
    var urlExpired: Boolean
        get() = isUrlExpired
        @JvmName("setUrlExpiredValue") set(value) { isUrlExpired = value }
    var sourceUrlRefreshed: Boolean
        get() = isSourceUrlRefreshed
        @JvmName("setSourceUrlRefreshedValue") set(value) { isSourceUrlRefreshed = value }

    val isM3u8: Boolean get() = m3u8
    /** The name the player and lists show. */
    val displayName: String get() = name
    val isDash: Boolean get() = dash
    val isDownloadDirectly: Boolean get() = downloadDirectly
    val isFromClick: Boolean get() = fromClick
    val isCacheType: Boolean get() = cachedVideo
    val audioTaskId: Long get() = audioTask?.taskId ?: -1L

    val isComplete: Boolean get() = mergeStatus == MergeStatus.ALL_COMPLETE
    val isFail: Boolean get() = mergeStatus == MergeStatus.STATE_FAIL
    /**
     * A task in STATE_PRE or MERGING also counts as running, so it is not yet complete and canPlay
     * depends on currentSize.
     */
    val isRunning: Boolean
        get() = mergeStatus == MergeStatus.STATE_RUNNING || mergeStatus == MergeStatus.STATE_PRE ||
            mergeStatus == MergeStatus.MERGING

    /** A video that is still downloading plays from its temp file once a part is written. */
    fun canPlay(): Boolean = isComplete || (fileType == 1 && !isFail && currentSize > 0)

    /** Set when the task ran again after a failure; its success is reported once. */
    fun reportRetrySuccessEvent() {
        // The flag is cleared before logging, so a second call logs nothing.
        if (isRetry) {
            isRetry = false
            android.util.Log.i("NovaTask", "retry success: $sourceUrl")
        }
    }

    /** Runs this failed task again (the result screen's retry). */
    fun retryTask() = NovaDownloader.retry(this)

    /** Shares the downloaded file (an image for fileType 2, else a video) through the chooser. */
    fun shareTask(context: Context) {
        // A null or blank localUri ends the share without any message.
        val path = localUri?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) } ?: return
        // A content Uri is passed on unchanged. A plain path such as /storage/a.mp4 parses with no
        // scheme, so it goes through the FileProvider. A throw there, or a Uri with no path, also
        // ends the share.
        val uri = if (path.scheme == "content") path else runCatching {
            FileProvider.getUriForFile(context, context.packageName + ".fileProvider", File(path.path ?: return))
        }.getOrNull() ?: return
        val send = Intent(Intent.ACTION_SEND).setType(if (fileType == 2) "image/*" else "video/*")
            .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The read grant added to the intent lets the chosen app open the Uri; the chooser is
        // shown with no title.
        context.startActivity(Intent.createChooser(send, null))
    }

    /**
     * Lists only the id, name, merge state, progress and source url, leaving headers and keys out.
     */
    override fun toString(): String =
        "NovaTask(taskId=$taskId, name=$name, mergeStatus=$mergeStatus, progress=$progress, sourceUrl=$sourceUrl)"
}
