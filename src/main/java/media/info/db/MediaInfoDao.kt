/*
 * Implements MediaInfoRepository over a Room database and stores MediaInfo rows in the media_info
 * table. Each public method wraps its SQL work in a function of SQLiteConnection and hands it to
 * performBlocking with the database, so the work runs on a connection the database supplies.
 * Inserts go through the nested insert adapter, which binds every MediaInfo property to one INSERT
 * OR REPLACE statement. Reads go through MediaInfoByTaskIdQuery and GetAllMediaInfoCallable, and
 * their results are cast to the declared return types.
 */
package media.info.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.downloader.JsonUtils

/**
 * Reads call performBlocking with true, false and writes call it with false, true. New methods should
 * keep that pairing.
 */
class MediaInfoDao(val __db: RoomDatabase) : MediaInfoRepository {
    /**
     * One adapter instance is created with the DAO and reused by every insert call.
     */
    val __insertAdapterOfMediaInfo: MediaInfoInsertAdapter = MediaInfoInsertAdapter()

    /**
     * Turns a MediaInfo into bound parameters for the statement built from createQuery; the bind
     * positions and the column list must stay in the same order.
     */
    public class MediaInfoInsertAdapter : EntityInsertAdapter<MediaInfo>() {
        // With INSERT OR REPLACE, a new row that hits a uniqueness or primary-key conflict
        // replaces the existing row instead of making the insert fail. The 36 columns and 36
        // placeholders pair up by position.
        public override fun createQuery(): String =
            "INSERT OR REPLACE INTO `media_info` (`taskId`,`sourceUrl`,`downloadStartTime`,`localUri`,`visited`,`name`,`duration`,`thumbnailUrl`,`fromUrl`,`totalSize`,`isGroup`,`isImg`,`isAudioTag`,`headerReferer`,`headerUserAgent`,`headerMap`,`dataSource`,`mimeType`,`parentTaskId`,`mediaUri`,`downloadCompleteCount`,`resumeTime`,`targetSavePath`,`fileType`,`fromChannel`,`width`,`height`,`isM3u8`,`extractorSource`,`isSourceUrlRefreshed`,`quality`,`isDash`,`audioUri`,`isCached`,`socialMediaProfileUrl`,`socialMediaAvatarUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Parameter indexes are 1-based and follow createQuery's column list, so index 18 is
        // mimeType; a new column needs a new placeholder, a bind here at the matching index and a
        // read in MediaInfoByTaskIdQuery.
        public override fun bind(statement: SQLiteStatement, entity: MediaInfo) {
            statement.bindLong(1, entity.taskId)
            statement.bindText(2, entity.sourceUrl)
            statement.bindLong(3, entity.downloadStartTime)
            val _tmpLocalUri: String? = entity.localUri
            // Each nullable property is copied to a local before the null check so the smart cast
            // holds, and a null binds SQL NULL rather than text.
            if (_tmpLocalUri == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmpLocalUri)
            }
            // Int properties are widened to Long for bindLong; MediaInfoByTaskIdQuery narrows them
            // back with toInt.
            statement.bindLong(5, entity.visited.toLong())
            statement.bindText(6, entity.name)
            statement.bindDouble(7, entity.duration)
            val _tmpThumbnailUrl: String? = entity.thumbnailUrl
            if (_tmpThumbnailUrl == null) {
                statement.bindNull(8)
            } else {
                statement.bindText(8, _tmpThumbnailUrl)
            }
            val _tmpFromUrl: String? = entity.fromUrl
            if (_tmpFromUrl == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, _tmpFromUrl)
            }
            statement.bindLong(10, entity.totalSize)
            // Booleans are stored as 1 or 0, and the read side treats any nonzero value as true.
            val _tmp: Long = if (entity.isGroup) 1L else 0L
            statement.bindLong(11, _tmp)
            val _tmp_1: Long = if (entity.isImg) 1L else 0L
            statement.bindLong(12, _tmp_1)
            val _tmp_2: Long = if (entity.isAudioTag) 1L else 0L
            statement.bindLong(13, _tmp_2)
            val _tmpHeaderReferer: String? = entity.headerReferer
            if (_tmpHeaderReferer == null) {
                statement.bindNull(14)
            } else {
                statement.bindText(14, _tmpHeaderReferer)
            }
            val _tmpHeaderUserAgent: String? = entity.headerUserAgent
            if (_tmpHeaderUserAgent == null) {
                statement.bindNull(15)
            } else {
                statement.bindText(15, _tmpHeaderUserAgent)
            }
            val _tmpHeaderMapValue: HashMap<String, String>? = entity.headerMap
            // A null map stays SQL NULL; otherwise the map is stored as its Gson JSON text, so a
            // map holding one header becomes a one-entry JSON object.
            val _tmpHeaderMap: String? =
                if (_tmpHeaderMapValue == null) null else JsonUtils.gson.toJson(_tmpHeaderMapValue)
            if (_tmpHeaderMap == null) {
                statement.bindNull(16)
            } else {
                statement.bindText(16, _tmpHeaderMap)
            }
            val _tmpDataSource: String? = entity.dataSource
            if (_tmpDataSource == null) {
                statement.bindNull(17)
            } else {
                statement.bindText(17, _tmpDataSource)
            }
            // Column 18 is filled from insertMimeType, not from mimeType, which is the property
            // the read side sets.
            statement.bindText(18, entity.insertMimeType)
            statement.bindLong(19, entity.parentTaskId)
            val _tmpMediaUri: String? = entity.mediaUri
            if (_tmpMediaUri == null) {
                statement.bindNull(20)
            } else {
                statement.bindText(20, _tmpMediaUri)
            }
            statement.bindLong(21, entity.downloadCompleteCount.toLong())
            statement.bindLong(22, entity.resumeTime)
            val _tmpTargetSavePath: String? = entity.targetSavePath
            if (_tmpTargetSavePath == null) {
                statement.bindNull(23)
            } else {
                statement.bindText(23, _tmpTargetSavePath)
            }
            statement.bindLong(24, entity.fileType.toLong())
            val _tmpFromChannel: String? = entity.fromChannel
            if (_tmpFromChannel == null) {
                statement.bindNull(25)
            } else {
                statement.bindText(25, _tmpFromChannel)
            }
            statement.bindLong(26, entity.width.toLong())
            statement.bindLong(27, entity.height.toLong())
            val _tmp_3: Long = if (entity.isM3u8) 1L else 0L
            statement.bindLong(28, _tmp_3)
            val _tmpExtractorSource: String? = entity.extractorSource
            if (_tmpExtractorSource == null) {
                statement.bindNull(29)
            } else {
                statement.bindText(29, _tmpExtractorSource)
            }
            val _tmp_4: Long = if (entity.isSourceUrlRefreshed) 1L else 0L
            statement.bindLong(30, _tmp_4)
            val _tmpQuality: String? = entity.quality
            if (_tmpQuality == null) {
                statement.bindNull(31)
            } else {
                statement.bindText(31, _tmpQuality)
            }
            val _tmp_5: Long = if (entity.isDash) 1L else 0L
            statement.bindLong(32, _tmp_5)
            val _tmpAudioUri: String? = entity.audioUri
            if (_tmpAudioUri == null) {
                statement.bindNull(33)
            } else {
                statement.bindText(33, _tmpAudioUri)
            }
            val _tmp_6: Long = if (entity.isCached) 1L else 0L
            statement.bindLong(34, _tmp_6)
            val _tmpSocialMediaProfileUrl: String? = entity.socialMediaProfileUrl
            if (_tmpSocialMediaProfileUrl == null) {
                statement.bindNull(35)
            } else {
                statement.bindText(35, _tmpSocialMediaProfileUrl)
            }
            val _tmpSocialMediaAvatarUrl: String? = entity.socialMediaAvatarUrl
            if (_tmpSocialMediaAvatarUrl == null) {
                statement.bindNull(36)
            } else {
                statement.bindText(36, _tmpSocialMediaAvatarUrl)
            }
        }
    }

    /**
     * Runs DeleteMediaInfoAction for taskId as a write inside a transaction.
     */
    public override fun delete(taskId: Long) {
        val _action: Function1<SQLiteConnection, Unit> = DeleteMediaInfoAction(taskId)
        performBlocking(__db, false, true, _action)
    }

    public override fun insert(entity: MediaInfo) {
        // The lambda captures entity, and the shared adapter binds and executes the INSERT OR
        // REPLACE on the connection that performBlocking supplies.
        val __connection: Function1<SQLiteConnection, Unit> = { __insertAdapterOfMediaInfo.insert(it, entity) }
        performBlocking(__db, false, true, __connection)
    }

    /**
     * Returns null when no media_info row has this taskId, because MediaInfoByTaskIdQuery returns
     * null when its statement yields no row.
     */
    public override fun getById(taskId: Long): MediaInfo? {
        val _function: Function1<SQLiteConnection, MediaInfo?> = MediaInfoByTaskIdQuery(taskId, this)
        return performBlocking(
            __db,
            true,
            false,
            _function
        ) as MediaInfo?
    }

    /**
     * This is a getter, not a stored list: each read of all runs a fresh read-only query, so the
     * result reflects the table at that moment.
     */
    public override val all: List<MediaInfo>
        get() {
            val _function: Function1<SQLiteConnection, List<MediaInfo>> = GetAllMediaInfoCallable()
            return performBlocking(
                __db,
                true,
                false,
                _function
            ) as List<MediaInfo>
        }

}
