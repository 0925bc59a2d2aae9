/*
 * Creates a download job for one media item, plus an optional companion audio job, then records
 * both in memory and in the media-info database. The saved file is named with a random dash-free
 * UUID and an extension taken from the source URL or, failing that, from the item. A single media
 * URL becomes a plain Aria download. Several URLs become an M3U8 VOD download whose TS URL
 * conversion and merging come from the item. A task id of -1 is logged as a failure; otherwise a
 * NovaTask joins NovaDownloader.allTaskList and MediaInfo rows are inserted, and
 * response(downloadItem) finally runs on the main dispatcher.
 */
package com.synerix.android.downloader

import app.base.EventAgent
import android.webkit.MimeTypeMap
import com.arialyy.aria.core.AriaConfig
import com.arialyy.aria.core.download.m3u8.M3U8VodOption
import com.synerix.android.downloader.bean.DownloadStatsBean
import com.synerix.android.downloader.db.MediaInfoDatabase
import com.synerix.android.downloader.db.task.NovaTask
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.util.UUID
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import m3u8.TsMergeHandler
import m3u8.TsUrlConverter
import media.info.db.MediaInfo
import download.DownloadItem
import support.CoroutineSupport
import app.downloader.DownloadEventTracker

/**
 * Exceptions raised inside the try are caught and reported rather than thrown to the caller; the
 * finally block still calls response.
 */
