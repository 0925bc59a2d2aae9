package mediainfo

import org.json.JSONObject

/** What ffprobe tells of a file: its JSON output and its streams. */
class MediaDetails(@JvmField val json: JSONObject, @JvmField val streams: List<StreamDetails>)
