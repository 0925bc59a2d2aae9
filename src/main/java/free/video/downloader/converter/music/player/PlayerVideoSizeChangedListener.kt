/*
 * Passes width > height to setOrientation. For example, 1920x1080 passes true and a square
 * 1080x1080 passes false. A zero size, or autoRotate being off, leaves the orientation unchanged.
 */
package free.video.downloader.converter.music.player

/** While the screen still rotates freely, the video's shape picks landscape or portrait. */
class PlayerVideoSizeChangedListener(private val activity: VidmaVideoActivity) : PlayerController.VideoSizeChangedListener {
    override fun onVideoSizeChanged(player: PlayerController, width: Int, height: Int, sarNum: Int, sarDen: Int) {
        if (activity.autoRotate && width > 0 && height > 0) {
            activity.setOrientation(width > height)
        }
    }
}
