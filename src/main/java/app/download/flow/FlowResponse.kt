package app.download.flow

/** A finished parse as the parse flow's log message (ad.banner.BannerResponseMessage) reads it: its type. */
class FlowResponse(@JvmField val type: String)
