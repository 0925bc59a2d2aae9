/*
 * Holds one media_info row in memory. GetAllMediaInfoCallable fills it column by column. A few
 * extra properties expose existing fields under other names without adding columns.
 */
package media.info.db

/** A row of media_info (database nova_media_info): one download task, keyed by its task id. */
class MediaInfo(var taskId: Long, var downloadStartTime: Long, var sourceUrl: String) {
    var localUri: String? = null
    var visited: Int = 0
    /**
     * Defaults to "", and a row read back with a NULL name makes the reader throw.
     */
    var name: String = ""
    /**
     * Stored values come back rounded to float precision by GetAllMediaInfoCallable.
     */
    var duration: Double = 0.0
    var thumbnailUrl: String? = null
    var fromUrl: String? = null
    var totalSize: Long = 0L
    var isGroup: Boolean = false
    var isImg: Boolean = false
    var isAudioTag: Boolean = false
    var headerReferer: String? = null
    var headerUserAgent: String? = null
    /**
     * Persisted as a JSON string and parsed back by the reader.
     */
    var headerMap: HashMap<String, String>? = null
    var dataSource: String? = null
    var mimeType: String? = null
    /**
     * Also read and written through videoTaskId.
     */
    var parentTaskId: Long = 0L
    var mediaUri: String? = null
    var downloadCompleteCount: Int = 0
    var resumeTime: Long = 0L
    var targetSavePath: String? = null
    /**
     * Starts at 1 rather than 0 for a new object.
     */
    var fileType: Int = 1
    var fromChannel: String? = null
    var width: Int = 0
    var height: Int = 0
    var isM3u8: Boolean = false
    var extractorSource: String? = null
    var isSourceUrlRefreshed: Boolean = false
    var quality: String? = null
    var isDash: Boolean = false
    var audioUri: String? = null
    var isCached: Boolean = false
    var socialMediaProfileUrl: String? = null
    var socialMediaAvatarUrl: String? = null

    /** Not a column: the video task an audio row belongs to, kept in parentTaskId. */
    var videoTaskId: Long
        get() = parentTaskId
        set(value) { parentTaskId = value }

    /** The mime type column as written: never NULL. */
    val insertMimeType: String get() = mimeType ?: ""

    /**
     * m3u8 and isM3u8 would both get a JVM setter named setM3u8, so this one is renamed. dash does
     * the same for setDash.
     */
    var m3u8: Boolean
        get() = isM3u8
        @JvmName("setM3u8Value") set(value) { isM3u8 = value }
    var dash: Boolean
        get() = isDash
        @JvmName("setDashValue") set(value) { isDash = value }
    /**
     * Shares storage with isCached.
     */
    var cachedVideo: Boolean
        get() = isCached
        set(value) { isCached = value }

    /**
     * Prints only five fields, so two rows that differ elsewhere can print the same.
     */
    override fun toString(): String =
        "MediaInfo(taskId=$taskId, name=$name, sourceUrl=$sourceUrl, localUri=$localUri, fileType=$fileType)"
}
