package ad.config

/** A placement-map entry with a placement config; AdPlatform.findAd does not serve ads while one is set. */
interface PlacementConfig
