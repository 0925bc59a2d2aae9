package model

/** One quality of a parsed video: its label ("HD", "SD") and its file format. */
class MediaVariant(val quality: String?, val format: String)
