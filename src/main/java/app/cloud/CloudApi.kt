/*
 * Describes a request target whose host and canonicalUri default from the uri; for example, path
 * /a/b gives canonicalUri "/a", and an empty path gives "/".
 */
package app.cloud

import android.net.Uri

data class CloudApi(
    val uri: Uri,
    val host: String = uri.host.orEmpty(),
    val canonicalUri: String = "/${uri.pathSegments.firstOrNull().orEmpty()}",
    val method: String = "POST",
    val contentType: String = "application/json",
    val requestType: String = "vendor_request"
)
