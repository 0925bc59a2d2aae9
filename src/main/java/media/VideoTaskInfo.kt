/*
 * Carries one video's playback details between screens as a Parcelable. Thirteen strings, four
 * flags, two longs and four ints are written and read back in a fixed order. The alias properties
 * have no storage of their own, so any name used to write a field changes every alias of that
 * field.
 */
package media

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * What the player is handed (Intent extra "media_info"): the video and its separate audio, the
 * task they come from, and where the media was found. Older screens set the same fields under
 * other names, kept as aliases.
 */
class VideoTaskInfo() : Parcelable {
    var title: String? = null
    /**
     * Parceled as its string form and parsed back with Uri.parse; null stays null.
     */
    var uri: Uri? = null
    var url: String? = null
    var audioUri: Uri? = null
    var audioUriString: String? = null
    /**
     * Shared by isOnline and isLive, so setting either one changes both.
     */
    var isRemote: Boolean = false
    var isCacheable: Boolean = false
    var isExternal: Boolean = false
    var isDownloading: Boolean = false
    var fromUrl: String? = null
    var sourceUrl: String? = null
    var dashUrl: String? = null
    var site: String? = null
    var source: String? = null
    var fromChannel: String? = null
    /**
     * Defaults to -1 until a caller sets it. audioTaskId does the same.
     */
    var taskId: Long = -1L
    var audioTaskId: Long = -1L
    var durationMs: Int = 0
    var width: Int = 0
    var height: Int = 0
    var rotation: Int = 0
    var socialMediaProfileUrl: String? = null
    var socialMediaAvatarUrl: String? = null

    /**
     * Aliases from displayName through avatarUrl read and write the fields above. videoPath,
     * filePath and uriString all share url, so setting filePath to "/x.mp4" makes videoPath read
     * "/x.mp4" too.
     */
    var displayName: String?
        get() = title
        set(value) { title = value }
    var name: String?
        get() = title
        set(value) { title = value }
    var videoUri: Uri?
        get() = uri
        set(value) { uri = value }
    var uriString: String?
        get() = url
        set(value) { url = value }
    var videoPath: String?
        get() = url
        set(value) { url = value }
    var filePath: String?
        get() = url
        set(value) { url = value }
    var audioPath: String?
        get() = audioUriString
        set(value) { audioUriString = value }
    var isOnline: Boolean
        get() = isRemote
        set(value) { isRemote = value }
    var isLive: Boolean
        get() = isRemote
        set(value) { isRemote = value }
    var cached: Boolean
        get() = isCacheable
        set(value) { isCacheable = value }
    var pageUrl: String?
        get() = fromUrl
        set(value) { fromUrl = value }
    var profileUrl: String?
        get() = socialMediaProfileUrl
        set(value) { socialMediaProfileUrl = value }
    var avatarUrl: String?
        get() = socialMediaAvatarUrl
        set(value) { socialMediaAvatarUrl = value }

    /**
     * Must read in the same order writeToParcel writes. String slots 0 to 12, flag slots 0 to 3,
     * then the longs and the ints. Moving a field in one place but not the other shifts every
     * later value. The non-null assertions fail if the parcel holds no arrays.
     */
    private constructor(parcel: Parcel) : this() {
        val strings = parcel.createStringArray()!!
        title = strings[0]; uri = strings[1]?.let(Uri::parse); url = strings[2]
        audioUri = strings[3]?.let(Uri::parse); audioUriString = strings[4]; fromUrl = strings[5]
        sourceUrl = strings[6]; dashUrl = strings[7]; site = strings[8]; source = strings[9]
        fromChannel = strings[10]; socialMediaProfileUrl = strings[11]; socialMediaAvatarUrl = strings[12]
        val flags = parcel.createBooleanArray()!!
        isRemote = flags[0]; isCacheable = flags[1]; isExternal = flags[2]; isDownloading = flags[3]
        taskId = parcel.readLong(); audioTaskId = parcel.readLong()
        durationMs = parcel.readInt(); width = parcel.readInt(); height = parcel.readInt(); rotation = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This array's order sets the string slots that the parcel constructor reads.
        dest.writeStringArray(arrayOf(title, uri?.toString(), url, audioUri?.toString(), audioUriString,
            fromUrl, sourceUrl, dashUrl, site, source, fromChannel, socialMediaProfileUrl, socialMediaAvatarUrl))
        dest.writeBooleanArray(booleanArrayOf(isRemote, isCacheable, isExternal, isDownloading))
        dest.writeLong(taskId); dest.writeLong(audioTaskId)
        dest.writeInt(durationMs); dest.writeInt(width); dest.writeInt(height); dest.writeInt(rotation)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * Android finds a Parcelable's creator through the static CREATOR field, which is why the
     * companion object has that name.
     */
    companion object CREATOR : Parcelable.Creator<VideoTaskInfo> {
        override fun createFromParcel(parcel: Parcel): VideoTaskInfo = VideoTaskInfo(parcel)
        override fun newArray(size: Int): Array<VideoTaskInfo?> = arrayOfNulls(size)
    }
}
