package ad.base

/** The ad formats the ad library loads and shows. */
enum class AdType { Banner, Native, Interstitial, AppOpen }
