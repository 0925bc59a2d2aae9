/*
 * Loads at most one media_info row for taskId into a MediaInfo, or returns null when no row
 * matches. MediaInfoDao.getById builds this object and passes it to performBlocking, which calls
 * invoke with an open connection. invoke prepares the SELECT, binds taskId and looks up every
 * column index by name. It then steps once, copies each column into a new MediaInfo and closes the
 * statement in finally. The reads mirror the insert adapter in MediaInfoDao: nullable text columns
 * are checked with isNull, booleans come back from integers, and headerMap comes back from JSON
 * text.
 */
package media.info.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import app.downloader.JsonUtils

// Reads the media_info row for taskId, or null when there is none.
class MediaInfoByTaskIdQuery(
    val taskId: Long,
    dao: MediaInfoDao
) : (SQLiteConnection) -> MediaInfo? {
    /**
     * Runs on the connection that performBlocking hands over; the statement is prepared and closed
     * within this call, so nothing outlives it.
     */
    override fun invoke(connection: SQLiteConnection): MediaInfo? {
        // SELECT * returns all media_info columns and only those named below are read; taskId is
        // bound as a parameter, not concatenated into the SQL.
        val _stmt: SQLiteStatement = connection.prepare("SELECT * from media_info WHERE taskId=?")
        try {
            // Index 1 is the single ? placeholder; SQLite parameter indexes start at 1.
            _stmt.bindLong(1, taskId)
            // Indexes are looked up by name from the SELECT * result, so reordering the table's
            // columns does not break the reads below; a renamed or dropped column makes
            // getColumnIndexOrThrow throw before any row is read.
            val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
            val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
            val _columnIndexOfDownloadStartTime: Int =
                getColumnIndexOrThrow(_stmt, "downloadStartTime")
            val _columnIndexOfLocalUri: Int = getColumnIndexOrThrow(_stmt, "localUri")
            val _columnIndexOfVisited: Int = getColumnIndexOrThrow(_stmt, "visited")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
            val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
            val _columnIndexOfFromUrl: Int = getColumnIndexOrThrow(_stmt, "fromUrl")
            val _columnIndexOfTotalSize: Int = getColumnIndexOrThrow(_stmt, "totalSize")
            val _columnIndexOfIsGroup: Int = getColumnIndexOrThrow(_stmt, "isGroup")
            val _columnIndexOfIsImg: Int = getColumnIndexOrThrow(_stmt, "isImg")
            val _columnIndexOfIsAudioTag: Int = getColumnIndexOrThrow(_stmt, "isAudioTag")
            val _columnIndexOfHeaderReferer: Int = getColumnIndexOrThrow(_stmt, "headerReferer")
            val _columnIndexOfHeaderUserAgent: Int =
                getColumnIndexOrThrow(_stmt, "headerUserAgent")
            val _columnIndexOfHeaderMap: Int = getColumnIndexOrThrow(_stmt, "headerMap")
            val _columnIndexOfDataSource: Int = getColumnIndexOrThrow(_stmt, "dataSource")
            val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
            val _columnIndexOfParentTaskId: Int = getColumnIndexOrThrow(_stmt, "parentTaskId")
            val _columnIndexOfMediaUri: Int = getColumnIndexOrThrow(_stmt, "mediaUri")
            val _columnIndexOfDownloadCompleteCount: Int =
                getColumnIndexOrThrow(_stmt, "downloadCompleteCount")
            val _columnIndexOfResumeTime: Int = getColumnIndexOrThrow(_stmt, "resumeTime")
            val _columnIndexOfTargetSavePath: Int = getColumnIndexOrThrow(_stmt, "targetSavePath")
            val _columnIndexOfFileType: Int = getColumnIndexOrThrow(_stmt, "fileType")
            val _columnIndexOfFromChannel: Int = getColumnIndexOrThrow(_stmt, "fromChannel")
            val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
            val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
            val _columnIndexOfIsM3u8: Int = getColumnIndexOrThrow(_stmt, "isM3u8")
            val _columnIndexOfExtractorSource: Int =
                getColumnIndexOrThrow(_stmt, "extractorSource")
            val _columnIndexOfIsSourceUrlRefreshed: Int =
                getColumnIndexOrThrow(_stmt, "isSourceUrlRefreshed")
            val _columnIndexOfQuality: Int = getColumnIndexOrThrow(_stmt, "quality")
            val _columnIndexOfIsDash: Int = getColumnIndexOrThrow(_stmt, "isDash")
            val _columnIndexOfAudioUri: Int = getColumnIndexOrThrow(_stmt, "audioUri")
            val _columnIndexOfIsCached: Int = getColumnIndexOrThrow(_stmt, "isCached")
            val _columnIndexOfSocialMediaProfileUrl: Int =
                getColumnIndexOrThrow(_stmt, "socialMediaProfileUrl")
            val _columnIndexOfSocialMediaAvatarUrl: Int =
                getColumnIndexOrThrow(_stmt, "socialMediaAvatarUrl")
            // Assigned on exactly one branch below, so the val is definitely set before the
            // return.
            val _result: MediaInfo?
            if (_stmt.step()) {
                val _tmpTaskId: Long = _stmt.getLong(_columnIndexOfTaskId)
                // sourceUrl, name and the number and flag columns are read without an isNull
                // check, unlike the nullable text columns.
                val _tmpSourceUrl: String = _stmt.getText(_columnIndexOfSourceUrl)
                val _tmpDownloadStartTime: Long = _stmt.getLong(_columnIndexOfDownloadStartTime)
                // The constructor takes taskId, downloadStartTime and sourceUrl; every other
                // column is assigned to a property after construction.
                _result = MediaInfo(_tmpTaskId, _tmpDownloadStartTime, _tmpSourceUrl)
                val _tmpLocalUri: String?
                if (_stmt.isNull(_columnIndexOfLocalUri)) {
                    _tmpLocalUri = null
                } else {
                    _tmpLocalUri = _stmt.getText(_columnIndexOfLocalUri)
                }
                _result.localUri = _tmpLocalUri
                // Integer columns come back as Long and are narrowed with toInt, which keeps the
                // low 32 bits: a stored 4294967297 would read as 1.
                val _tmpVisited: Int = _stmt.getLong(_columnIndexOfVisited).toInt()
                _result.visited = _tmpVisited
                val _tmpName: String = _stmt.getText(_columnIndexOfName)
                _result.name = _tmpName
                // The value passes through Float before it is widened back to Double, so it
                // returns rounded to float precision: a stored 0.1 comes back as
                // 0.10000000149011612.
                val _tmpDuration: Float = _stmt.getDouble(_columnIndexOfDuration).toFloat()
                _result.duration = _tmpDuration.toDouble()
                val _tmpThumbnailUrl: String?
                if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
                    _tmpThumbnailUrl = null
                } else {
                    _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
                }
                _result.thumbnailUrl = _tmpThumbnailUrl
                val _tmpFromUrl: String?
                if (_stmt.isNull(_columnIndexOfFromUrl)) {
                    _tmpFromUrl = null
                } else {
                    _tmpFromUrl = _stmt.getText(_columnIndexOfFromUrl)
                }
                _result.fromUrl = _tmpFromUrl
                // totalSize, parentTaskId and resumeTime stay Long from column to property, so no
                // narrowing applies to them.
                val _tmpTotalSize: Long = _stmt.getLong(_columnIndexOfTotalSize)
                _result.totalSize = _tmpTotalSize
                val _tmpIsGroup: Boolean
                // Booleans are stored as integers and any nonzero value reads as true, so 1 and 2
                // both give true and only 0 gives false; the insert adapter writes only 1 or 0.
                _tmpIsGroup = _stmt.getLong(_columnIndexOfIsGroup).toInt() != 0
                _result.isGroup = _tmpIsGroup
                val _tmpIsImg: Boolean
                _tmpIsImg = _stmt.getLong(_columnIndexOfIsImg).toInt() != 0
                _result.isImg = _tmpIsImg
                val _tmpIsAudioTag: Boolean
                _tmpIsAudioTag = _stmt.getLong(_columnIndexOfIsAudioTag).toInt() != 0
                _result.isAudioTag = _tmpIsAudioTag
                val _tmpHeaderReferer: String?
                if (_stmt.isNull(_columnIndexOfHeaderReferer)) {
                    _tmpHeaderReferer = null
                } else {
                    _tmpHeaderReferer = _stmt.getText(_columnIndexOfHeaderReferer)
                }
                _result.headerReferer = _tmpHeaderReferer
                val _tmpHeaderUserAgent: String?
                if (_stmt.isNull(_columnIndexOfHeaderUserAgent)) {
                    _tmpHeaderUserAgent = null
                } else {
                    _tmpHeaderUserAgent = _stmt.getText(_columnIndexOfHeaderUserAgent)
                }
                _result.headerUserAgent = _tmpHeaderUserAgent
                val _tmpHeaderMap: HashMap<String, String>?
                val _tmp: String?
                if (_stmt.isNull(_columnIndexOfHeaderMap)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getText(_columnIndexOfHeaderMap)
                }
                // headerMap is stored as JSON text, written by the insert adapter with
                // JsonUtils.gson.toJson; the raw text, null included, is handed to
                // JsonUtils.parseStringMap to rebuild the map.
                _tmpHeaderMap = JsonUtils.parseStringMap(_tmp)
                _result.headerMap = _tmpHeaderMap
                val _tmpDataSource: String?
                if (_stmt.isNull(_columnIndexOfDataSource)) {
                    _tmpDataSource = null
                } else {
                    _tmpDataSource = _stmt.getText(_columnIndexOfDataSource)
                }
                _result.dataSource = _tmpDataSource
                val _tmpMimeType: String?
                if (_stmt.isNull(_columnIndexOfMimeType)) {
                    _tmpMimeType = null
                } else {
                    _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
                }
                // The insert adapter writes this column from insertMimeType, while this read sets
                // mimeType, so the two properties meet only through the stored value.
                _result.mimeType = _tmpMimeType
                val _tmpParentTaskId: Long = _stmt.getLong(_columnIndexOfParentTaskId)
                _result.parentTaskId = _tmpParentTaskId
                val _tmpMediaUri: String?
                if (_stmt.isNull(_columnIndexOfMediaUri)) {
                    _tmpMediaUri = null
                } else {
                    _tmpMediaUri = _stmt.getText(_columnIndexOfMediaUri)
                }
                _result.mediaUri = _tmpMediaUri
                val _tmpDownloadCompleteCount: Int =
                    _stmt.getLong(_columnIndexOfDownloadCompleteCount).toInt()
                _result.downloadCompleteCount = _tmpDownloadCompleteCount
                val _tmpResumeTime: Long = _stmt.getLong(_columnIndexOfResumeTime)
                _result.resumeTime = _tmpResumeTime
                val _tmpTargetSavePath: String?
                if (_stmt.isNull(_columnIndexOfTargetSavePath)) {
                    _tmpTargetSavePath = null
                } else {
                    _tmpTargetSavePath = _stmt.getText(_columnIndexOfTargetSavePath)
                }
                _result.targetSavePath = _tmpTargetSavePath
                // fileType, width and height are stored as integers and read back through the same
                // Long-to-Int narrowing.
                val _tmpFileType: Int = _stmt.getLong(_columnIndexOfFileType).toInt()
                _result.fileType = _tmpFileType
                val _tmpFromChannel: String?
                if (_stmt.isNull(_columnIndexOfFromChannel)) {
                    _tmpFromChannel = null
                } else {
                    _tmpFromChannel = _stmt.getText(_columnIndexOfFromChannel)
                }
                _result.fromChannel = _tmpFromChannel
                val _tmpWidth: Int = _stmt.getLong(_columnIndexOfWidth).toInt()
                _result.width = _tmpWidth
                val _tmpHeight: Int = _stmt.getLong(_columnIndexOfHeight).toInt()
                _result.height = _tmpHeight
                val _tmpIsM3u8: Boolean
                _tmpIsM3u8 = _stmt.getLong(_columnIndexOfIsM3u8).toInt() != 0
                _result.isM3u8 = _tmpIsM3u8
                val _tmpExtractorSource: String?
                if (_stmt.isNull(_columnIndexOfExtractorSource)) {
                    _tmpExtractorSource = null
                } else {
                    _tmpExtractorSource = _stmt.getText(_columnIndexOfExtractorSource)
                }
                _result.extractorSource = _tmpExtractorSource
                val _tmpIsSourceUrlRefreshed: Boolean
                _tmpIsSourceUrlRefreshed = _stmt.getLong(_columnIndexOfIsSourceUrlRefreshed)
                    .toInt() != 0
                _result.isSourceUrlRefreshed = _tmpIsSourceUrlRefreshed
                val _tmpQuality: String?
                if (_stmt.isNull(_columnIndexOfQuality)) {
                    _tmpQuality = null
                } else {
                    _tmpQuality = _stmt.getText(_columnIndexOfQuality)
                }
                _result.quality = _tmpQuality
                val _tmpIsDash: Boolean
                _tmpIsDash = _stmt.getLong(_columnIndexOfIsDash).toInt() != 0
                _result.isDash = _tmpIsDash
                val _tmpAudioUri: String?
                if (_stmt.isNull(_columnIndexOfAudioUri)) {
                    _tmpAudioUri = null
                } else {
                    _tmpAudioUri = _stmt.getText(_columnIndexOfAudioUri)
                }
                _result.audioUri = _tmpAudioUri
                val _tmpIsCached: Boolean
                _tmpIsCached = _stmt.getLong(_columnIndexOfIsCached).toInt() != 0
                _result.isCached = _tmpIsCached
                val _tmpSocialMediaProfileUrl: String?
                if (_stmt.isNull(_columnIndexOfSocialMediaProfileUrl)) {
                    _tmpSocialMediaProfileUrl = null
                } else {
                    _tmpSocialMediaProfileUrl = _stmt.getText(_columnIndexOfSocialMediaProfileUrl)
                }
                _result.socialMediaProfileUrl = _tmpSocialMediaProfileUrl
                val _tmpSocialMediaAvatarUrl: String?
                if (_stmt.isNull(_columnIndexOfSocialMediaAvatarUrl)) {
                    _tmpSocialMediaAvatarUrl = null
                } else {
                    _tmpSocialMediaAvatarUrl = _stmt.getText(_columnIndexOfSocialMediaAvatarUrl)
                }
                // This is the last column read; a new media_info column needs a matching read here
                // as well as a bind in MediaInfoDao.MediaInfoInsertAdapter.
                _result.socialMediaAvatarUrl = _tmpSocialMediaAvatarUrl
            } else {
                // No matching row, so getById passes this null on to its own caller.
                _result = null
            }
            return _result
        } finally {
            // Runs on every path, including when getColumnIndexOrThrow or a column read throws, so
            // the prepared statement is always released.
            _stmt.close()
        }
    }
}
