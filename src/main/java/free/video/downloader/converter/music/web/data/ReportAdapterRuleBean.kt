package free.video.downloader.converter.music.web.data

/** A page script's adapter-rule report: the event name (rule), the site and the page link. */
data class ReportAdapterRuleBean(
    val rule: String = "",
    val host: String? = null,
    val link: String? = null,
)
