package ad.model

/** The reward a rewarded ad granted, with the placement it was shown at and the network that served it. */
data class AdEarnedReward(val type: String, val amount: Int, val placement: String, val source: String)
