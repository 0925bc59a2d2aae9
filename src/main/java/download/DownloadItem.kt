/*
 * A mutable holder for one media item's data: page and media URLs, request headers, type, size,
 * dimensions, display state, and an optional paired audio item. Most members after the plain
 * fields are aliases whose getters and setters read and write one of those fields, so a write
 * through any alias changes every alias of that field. The only derived values are videoDuration,
 * a Float view of duration, and sortKey.
 */
package download

/**
 * One media found on a page (a file, an HLS playlist, an audio track), as the parsers fill it and
 * the result sheets show it; NovaDownloader.download takes a list of them. Several generations of
 * the screens read the same fields under other names, which are kept as aliases.
 */
class DownloadItem(var sourceUrl: String = "") {
    /**
     * Kotlin callers set it through setId below, because the property's own setter is private.
     */
    var id: String? = null
        private set
    var name: String = ""
    var fromUrl: String? = null
    var mediaUrlList: MutableList<String> = ArrayList()
    var mimeType: String = ""
    var fileExtension: String = "mp4"

    /** 1 video, 2 image, 3 audio, 4 other file. */
    var downloadType: Int = 1
    var totalSize: Long = 0L
    var duration: Double = 0.0
    var width: Int = 0
    var height: Int = 0
    var thumbnailUrl: String? = null
    var headerReferer: String? = null
    var headerUserAgent: String? = null
    var headerMap: HashMap<String, String>? = null
    var dataSource: String? = null
    var staticQuality: String? = null
    var quality: String? = null
    var encryptKey: String? = null
    var encryptionIV: String? = null
    var m3u8: Boolean = false
    var dash: Boolean = false
    var extractorSource: String? = null
    var socialMediaAvatarUrl: String? = null
    var socialMediaProfileUrl: String? = null
    var isSelected: Boolean = false
    var isAutoSelected: Boolean = false
    var priority: Int = 0
    var site: String? = null
    var extraInfo: String? = null
    var extra1: String? = null
    var configName: String? = null
    var displayType: Int = 0
    var dialogStyle: Int = 0
    var key: String? = null
    var sourceType: Int = 0
    var from: String? = null
    var resultValue: String? = null
    /**
     * Set when the item is constructed; startTime stays 0 until it is assigned.
     */
    var createTime: Long = System.currentTimeMillis()
    var startTime: Long = 0L
    var taskId: Long = -1L

    /** The separate audio track that goes with this video (merged after both are downloaded). */
    var audioTrack: DownloadItem? = null

    /**
     * Renamed on the JVM because the private setter of id already has the signature setId(String).
     * Java callers use setItemId.
     */
    @JvmName("setItemId")
    fun setId(id: String?) {
        this.id = id
    }

    var url: String
        get() = sourceUrl
        set(value) { sourceUrl = value }
    var originUrl: String
        get() = sourceUrl
        set(value) { sourceUrl = value }
    /**
     * This setter copies the list. urlList and downloadUrls instead store the caller's list, so
     * later changes to that list show in mediaUrlList.
     */
    var urls: List<String>
        get() = mediaUrlList
        set(value) { mediaUrlList = value.toMutableList() }
    var urlList: MutableList<String>
        get() = mediaUrlList
        set(value) { mediaUrlList = value }
    /**
     * Read-only, but it returns the live list, so adding to it changes mediaUrlList.
     */
    val webUrls: MutableList<String> get() = mediaUrlList
    var downloadUrls: MutableList<String>
        get() = mediaUrlList
        set(value) { mediaUrlList = value }
    var pageUrl: String?
        get() = fromUrl
        set(value) { fromUrl = value }
    var sourcePageUrl: String?
        get() = fromUrl
        set(value) { fromUrl = value }
    /**
     * The Float conversion rounds, so a value read and written back can differ slightly from the
     * Double in duration.
     */
    var videoDuration: Float
        get() = duration.toFloat()
        set(value) { duration = value.toDouble() }
    var referer: String?
        get() = headerReferer
        set(value) { headerReferer = value }
    var fileName: String
        get() = name
        set(value) { name = value }
    var mediaName: String
        get() = name
        set(value) { name = value }
    var title: String
        get() = name
        set(value) { name = value }
    var type: Int
        get() = downloadType
        set(value) { downloadType = value }
    var fileType: Int
        get() = downloadType
        set(value) { downloadType = value }
    var mediaType: Int
        get() = downloadType
        set(value) { downloadType = value }
    var selected: Boolean
        get() = isSelected
        /**
         * isSelected already compiles to setSelected(boolean), so this setter is renamed
         * setSelectedValue for Java callers.
         */
        @JvmName("setSelectedValue") set(value) { isSelected = value }
    var headers: HashMap<String, String>?
        get() = headerMap
        set(value) { headerMap = value }
    var extraHeaders: HashMap<String, String>?
        get() = headerMap
        set(value) { headerMap = value }
    var thumbnail: String?
        get() = thumbnailUrl
        set(value) { thumbnailUrl = value }
    var thumb: String?
        get() = thumbnailUrl
        set(value) { thumbnailUrl = value }
    var poster: String?
        get() = thumbnailUrl
        set(value) { thumbnailUrl = value }
    var extractor: String?
        get() = extractorSource
        set(value) { extractorSource = value }
    var extractorName: String?
        get() = extractorSource
        set(value) { extractorSource = value }
    var parser: String?
        get() = extractorSource
        set(value) { extractorSource = value }
    var size: Long
        get() = totalSize
        set(value) { totalSize = value }
    var fileSize: Long
        get() = totalSize
        set(value) { totalSize = value }
    var label: String?
        get() = quality
        set(value) { quality = value }
    var debugInfo: String?
        get() = dataSource
        set(value) { dataSource = value }
    var parseInfo: String?
        get() = dataSource
        set(value) { dataSource = value }
    var source: String?
        get() = configName
        set(value) { configName = value }
    var fromType: String?
        get() = configName
        set(value) { configName = value }
    var adapterName: String?
        get() = configName
        set(value) { configName = value }
    var sourceTag: String?
        get() = configName
        set(value) { configName = value }
    var dialogAdapter: String?
        get() = configName
        set(value) { configName = value }
    /**
     * pairedItem and audioItem both reach audioTrack, which is a full DownloadItem with its own
     * fields.
     */
    var pairedItem: DownloadItem?
        get() = audioTrack
        set(value) { audioTrack = value }
    var audioItem: DownloadItem?
        get() = audioTrack
        set(value) { audioTrack = value }
    var format: String
        get() = fileExtension
        set(value) { fileExtension = value }
    /** The parse factory's extra: the thumbnail the page gives (FbJsBridge passes its thumb). */
    var extra: String?
        get() = thumbnailUrl
        set(value) { thumbnailUrl = value }
    var taskKey: String?
        get() = key
        set(value) { key = value }

    fun updateFileName(fileName: String) {
        name = fileName
    }

    /** Larger first in the result lists: size, then resolution. */
    val sortKey: Long get() = if (totalSize > 0) totalSize else width.toLong() * height

    /**
     * Lists the URL count, not the URLs, and no headers.
     */
    override fun toString(): String =
        "DownloadItem(sourceUrl=$sourceUrl, name=$name, type=$downloadType, size=$totalSize, urls=${mediaUrlList.size})"
}
