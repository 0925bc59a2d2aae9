/*
 * Defines the media_info data access for inserting, deleting and looking up rows.
 */
package media.info.db

/** The media_info DAO. */
interface MediaInfoRepository {
    fun insert(entity: MediaInfo)

    fun delete(taskId: Long)

    fun getById(taskId: Long): MediaInfo?

    val all: List<MediaInfo>

    /**
     * Delegates to getById, so implementers only supply the lookup; a missing task gives null.
     */
    fun getMediaInfo(taskId: Long): MediaInfo? = getById(taskId)
}
