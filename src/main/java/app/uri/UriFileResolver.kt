package app.uri

import uris.UriUtils
import app.text.StringUtils
import android.net.Uri
import view.request.RequestContext
import collections.CollectionUtils
import java.io.File

class UriFileResolver : ValueResolver {
    override fun resolve(input: Any?, context: RequestContext): Any? {
        val uri = input as Uri
        
        if (UriUtils.isEmpty(uri)) return null
        
        val scheme = uri.scheme
        // Only scheme-less or file URIs whose path starts with '/' and has at least one segment map to
        // a File; all others yield null.
        if ((scheme == null || scheme == "file") && (uri.path ?: "").startsWith('/') && CollectionUtils.first(uri.pathSegments) != null) {
            // Without a scheme the whole string is the path; with file: only the path part is
            // kept.
            return if (uri.scheme != "file") {
                File(uri.toString())
            } else {
                uri.path?.let { File(it) }
            }
        }
        return null
    }
}
