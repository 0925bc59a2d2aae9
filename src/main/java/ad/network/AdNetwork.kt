package ad.network

/** The mediation platform the ads come through. */
enum class AdNetwork { Admob, Max, Mediation, TradPlus }
