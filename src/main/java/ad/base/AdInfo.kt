package ad.base

/** The network that served a loaded ad, read off the SDK's response (AdMobMappers.mapAdNetwork). */
enum class AdInfo { Unknown, Admob, Applovin, Vungle, Pangle, Mintegral, Unity, Bigo, Fyber, Inmobi, Chartboost, Smaato, VerveGroup }
