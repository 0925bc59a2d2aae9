package ad.base

/**
 * A loaded ad: its type and unit, whether it can still be shown, showing it, and destroying it.
 */
interface Ad {
    fun destroy()

    fun isValid(): Boolean

    val adType: AdType

    val unitId: String

    fun showAd(placement: String): Boolean
}
