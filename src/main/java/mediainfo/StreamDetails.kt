package mediainfo

/** One stream of a probed file. */
class StreamDetails
