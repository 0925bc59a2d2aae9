/*
 * Holds a website's title, url and icon, and prints all three in toString.
 */
package free.video.downloader.converter.music.data

class WebsiteBean(
    val title: String,
    val url: String,
    val icon: String,
) {
    override fun toString(): String {
        return "WebsiteBean(title='$title', url='$url', icon='$icon')"
    }
}
