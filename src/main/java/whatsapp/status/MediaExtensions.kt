package whatsapp.status

/**
 * Entries are lowercase with no leading dot. Matching in isMediaFile is case-sensitive, so "MP4"
 * does not match.
 */
object MediaExtensions {
    // Supported image file extensions
    val imageExtensions = setOf("gif", "bmp", "jpg", "png", "webp")

    // Supported video file extensions
    val videoExtensions = setOf("3gp", "mp4", "webm", "mkv", "avi")
}
