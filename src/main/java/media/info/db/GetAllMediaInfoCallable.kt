/*
 * Loads every media_info row into MediaInfo objects. Column positions are looked up by name, so
 * the order of the table's columns does not matter. An empty table gives an empty list.
 */
package media.info.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.downloader.JsonUtils

/** Reads every media_info row, with the same column mapping as MediaInfoByTaskIdQuery. */
class GetAllMediaInfoCallable : (SQLiteConnection) -> List<MediaInfo> {
    override fun invoke(connection: SQLiteConnection): List<MediaInfo> {
        val stmt = connection.prepare("SELECT * FROM media_info")
        try {
            val result = ArrayList<MediaInfo>()
            while (stmt.step()) {
                // These helpers look up the column index again for each field of each row. A
                // missing column throws from getColumnIndexOrThrow.
                fun long(name: String) = stmt.getLong(getColumnIndexOrThrow(stmt, name))
                // Any nonzero stored value counts as true, so 2 reads as true.
                fun bool(name: String) = long(name).toInt() != 0
                // A SQL NULL becomes a Kotlin null instead of being read as text.
                fun text(name: String) =
                    getColumnIndexOrThrow(stmt, name).let { if (stmt.isNull(it)) null else stmt.getText(it) }
                // sourceUrl and name must not be NULL. The assertion throws on such a row and
                // stops the whole read.
                result += MediaInfo(long("taskId"), long("downloadStartTime"), text("sourceUrl")!!).apply {
                    localUri = text("localUri"); visited = long("visited").toInt(); name = text("name")!!
                    // Goes through Float, so the value is rounded to float precision: a stored 0.1
                    // comes back as 0.10000000149011612.
                    duration = stmt.getDouble(getColumnIndexOrThrow(stmt, "duration")).toFloat().toDouble()
                    thumbnailUrl = text("thumbnailUrl"); fromUrl = text("fromUrl"); totalSize = long("totalSize")
                    isGroup = bool("isGroup"); isImg = bool("isImg"); isAudioTag = bool("isAudioTag")
                    headerReferer = text("headerReferer"); headerUserAgent = text("headerUserAgent")
                    // The map is stored as JSON text and parsed back by JsonUtils.parseStringMap.
                    headerMap = JsonUtils.parseStringMap(text("headerMap"))
                    dataSource = text("dataSource"); mimeType = text("mimeType"); parentTaskId = long("parentTaskId")
                    mediaUri = text("mediaUri"); downloadCompleteCount = long("downloadCompleteCount").toInt()
                    resumeTime = long("resumeTime"); targetSavePath = text("targetSavePath")
                    fileType = long("fileType").toInt(); fromChannel = text("fromChannel")
                    width = long("width").toInt(); height = long("height").toInt(); isM3u8 = bool("isM3u8")
                    extractorSource = text("extractorSource"); isSourceUrlRefreshed = bool("isSourceUrlRefreshed")
                    quality = text("quality"); isDash = bool("isDash"); audioUri = text("audioUri")
                    isCached = bool("isCached"); socialMediaProfileUrl = text("socialMediaProfileUrl")
                    socialMediaAvatarUrl = text("socialMediaAvatarUrl")
                }
            }
            return result
        } finally {
            // Closes the statement on both the normal path and the exception path.
            stmt.close()
        }
    }
}
