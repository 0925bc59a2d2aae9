/*
 * Converts an old saved label into LabelData. It gets a fresh UUID without dashes, empty strings
 * for missing fields, an unselected state and the current time.
 */
package util

import free.video.downloader.converter.music.data.LabelData
import java.util.UUID

/**
 * A link label as older versions saved it (a JSON list under "local_memory_link_key"); migrated
 * once into a label_bean row.
 */
class LegacyLabel(
    val title: String? = null,
    val url: String? = null,
    val iconUrl: String? = null,
) {
    fun createLabelData(): LabelData = LabelData(
        UUID.randomUUID().toString().replace("-", ""), iconUrl ?: "", title ?: "", url ?: "",
        false, System.currentTimeMillis()
    )
}
