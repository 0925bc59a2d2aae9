/*
 * Identifies an ad by its type and id: equality compares the id by value and the type by identity,
 * and the hash also mixes in two constant false values.
 */
package ad.base

class AdEntityInfo(val adType: AdType, val adId: String) : AdComponent {
    override fun equals(other: Any?) = this === other || other is AdEntityInfo && adId == other.adId && adType === other.adType

    override fun hashCode() = ((adId.hashCode() * 31 + adType.hashCode()) * 31 + false.hashCode()) * 31 + false.hashCode()

    override fun toString() = "AdEntityInfo(adId=$adId, adType=$adType, autoPreload=false, passthrough=false)"
}
