package ad.base

/** An entry of the ad config's placement map (AdConfig.adsByPlacement); AdPlatform reads its roles off it. */
interface AdComponent
