/*
 * Small helpers for kotlinx.serialization JSON building and missing-field errors, fragment
 * dialogs, and a media3 extractor output that discards what it is given.
 */
package util

import androidx.media3.extractor.SeekMap as D_2
import androidx.media3.extractor.TrackOutput as I_2
import androidx.media3.extractor.DiscardingTrackOutput as k_2
import androidx.media3.extractor.ExtractorOutput as p_2
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive

/**
 * A null value becomes JsonNull through JsonPrimitive(null), so the key is always written rather
 * than omitted.
 */
fun JsonObjectBuilder.putOptionalBoolean(key: String, value: Boolean?) {
    put(key, JsonPrimitive(value))
}

fun JsonObjectBuilder.putOptionalString(key: String, value: String?) {
    put(key, JsonPrimitive(value))
}

fun DialogFragment.showIfNotSaved(fragmentManager: FragmentManager, tag: String) {
    // Calling show after state is saved would throw IllegalStateException; this returns silently
    // instead, so the dialog is simply not shown.
    if (fragmentManager.isStateSaved) return
    show(fragmentManager, tag)
}

fun throwMissingFields(
    seen: Int,
    mask: Int,
    descriptor: SerialDescriptor,
): Nothing {
    // Bit i of mask marks element i as required and bit i of seen marks it as read. For example,
    // seen 0b101 and mask 0b111 give 0b010, so only element 1 is reported. Only the first 32
    // elements can be named.
    val missingFieldsBits = seen.inv() and mask
    val missingFields = ArrayList<String>()
    for (i in 0 until 32) {
        if ((missingFieldsBits and (1 shl i)) != 0) {
            missingFields += descriptor.getElementName(i)
        }
    }
    val serialName = descriptor.serialName
    throw MissingFieldException(
        missingFields,
        if (missingFields.size == 1) {
            "Field '${missingFields[0]}' is required for type with serial name '$serialName', but it was missing"
        } else {
            "Fields $missingFields are required for type with serial name '$serialName', but they were missing"
        },
        null,
    )
}

/**
 * Accepts a seek map and the end of tracks without effect, and hands out a fresh
 * DiscardingTrackOutput per track; it is open so subclasses can override any of these.
 */
open class NoOpExtractorOutput : p_2 {

    override fun seekMap(seekMap: D_2) {}

    override fun endTracks() {}

    override fun track(id: Int, type: Int): I_2 {
        return k_2()
    }
}
