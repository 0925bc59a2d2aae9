/*
 * Collects static helpers used around banner ads, plus a small open base for card shadow handling.
 * setCardElevation writes the elevation and the card view's two padding flags into the card's
 * rounded background, then updateCardPadding turns that background's elevation and radius into
 * shadow padding on the delegate, so padding is recomputed after each elevation change. The
 * companion adds lookups of polymorphic serial strategies, file-name trimming, wrapping of image
 * urls with referer headers, and claiming a reusable continuation from a holder's atomic field
 * before falling back to a new one.
 */
package ad.banner

import android.content.res.Resources
import android.text.TextUtils
import cardview.CardDelegate
import cardview.RoundRectBackground
import cardview.ShadowPadding
import dispatch.ActiveState
import dispatch.CompletedState
import dispatch.ResumableContinuation
import dispatch.SerialErrors
import dispatch.support.ContinuationHolder
import dispatch.support.DispatchMarkers
import image.model.ImageUrl
import serial.SerialStrategy
import serial.base.PolymorphicBase
import serial.io.ReadContext
import serial.io.WriteContext
import text.GroupMatch
import text.NamedGroups
import web.RequestHeaders
import java.io.File
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.math.ceil

open class AdUtils {
    /**
     * The base value -2 is non-positive; getAdHeight reads a getRetryCount value from its options
     * and treats any non-positive one as no fixed height.
     */
    open fun getRetryCount(): Int = -2

    open fun getAdSize(): AdUtilsSize = AdUtilsSize.Normal

    /**
     * Uses the system display metrics, so the width is the whole screen in pixels, not that of any
     * window or view.
     */
    open fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    open fun setCardElevation(delegate: CardDelegate, elevation: Float) {
        val background = getCardBackground(delegate)
        val useCompatPadding = delegate.cardView.useCompatPadding
        val preventCornerOverlap = delegate.cardView.preventCornerOverlap
        // The background is changed only when one of the three values differs, which spares the
        // bounds update and redraw; the shadow padding below is recomputed either way.
        if (elevation != background.padding ||
            background.insetForPadding != useCompatPadding ||
            background.insetForRadius != preventCornerOverlap
        ) {
            background.padding = elevation
            background.insetForPadding = useCompatPadding
            background.insetForRadius = preventCornerOverlap
            background.updateBounds(null)
            background.invalidateSelf()
        }
        updateCardPadding(delegate)
    }

    open fun updateCardPadding(delegate: CardDelegate) {
        // Without compat padding the card reserves no room for the shadow, so all four sides are
        // zero.
        if (!delegate.cardView.useCompatPadding) {
            delegate.setShadowPadding(0, 0, 0, 0)
            return
        }
        val elevation = getCardBackground(delegate).padding
        val radius = getCardBackground(delegate).radius
        val view = delegate.cardView
        // Both values are rounded up to whole pixels, e.g. 3.2 becomes 4; left and right share the
        // horizontal value, top and bottom the vertical one.
        val horizontal = ceil(ShadowPadding.horizontal(elevation, radius, view.preventCornerOverlap)).toInt()
        val vertical = ceil(ShadowPadding.vertical(elevation, radius, view.preventCornerOverlap)).toInt()
        delegate.setShadowPadding(horizontal, vertical, horizontal, vertical)
    }

