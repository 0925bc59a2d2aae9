package network

import okhttp3.Response

/** A media-link request's HTTP response, kept for the failure log line. */
class MediaLinkResult(val response: Response)
