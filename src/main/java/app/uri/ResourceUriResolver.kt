package app.uri

import app.text.StringUtils
import android.net.Uri
import view.request.RequestContext

class ResourceUriResolver : ValueResolver {
    override fun resolve(input: Any?, context: RequestContext): Any? {
        val uri = input as Uri
        
        if (uri.scheme != "android.resource") return null
        
        val authority = uri.authority
        if (authority == null || StringUtils.isBlank(authority)) {
            return null
        }
        
        val pathSegments = uri.pathSegments
        if (pathSegments.size != 2) return null
        
        val packageName = authority ?: ""
        val resourceContext = context.context
        val packageResources = resourceContext.packageManager.getResourcesForApplication(packageName)
        val resId = packageResources.getIdentifier(
            pathSegments[1],
            pathSegments[0],
            packageName
        )
        
        // An id of zero means no such resource exists, and this is reported by throwing rather
        // than by returning null.
        if (resId == 0) {
            throw IllegalStateException(app.bridge.UriMessages.describe(uri, "Invalid android.resource URI: ").toString())
        }
        
        return Uri.parse("android.resource://$packageName/$resId")
    }
}
