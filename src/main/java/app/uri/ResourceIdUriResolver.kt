package app.uri

import android.content.res.Resources
import android.net.Uri
import view.request.RequestContext

class ResourceIdUriResolver : ValueResolver {
    override fun resolve(input: Any?, context: RequestContext): Any? {
        val resId = (input as Number).toInt()
        val ctx = context.context
        
        // Looking up the entry name checks the id exists in this app's resources; unknown ids
        // return null.
        try {
            val resourceName = ctx.resources.getResourceEntryName(resId)
            if (resourceName == null) return null
        } catch (e: Resources.NotFoundException) {
            return null
        }
        
        val packageName = ctx.packageName
        return Uri.parse("android.resource://$packageName/$resId")
    }
}
