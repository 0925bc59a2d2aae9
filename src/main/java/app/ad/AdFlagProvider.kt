package app.ad

/** MediaParser's retry-strategy holder; MediaParser reads no member of it. */
object AdFlagProvider
