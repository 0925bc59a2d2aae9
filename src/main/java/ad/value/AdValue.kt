package ad.value

/** An ad's paid value as the listeners get it: the currency, the value in whole units, the SDK's precision type. */
data class AdValue(val currency: String, val value: Double, val precisionType: String)
