/*
 * Turns one segment range into a media chunk request. The range's uri is resolved against the
 * given base URL, and the range's start and length become the request's byte window.
 */
package app.media.dash;

import android.net.Uri;

import app.common.HeaderMap;
import app.media.manifest.BrowserWebView;
import app.media.manifest.SegmentRange;
import app.media.request.MediaChunkRequest;
import app.media.util.Checks;
import app.media.util.UriUtils;

import java.util.Collections;
import java.util.Map;

public final class DashChunkFactory {
    public static MediaChunkRequest createChunk(BrowserWebView representation, String baseUrl, SegmentRange range, int flags, HeaderMap headers) {
        Map map = Collections.EMPTY_MAP;
        Uri uri = UriUtils.resolve(baseUrl, range.uri);
        long start = range.start;
        long length = range.length;
        String cacheKey = representation.getBaseUrl();
        // When the representation has no base URL, the cache key falls back to the range uri
        // resolved against the first segment's url. This throws if the segment list is empty.
        cacheKey = cacheKey == null ? UriUtils.resolve(representation.segments.get(0).url, range.uri).toString() : cacheKey;
        Checks.checkNotNull(uri, "The uri must be set.");
        return new MediaChunkRequest(uri, 1, null, headers, start, length, cacheKey, flags);
    }
}