suspend fun insertDownloadTask(
    downloadItem: DownloadItem,
    rootDir: File,
    audioDownloadItem: DownloadItem?,
    statsBean: DownloadStatsBean
) {
    // This call sits before the try, so if it throws, the finally block never runs and
    // response(downloadItem) is not called.
    CoroutineSupport.ensureReady()
    // The value -1 means no task was created; the check after both branches compares against it.
    var taskId: Long = -1
    var audioTaskId: Long = -1
    // Stays empty unless createMergeAudioTask returns a result.
    var audioInfoUrl = ""
    // Becomes true for a single-URL item whose downloadType is 1, or for a multi-URL item with no
    // audio item; it is copied into both the NovaTask and the MediaInfo row.
    var cacheVideo = false
    try {
        // The !! throws when no context is set yet, and the catch turns that into a logged
        // failure.
        val context = NovaDownloader.applicationContext!!
        val dao = MediaInfoDatabase.getInstance(context).getMediaInfoDao()
        // Built once and applied to whichever Aria request is created below.
        val mHttpIntercept = NovaDownloader.injectHttpOption(
            downloadItem.fromUrl,
            downloadItem.headerReferer,
            downloadItem.headerUserAgent,
            downloadItem.headerMap
        )
        // This start time is shared by the video task, the audio task and both database rows.
        val createTime = System.currentTimeMillis()
        var extension = MimeTypeMap.getFileExtensionFromUrl(downloadItem.sourceUrl)
        //解析有些 mediaUrl 拿到的类型为m3u 处理一下 用download bean 的对应拓展名
        if (extension.isNullOrEmpty() || extension.equals("m3u", ignoreCase = true)) {
            // Example: a source ending in index.m3u yields "m3u", so the item's own fileExtension,
            // say mp4, is used instead.
            extension = downloadItem.fileExtension
        }
        // Dashes are removed from a fresh random UUID, so the name is 32 hex characters plus the
        // extension, for example "3f2a…9c.mp4".
        val pattern = Pattern.compile("-")
        val matcher = pattern.matcher(UUID.randomUUID().toString())
        val displayName = "${matcher.replaceAll("")}.$extension"

        val file = File(rootDir, displayName)

        // Read only for the debug log below.
        val isUseHead = AriaConfig.getInstance().getDConfig().isUseHeadRequest

        AppLogger.debug { "insertDownloadTask: file=$file, extension=$extension, useHeadRequest=$isUseHead" }
        //单链接直接下载
        if (downloadItem.mediaUrlList.size == 1) {
            // The lone entry of mediaUrlList is downloaded here, not sourceUrl.
            val downloadUrl = downloadItem.mediaUrlList[0]
            if (downloadItem.downloadType == 1) {
                cacheVideo = true
            }
            // Any null along the builder chain falls back to -1, which is handled below as a
            // failed insert.
            taskId = NovaDownloader.invokeAriaDownload()
                ?.load(downloadUrl)
                ?.option(mHttpIntercept)
                ?.setFilePath(file.absolutePath)
                ?.create() ?: -1L
            //同时插入mergeTask
            val insertResult = NovaDownloader.createMergeAudioTask(audioDownloadItem, rootDir)
            // createMergeAudioTask is called even when audioDownloadItem is null; a null result
            // leaves audioTaskId at -1, so no audio task is attached later.
            if (insertResult != null) {
                audioTaskId = insertResult.audioTaskId
                audioInfoUrl = insertResult.sourceUrl
            }
            AppLogger.debug {
                "insertDownloadTask: taskId=$taskId, audioTaskId=$audioTaskId, url=${downloadItem.sourceUrl}, file=$file"
            }
        } else {
            //多链接下载
            val vodOption = M3U8VodOption().apply {
                setUseDefConvert(false)
                setVodTsUrlConvert(TsUrlConverter(downloadItem))
                // The size is passed on only when it is positive; zero or a negative size leaves
                // it unset.
                if (downloadItem.totalSize > 0) {
                    setFileSize(downloadItem.totalSize)
                }
                setMergeHandler(TsMergeHandler(downloadItem))
                // With no separate audio item, failed TS segments are ignored and the result
                // counts as cached video; with an audio item, only an analytics event is logged.
                if (audioDownloadItem == null) {
                    ignoreFailureTs()
                    cacheVideo = true
                } else {
                    EventAgent.logEvent("play_caching_m3u8_dash_type")
                }
            }
            // The same -1 fallback as the single-URL path applies here.
            taskId = NovaDownloader.invokeAriaDownload()
                ?.load(downloadItem.sourceUrl)
                ?.setFilePath(file.absolutePath)
                ?.option(mHttpIntercept)
                ?.m3u8VodOption(vodOption)
                ?.create() ?: -1L
            val audioMergeResult = NovaDownloader.createMergeAudioTask(audioDownloadItem, rootDir)
            if (audioMergeResult != null) {
                audioTaskId = audioMergeResult.audioTaskId
                audioInfoUrl = audioMergeResult.sourceUrl
            }
            AppLogger.debug {
                "insertDownloadTask: m3u8 taskId=$taskId, audioTaskId=$audioTaskId, url=${downloadItem.sourceUrl}"
            }
        }
        //说明添加任务不成功 可视为下载失败
        if (taskId == -1L) {
            //taskId 获取失败 说明生成任务失败了
            AppLogger.debug { "insertDownloadTask: taskId == -1L" }
            // The fixed reason "taskId == -1L" is reported, and nothing is added to the task list
            // or the database.
            DownloadEventTracker.logDownloadFailure(
                downloadItem.staticQuality,
                downloadItem.fromUrl,
                downloadItem.dataSource,
                "taskId == -1L",
                statsBean
            )
        } else {
            DownloadEventTracker.reportDownloadStart(downloadItem.fromUrl, downloadItem.dataSource)
            // Uses the first media URL; if mediaUrlList is empty, this index throws and the catch
            // reports the failure.
            DownloadEventTracker.logGoogleVideoStart(downloadItem.fromUrl, downloadItem.mediaUrlList[0])
            // Builds the in-memory task from the item, the stats context and the cacheVideo flag;
            // targetSavePath starts as null.
            val task = NovaTask().apply {
                this.taskId = taskId
                this.mediaUrlList = downloadItem.mediaUrlList.toMutableList()
                this.sourceUrl = downloadItem.sourceUrl
                this.fromUrl = downloadItem.fromUrl
                this.duration = downloadItem.duration
                this.thumbnailUrl = downloadItem.thumbnailUrl ?: ""
                this.downloadStartTime = createTime
                this.totalSize = downloadItem.totalSize
                // The file type is derived from downloadType, the generated display name and the
                // MIME type; the audio task below uses the fixed value 3 instead.
                this.fileType = NovaDownloader.getFileType(
                    downloadItem.downloadType, displayName, downloadItem.mimeType
                )
                this.name = downloadItem.name
                this.headerUserAgent = downloadItem.headerUserAgent
                this.headerReferer = downloadItem.headerReferer
                this.headerMap = downloadItem.headerMap
                this.dataSource = downloadItem.dataSource
                this.mimeType = downloadItem.mimeType
                this.targetSavePath = null
                this.staticQuality = downloadItem.staticQuality
                this.fromChannel = statsBean.fromChannel
                this.linkType = statsBean.linkType
                this.downloadDirectly = statsBean.isDirected
                this.mode = statsBean.mode
                this.fromClick = statsBean.isFromClick
                this.linkChannel = statsBean.linkChannel
                this.encryptKey = downloadItem.encryptKey
                this.encryptionIV = downloadItem.encryptionIV
                this.width = downloadItem.width
                this.height = downloadItem.height
                this.m3u8 = downloadItem.m3u8
                this.dash = downloadItem.dash
                this.extractorSource = downloadItem.extractorSource
                this.quality = downloadItem.quality
                this.cachedVideo = cacheVideo
                this.socialMediaAvatarUrl = downloadItem.socialMediaAvatarUrl
                this.socialMediaProfileUrl = downloadItem.socialMediaProfileUrl
            }
            // An audio task is attached only when an audio id was obtained and an audio item was
            // given.
            if (audioTaskId != -1L && audioDownloadItem != null) {
                val audioTask = NovaTask().apply {
                    this.taskId = audioTaskId
                    this.mediaUrlList = audioDownloadItem.mediaUrlList.toMutableList()
                    // The audio task keeps the sourceUrl returned by createMergeAudioTask, not the
                    // audio item's own sourceUrl.
                    this.sourceUrl = audioInfoUrl
                    this.fromUrl = audioDownloadItem.fromUrl
                    this.duration = audioDownloadItem.duration
                    this.thumbnailUrl = audioDownloadItem.thumbnailUrl ?: ""
                    this.downloadStartTime = createTime
                    this.totalSize = audioDownloadItem.totalSize
                    this.fileType = 3
                    this.name = audioDownloadItem.name
                    this.headerUserAgent = audioDownloadItem.headerUserAgent
                    this.headerReferer = audioDownloadItem.headerReferer
                    this.headerMap = audioDownloadItem.headerMap
                    this.dataSource = audioDownloadItem.dataSource
                    this.mimeType = audioDownloadItem.mimeType
                    this.fromChannel = statsBean.fromChannel
                    this.linkType = statsBean.linkType
                    this.downloadDirectly = statsBean.isDirected
                    this.mode = statsBean.mode
                    this.fromClick = statsBean.isFromClick
                    this.linkChannel = statsBean.linkChannel
                    this.encryptKey = audioDownloadItem.encryptKey
                    this.encryptionIV = audioDownloadItem.encryptionIV
                    this.width = audioDownloadItem.width
                    this.height = audioDownloadItem.height
                    this.m3u8 = audioDownloadItem.m3u8
                    this.dash = audioDownloadItem.dash
                    this.extractorSource = audioDownloadItem.extractorSource
                    this.quality = audioDownloadItem.quality
                    // The avatar and profile URLs come from the video item, not from the audio
                    // item.
                    this.socialMediaAvatarUrl = downloadItem.socialMediaAvatarUrl
                    this.socialMediaProfileUrl = downloadItem.socialMediaProfileUrl
                }
                task.audioTask = audioTask
            }
            // The task is added to the shared list before any database insert, so a failing insert
            // leaves it in memory while the catch still reports a failure.
            NovaDownloader.allTaskList.add(task)
            // Only LINK_PAGE tasks signal socialTaskUpdateChannel; trySend does not suspend, and
            // its result is ignored.
            if (statsBean.fromChannel == "LINK_PAGE") {
                NovaDownloader.socialTaskUpdateChannel.trySend(true)
            }
            // The database row is keyed by the Aria task id and shares createTime with the
            // in-memory task.
            val record = MediaInfo(taskId, createTime, downloadItem.sourceUrl)
            record.fromUrl = downloadItem.fromUrl
            record.name = downloadItem.name
            record.thumbnailUrl = downloadItem.thumbnailUrl
            record.duration = downloadItem.duration
            record.totalSize = downloadItem.totalSize
            record.headerReferer = downloadItem.headerReferer
            record.headerUserAgent = downloadItem.headerUserAgent
            record.headerMap = downloadItem.headerMap
            record.dataSource = downloadItem.dataSource
            record.mimeType = downloadItem.mimeType
            // Computed from the same inputs as task.fileType, so the row and the task agree.
            record.fileType = NovaDownloader.getFileType(
                downloadItem.downloadType, displayName, downloadItem.mimeType
            )
            record.targetSavePath = null
            record.width = downloadItem.width
            record.height = downloadItem.height
            record.m3u8 = downloadItem.m3u8
            record.dash = downloadItem.dash
            record.extractorSource = downloadItem.extractorSource
            record.quality = downloadItem.quality
            record.cachedVideo = cacheVideo
            record.socialMediaAvatarUrl = downloadItem.socialMediaAvatarUrl
            record.socialMediaProfileUrl = downloadItem.socialMediaProfileUrl
            AppLogger.debug { "insertDownloadTask: insert $record" }
            dao.insert(record)
            // task.audioTask is set only when audioDownloadItem is non-null, which makes the !!
            // below hold.
            if (task.audioTask != null) {
                val audioTaskRecord =
                    MediaInfo(audioTaskId, createTime, audioDownloadItem!!.sourceUrl)
                audioTaskRecord.fromChannel = statsBean.fromChannel
                // Links the audio row back to its video task id.
                audioTaskRecord.videoTaskId = taskId
                audioTaskRecord.fromUrl = audioDownloadItem.fromUrl
                audioTaskRecord.name = audioDownloadItem.name
                audioTaskRecord.thumbnailUrl = audioDownloadItem.thumbnailUrl
                audioTaskRecord.duration = audioDownloadItem.duration
                audioTaskRecord.totalSize = audioDownloadItem.totalSize
                audioTaskRecord.headerReferer = audioDownloadItem.headerReferer
                audioTaskRecord.headerUserAgent = audioDownloadItem.headerUserAgent
                audioTaskRecord.headerMap = audioDownloadItem.headerMap
                audioTaskRecord.dataSource = audioDownloadItem.dataSource
                audioTaskRecord.fileType = 3
                audioTaskRecord.mimeType = audioDownloadItem.mimeType
                audioTaskRecord.width = audioDownloadItem.width
                audioTaskRecord.height = audioDownloadItem.height
                audioTaskRecord.m3u8 = audioDownloadItem.m3u8
                audioTaskRecord.dash = audioDownloadItem.dash
                audioTaskRecord.extractorSource = audioDownloadItem.extractorSource
                audioTaskRecord.quality = audioDownloadItem.quality
                audioTaskRecord.socialMediaAvatarUrl = downloadItem.socialMediaAvatarUrl
                audioTaskRecord.socialMediaProfileUrl = downloadItem.socialMediaProfileUrl
                AppLogger.debug { "insertDownloadTask: insert audio $audioTaskRecord" }
                dao.insert(audioTaskRecord)
            }
        }
    } catch (e: Exception) {
        // Every Exception ends up here, whether from the Aria calls, the list index or the
        // database inserts.
        AppLogger.debug { "insertDownloadTask: exception $e" }
        //无法创建下载任务
        var message = e.message
        // The message is cut to its first 30 characters; a 45-character message keeps characters 0
        // to 29, and a null message is reported as the text "null".
        if (message != null && message.length > 30) {
            message = message.substring(0, 30)
        }
        DownloadEventTracker.logDownloadFailure(
            downloadItem.staticQuality,
            downloadItem.fromUrl,
            downloadItem.dataSource,
            "download exception e=$message",
            statsBean
        )
        // The full exception and the source URL go to Crashlytics, unlike the shortened message
        // sent to the tracker.
        FirebaseCrashlytics.getInstance().setCustomKey("url", downloadItem.sourceUrl)
        FirebaseCrashlytics.getInstance().recordException(e)
    } finally {
        // Runs after success, after a -1 task id and after a caught exception; Main.immediate
        // skips redispatching when the code is already on the main thread.
        withContext(Dispatchers.Main.immediate) {
            response(downloadItem)
        }
    }
}
