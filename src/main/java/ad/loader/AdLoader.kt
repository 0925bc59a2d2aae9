package ad.loader

/** The platform's ad event listener (AdPlatform.adLoader) under the name the platform imports. */
typealias AdLoader = app.ads.listener.AdListener2
