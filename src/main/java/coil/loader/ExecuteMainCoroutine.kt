/*
 * Runs an image request through the loader's interceptors by starting a chain at index 0. The
 * chain uses the request as both the current and the original request and records whether a cached
 * placeholder bitmap was supplied.
 */
package coil.loader

import android.graphics.Bitmap
import coil.size.Size
import view.request.ImageRequest

class ExecuteMainCoroutine (
    val request: ImageRequest,
    val imageLoader: RealImageLoader,
    val options: Size,
    val extras: Extras,
    val cachedBitmap: Bitmap?,
) {

    suspend fun invokeSuspend(): RequestResult {
        val chain = InterceptorChain(
            request = request,
            interceptors = imageLoader.interceptors,
            index = 0,
            originalRequest = request,
            options = options,
            extras = extras,
            isPlaceholderCached = cachedBitmap != null
        )

        return chain.proceed(request)
    }
}