    companion object {
        @JvmStatic
        fun findDeserializer(serializer: PolymorphicBase, decoder: ReadContext, className: String): SerialStrategy {
            // Looks up the reader registered in the decoder's module for this base class and class
            // name; when there is none, the result comes from SerialErrors.subtypeNotRegistered.
            return decoder.module.readerFor(serializer.baseClass, className)
                ?: SerialErrors.subtypeNotRegistered(serializer.baseClass, className)
        }

        @JvmStatic
        fun findSerializer(serializer: PolymorphicBase, encoder: WriteContext, value: Any): SerialStrategy {
            // The writer is looked up by the runtime value; the error names the value's simple
            // class name, or its full class description when it has none, as for anonymous
            // classes.
            return encoder.module.writerFor(serializer.baseClass, value) ?: run {
                val subClass = value::class
                val baseClass = serializer.baseClass
                SerialErrors.subtypeNotRegistered(baseClass, subClass.simpleName ?: subClass.toString())
            }
        }

        @JvmStatic
        fun getNamedGroup(groups: NamedGroups): GroupMatch? {
            val named: NamedGroups? = if (groups is NamedGroups) groups else null
            if (named == null) {
                throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
            }
            // Returns whatever the groups object reports, which may be null.
            return named.get()
        }

        /**
         * The cast throws ClassCastException when the delegate's background is of any other type.
         */
        @JvmStatic
        fun getCardBackground(delegate: CardDelegate): RoundRectBackground =
            delegate.cardBackground as RoundRectBackground

        @JvmStatic
        fun getFileNameWithoutExtension(filePath: String): String {
            // An empty path is returned unchanged. With a separator, the part after the last one
            // is kept, cut at the last dot only if that dot lies after it: with / as separator,
            // /a/b.txt gives b and /a.d/b gives b. Without a separator the text before the last
            // dot is kept, so a.txt gives a.
            if (!TextUtils.isEmpty(filePath)) {
                val dotIndex = filePath.lastIndexOf(".")
                val separator = File.separator
                val separatorIndex = filePath.lastIndexOf(separator)
                if (separatorIndex != -1) {
                    if (dotIndex == -1) {
                        return filePath.substring(separatorIndex + 1)
                    }
                    if (separatorIndex < dotIndex) {
                        return filePath.substring(separatorIndex + 1, dotIndex)
                    }
                    return filePath.substring(separatorIndex + 1)
                }
                if (dotIndex != -1) {
                    return filePath.substring(0, dotIndex)
                }
            }
            return filePath
        }

        /**
         * Wraps the url; urls of the image CDN also get the matching referer headers.
         */
        @JvmStatic
        fun createCdnImageSource(url: String?): ImageUrl? {
            // Null or blank urls give null rather than an image source.
            if (url != null && !url.isBlank()) {
                // Only urls containing the CDN host get headers; the referer reuses the number
                // that follows the host name in the url, e.g. host number 3 gives a referer for
                // host number 3, and number 1 is used when the https pattern doesn't match. The
                // check is case-sensitive.
                if (url.contains("img.hellocdn", false)) {
                    val matcher = Pattern.compile("https://img.hellocdn(\\d+).net/.*?").matcher(url)
                    val referer = if (matcher.find()) "https://hellocdn${matcher.group(1)}.net/"
                    else "https://hellocdn1.net/"
                    return ImageUrl(url, RequestHeaders(referer, 2))
                }
                return ImageUrl(url)
            }
            return null
        }

        /**
         * Reuses the continuation claimed by [delegate] when possible, otherwise creates a new one.
         */
        @JvmStatic
        fun obtainContinuation(delegate: Continuation<Any?>): ResumableContinuation<Any?> {
            // Delegates that can't hold a reusable continuation always get a fresh one.
            if (delegate !is ContinuationHolder) {
                return ResumableContinuation(1, delegate)
            }
            val updater = ContinuationHolder.reusableUpdater
            var claimed: ResumableContinuation<Any?>? = null
            // Loops on the holder's atomic field until the claim settles: an empty field is marked
            // as claimed and nothing is reused; a stored continuation is swapped for the marker by
            // compare-and-set, retried while the field still holds it and re-read once it changes;
            // the marker or a Throwable makes the loop read again; any other value throws.
            claim@ while (true) {
                val state = updater.get(delegate)
                val marker = DispatchMarkers.CLAIMED
                if (state == null) {
                    updater.set(delegate, marker)
                    claimed = null
                    break
                }
                if (state is ResumableContinuation<*>) {
                    do {
                        if (updater.compareAndSet(delegate, state, marker)) {
                            @Suppress("UNCHECKED_CAST")
                            claimed = state as ResumableContinuation<Any?>
                            break@claim
                        }
                    } while (updater.get(delegate) === state)
                    continue
                }
                if (state !== marker && state !is Throwable) {
                    throw IllegalStateException("Inconsistent state $state")
                }
            }
            // A claimed continuation that was cancelled on completion is detached and replaced by
            // a new one; otherwise its decision and state are reset to active so it can be resumed
            // again.
            if (claimed != null) {
                var reused: ResumableContinuation<Any?>? = null
                val stateUpdater = ResumableContinuation.stateUpdater
                val state = stateUpdater.get(claimed)
                if (state is CompletedState && state.cancelCause != null) {
                    claimed.detach()
                } else {
                    ResumableContinuation.decisionUpdater.set(claimed, 536870911)
                    stateUpdater.set(claimed, ActiveState)
                    reused = claimed
                }
                if (reused != null) {
                    return reused
                }
            }
            // Reached when nothing was claimed or the claimed one was detached; the first
            // constructor argument differs from the non-holder case above.
            return ResumableContinuation(2, delegate)
        }
    }
}
