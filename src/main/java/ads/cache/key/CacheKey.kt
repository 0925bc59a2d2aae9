/*
 * Serves as a value key made of probe type, an optional key string and mode, so equal combinations
 * compare and hash alike.
 */
package ads.cache.key

import app.probe.ProbeMode
import app.probe.ProbeType

class CacheKey(
    val probeType: ProbeType,
    val key: String?,
    val mode: ProbeMode,
) : KeyBase() {
    /**
     * Mode is compared by identity, not by equals, unlike the other two fields.
     */
    override fun equals(other: Any?) = this === other || (
            other is CacheKey &&
                    probeType == other.probeType &&
                    key == other.key &&
                    mode === other.mode
            )

    override fun hashCode(): Int {
        var result = probeType.hashCode()
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + mode.hashCode()
        return result
    }
}
