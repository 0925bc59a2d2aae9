/*
 * Provides a draggable download button with three visual states (normal, loading and complete)
 * that can also show a rounded thumbnail of the first pending download item. Callers drive it
 * through setStatus. setStatus records the new BtnStatus and keeps the loading phase on screen for
 * at least 1300 ms by posting delayed runnables on the view's handler. It then either runs a fade
 * or bounce animation or calls updateLayout, which sets each child's visibility for the state.
 * updateThumbnail picks a network image URL and loads it with Glide into the round image view.
 * onTouch moves the view within its parent and scales it while pressed, and onDetachedFromWindow
 * removes any posted runnables.
 */
package free.video.downloader.converter.music.view.view

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.request.RequestOptions
import view.action.BounceInterpolator
import view.action.BtnStatusLogSupplier
import downloadbutton.BtnStatus
import view.action.DispatchRunnable
import view.action.InitScaleLogSupplier
import view.action.LazyValueSupplier
import view.action.MultiTaskRunnable
import downloadbutton.StatusAnimListener
import downloadbutton.StatusAnimUpdateListener
import downloadbutton.FadeUpdateListener
import downloadbutton.ThumbnailLoadListener
import view.action.ThumbnailLogSupplier
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import java.lang.ref.WeakReference
import java.util.LinkedHashSet
import java.util.Locale
import kotlin.math.abs
import kotlin.math.pow
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import app.base.EventAgent
import app.base.UrlUtils
import logging.AppLogger
import parse.load.UrlDataCache
import download.DownloadItem
import imageload.ImageUrlBuilder
import misc.ViewLogSupplier
import common.IndexedLogSupplier

/**
 * The view registers itself as its own OnTouchListener in init, so dragging and tap detection
 * happen in onTouch rather than in onTouchEvent.
 */
class DownloadVideoButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0), View.OnTouchListener {
    /**
     * Pixels kept free at the bottom of the parent while dragging, read from the
     * downloaderBtnGlobalTopOffset attribute.
     */
    private val bottomInset: Int
    private val containerLayout: FrameLayout?
    private val progressView: View?
    private val loadingAnimation: LottieAnimationView?
    private val primaryIcon: ImageView?
    private val secondaryIcon: ImageView?
    private val progressText: TextView?
    private val thumbnailView: RoundImageView?

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.attributes)
        val globalDimen = context.resources.displayMetrics.density * 0f + 0.5f
        typedArray.getDimensionPixelSize(
            R.styleable.attributes_aboveLayoutGlobalEndOffset,
            globalDimen.toInt()
        )
        // density times 0 plus 0.5 is 0.5 for any density, so the default after toInt is 0 px.
        val globalDimen2 = context.resources.displayMetrics.density * 0f + 0.5f
        this.bottomInset = typedArray.getDimensionPixelSize(
            R.styleable.attributes_downloaderBtnGlobalTopOffset,
            globalDimen2.toInt()
        )
        // The typed array is recycled only after both dimensions have been read from it.
        typedArray.recycle()

        val layoutInflater = LayoutInflater.from(context)
        // attachToRoot is true, so the layout's children are added to this FrameLayout and the
        // lookups below search them; an id absent from the layout leaves its field null, which is
        // why the fields are nullable.
        val rootView = layoutInflater.inflate(R.layout.download_video_btn, this, true)
        this.containerLayout = rootView.findViewById(R.id.download_btn_container)
        this.progressView = rootView.findViewById(R.id.download_btn_progress_container)
        this.loadingAnimation = rootView.findViewById(R.id.progress_loading_animation_view)
        this.primaryIcon = rootView.findViewById(R.id.download_btn_progress_icon)
        this.secondaryIcon = rootView.findViewById(R.id.download_btn_progress_secondary_icon)
        this.progressText = rootView.findViewById(R.id.download_btn_progress_process)
        this.thumbnailView = rootView.findViewById(R.id.downloader_btn_round_iv)
        setOnTouchListener(this)

        // The animation asset is set once here; updateLayout only plays or clears it.
        this.loadingAnimation?.setAnimation("download_loading_btn_yellow.json")
    }

    /**
     * Posted with a delay by setStatus when COMPLETE must wait out the minimum loading time;
     * removed on detach and whenever the status changes or is forced.
     */
    private val completeRunnable: MultiTaskRunnable = MultiTaskRunnable(this, 0)
    /**
     * Posted by setStatus when a LOADING to NORMAL change arrives before 1300 ms of loading have
     * passed.
     */
    private val loadingRunnable: DispatchRunnable = DispatchRunnable(this, 0)

    /**
     * The single fade or bounce animator; a running one is cancelled before fadeOut or the
     * complete animation starts a new one.
     */
    private var alphaAnimator: ValueAnimator? = null
    /**
     * Gate for showing the thumbnail in the COMPLETE state; updateThumbnail resets it to false on
     * every call that gets past the activity check.
     */
    var thumbnailVisible: Boolean = false
    /**
     * Raw screen coordinates at ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private var downX: Float = 0f
    private var downY: Float = 0f
    /**
     * View position minus finger position at ACTION_DOWN, added to each later raw position so the
     * view keeps the point where it was grabbed.
     */
    private var offsetX: Float = 0f
    private var offsetY: Float = 0f
    /**
     * Base scale set by setInitScale; the press scale is multiplied by it, and the drag bounds
     * allow for the larger size.
     */
    private var initScale: Float = 1f
    /**
     * Last press scale (1.1 while pressed, 1 after release), kept so that setInitScale can reapply
     * it.
     */
    private var progressScale: Float = 1f
    /**
     * This can differ from the status last passed to setStatus: it stays LOADING while a delayed
     * runnable waits out the minimum loading time.
     */
    var btnStatus: BtnStatus = BtnStatus.NORMAL
        private set
    var progress: Int = 0
        private set
    private var videoInfo: UrlDataCache? = null
    /**
     * elapsedRealtime when LOADING began; the 1300 ms minimum is measured from it.
     */
    private var loadingStartTime: Long = 0
    private var animatorSet: AnimatorSet? = null
    private var touchDownCallback: (() -> Unit)? = null
    /**
     * True until the first non-zero width, so the start position is set only once and a later
     * resize does not move a button the user has dragged.
     */
    private var positionPending: Boolean = true
    /**
     * The thumbnail URL chosen last; comparing against it keeps the view from being hidden when
     * the same URL is chosen again. It is set to null when the item set is empty.
     */
    var currentUrl: String? = ""

    fun updateThumbnail(items: LinkedHashSet<DownloadItem>, activity: FragmentActivity?) {
        var request: RequestBuilder<Drawable>? = null
        val thumbnailView = this.thumbnailView
        if (thumbnailView == null || thumbnailView.context == null) {
            AppLogger.forest.w(LazyValueSupplier(0))
            return
        }
        if (activity != null && !activity.isDestroyed) {
            thumbnailVisible = false
            if (items.isEmpty()) {
                hideView(thumbnailView)
                currentUrl = null
                return
            }
            // The load listener gets only a weak reference, so it does not keep the activity
            // reachable.
            val activityRef = WeakReference(activity)
            val item = items.firstOrNull()
            if (item != null) {
                val firstMediaUrl = if (item.mediaUrlList.size > 0) item.mediaUrlList[0] else null
                var url: String? = item.thumbnailUrl
                // Fall back to the first media url unless it is an HLS playlist
                if (!URLUtil.isNetworkUrl(url)) {
                    url = if (URLUtil.isNetworkUrl(firstMediaUrl) && (firstMediaUrl == null || !firstMediaUrl.endsWith(".m3u8", false))) {
                        firstMediaUrl
                    } else {
                        ""
                    }
                }
                // The view is hidden only when the URL changes.
                if (currentUrl != url) {
                    hideView(thumbnailView)
                }
                currentUrl = url
                val logger = AppLogger.forest
                logger.info(ThumbnailLogSupplier(item, firstMediaUrl, url))

                val loadListener = ThumbnailLoadListener(this, url, activityRef)
                val options = RequestOptions()
                // Clearing cancels any load still aimed at this view before a new request is
                // built.
                Glide.with(thumbnailView).clear(thumbnailView)
                // Every network URL takes this branch and is loaded as a Drawable.
                if (URLUtil.isNetworkUrl(url)) {
                    if (url != null) {
                        val requestManager = Glide.with(thumbnailView)
                        val model = ImageUrlBuilder.build(url)
                        request = requestManager.`as`(Drawable::class.java).load(model).apply(options)
                    }
                } else if (URLUtil.isNetworkUrl(url) && (url == null || !url.endsWith(".m3u8", false)) && url != null) {
                    request = Glide.with(thumbnailView).load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).apply(options.set(VideoDecoder.TARGET_FRAME, -1L))
                }
                // The size is 76 dp in pixels, rounded: at density 2.0, 76 × 2 + 0.5 = 152.5 gives
                // 152 px. The corner radius is 38 dp, half the size, so after CenterCrop the
                // square thumbnail is drawn as a circle.
                if (request != null) {
                    val sizeDensity = App.appContext?.resources?.displayMetrics?.density ?: 1f
                    val size = (76f * sizeDensity + 0.5f).toInt()
                    val sizedRequest = request.override(size, size)
                    val transitionOptions = DrawableTransitionOptions()
                    transitionOptions.crossFade()
                    val transitionedRequest = sizedRequest.transition(transitionOptions)
                    val radiusDensity = App.appContext?.resources?.displayMetrics?.density ?: 1f
                    transitionedRequest
                        .transform(MultiTransformation(CenterCrop(), RoundedCorners((38f * radiusDensity + 0.5f).toInt())))
                        .listener(loadListener)
                        .into(thumbnailView)
                    return
                }
                // Reached only when no request was built, that is when url is not a network URL.
                logger.debug(IndexedLogSupplier(1))
                hideView(thumbnailView)
            }
            return
        }
        AppLogger.forest.w(IndexedLogSupplier(0))
    }

    /**
     * Sets each of the seven child fields for the current btnStatus with hideView and showView.
     * Those also reset alpha and scale, so the values of any half-finished fade are overwritten.
     * In COMPLETE it also writes the progress number and sends an event, with the page's domain
     * under "site" when a URL is known.
     */
    fun updateLayout() {
        val thumbnailView = this.thumbnailView
        val secondaryIcon = this.secondaryIcon
        val primaryIcon = this.primaryIcon
        val progressView = this.progressView
        val containerLayout = this.containerLayout
        val progressText = this.progressText
        val loadingAnimation = this.loadingAnimation

        AppLogger.forest.info(ViewLogSupplier(this, 2))

        when (btnStatus) {
            BtnStatus.NORMAL -> {
                showView(containerLayout)
                hideView(progressView)
                hideView(loadingAnimation)
                loadingAnimation?.clearAnimation()
                hideView(primaryIcon)
                hideView(secondaryIcon)
                hideView(progressText)
                hideView(thumbnailView)
            }
            BtnStatus.LOADING -> {
                hideView(containerLayout)
                showView(progressView)
                showView(loadingAnimation)
                // LOADING plays the Lottie animation; NORMAL and COMPLETE clear it.
                loadingAnimation?.playAnimation()
                hideView(primaryIcon)
                hideView(secondaryIcon)
                hideView(thumbnailView)
                hideView(progressText)
            }
            BtnStatus.COMPLETE -> {
                hideView(containerLayout)
                hideView(progressView)
                hideView(loadingAnimation)
                loadingAnimation?.clearAnimation()
                showView(primaryIcon)
                showView(secondaryIcon)
                showView(progressText)
                // The thumbnail reappears only if thumbnailVisible has been set since the last
                // updateThumbnail.
                if (thumbnailVisible) showView(thumbnailView)
                progressText?.apply { text = String.format(Locale.ROOT, "%d", progress) }

                val extra = Bundle()
                this.videoInfo?.webView?.url?.let { url ->
                    extra.putString("site", UrlUtils.getDomain(url))
                }
                // The event is sent each time updateLayout runs in COMPLETE, so repeated calls
                // send repeated events.
                EventAgent.sendPrefixedEvent(extra, "a1_6_web_download_but_on")
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Without this, posted status runnables could run after the view has left the window.
        handler?.removeCallbacks(completeRunnable)
        handler?.removeCallbacks(loadingRunnable)
    }

    /**
     * Places the button once, on the first non-zero size. Horizontally it goes to the parent's end
     * edge: x 0 in RTL, otherwise parent width minus button width. Vertically it goes to 80% of
     * the free height. Example: a 1080×1920 parent and a 150×150 button give x 930 and y (1920 −
     * 150) × 0.8 = 1416.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val p = parent
        if (p is View && w != 0 && positionPending) {
            positionPending = false
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                x = 0f
                y = (p.height - h) * 0.8f
            } else {
                x = (p.width - w) * 1f
                y = (p.height - h) * 0.8f
            }
        }
    }

    /**
     * v is this view, since the listener is registered on itself; moves are applied with a
     * zero-duration animate and clamped to the parent.
     */
    override fun onTouch(v: View?, e: MotionEvent?): Boolean {
        if (v == null) return onTouchEvent(e)
        val lp = v.layoutParams as ViewGroup.MarginLayoutParams
        if (e == null) return onTouchEvent(e)
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.rawX
                downY = e.rawY
                offsetX = v.x - downX
                offsetY = v.y - downY
                // Press feedback: the scale becomes 1.1 × initScale.
                setProgressScale(1.1f)
                touchDownCallback?.invoke()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val scaledWidth = v.width * initScale
                val scaledHeight = v.height * initScale
                // The minimum is the margin shifted by half the extra size from initScale, because
                // scaling is about the centre and a scaled view reaches that far past its x.
                // Example: width 100, initScale 1.2 and leftMargin 16 give a minimum x of 16 + 10
                // = 26.
                var newX = lp.leftMargin + (scaledWidth - v.width) / 2
                var newY = lp.topMargin + (scaledHeight - v.height) / 2
                val parentLayout = v.parent as View
                val limitedX = parentLayout.width
                val limitedY = parentLayout.height

                val dragX = e.rawX + offsetX
                // The drag position is taken unless it is below the minimum; the maximum is
                // applied afterwards.
                if (!(dragX < newX)) newX = dragX
                // The maximum is parent width minus view width minus half the extra scaled width,
                // so the enlarged view stays inside the far edge.
                val maxX = limitedX - v.width - (scaledWidth - v.width) / 2
                if (newX > maxX) newX = maxX

                val dragY = e.rawY + offsetY
                if (!(dragY < newY)) newY = dragY
                // The vertical maximum also keeps bottomInset free at the bottom.
                val maxY = limitedY - v.height - (scaledHeight - v.height) / 2 - bottomInset
                if (newY > maxY) newY = maxY

                // A zero-duration animate sets the position at once; the layout margins are not
                // changed.
                v.animate().x(newX).y(newY).setDuration(0).start()
                return true
            }
            MotionEvent.ACTION_UP -> {
                setProgressScale(1f)
                // Détecte si c'est un Click (Tap)
                val moveX = e.rawX - downX
                val moveY = e.rawY - downY
                // A move under 10 px on both axes counts as a tap and goes to performClick; a
                // longer move consumes the event without a click.
                if (abs(moveX) < 10f && abs(moveY) < 10f) {
                    return performClick()
                }
                return true
            }
            else -> return onTouchEvent(e)
        }
    }

    /**
     * Reapplies the current press scale with the new base, so a change made during a press keeps
     * the 1.1 factor.
     */
    fun setInitScale(scale: Float) {
        AppLogger.forest.info(InitScaleLogSupplier(scale))
        initScale = scale
        setProgressScale(progressScale)
    }

    /** setStatus on this button: highlight shows the loading step before a first COMPLETE. */
    fun setStatus(newStatus: BtnStatus, progressVal: Int, force: Boolean = false, highlight: Boolean = false, urlDataCache: UrlDataCache? = null) =
        setStatus(this, newStatus, progressVal, force, highlight, urlDataCache)

    /**
     * The callback runs on each ACTION_DOWN, after the press scale has been applied.
     */
    fun setOnTouchDownCallback(callback: (() -> Unit)?) {
        touchDownCallback = callback
    }

    companion object {
        /** The log tag's index that the status log suppliers read. */
        const val DEFAULT_TAG = 0

        /**
         * Besides GONE, alpha and scale are set to 0 so an animation from the current values
         * starts from nothing; showView sets all three back to full.
         */
        @JvmStatic
        fun hideView(view: View?) {
            view?.apply {
                visibility = View.GONE
                alpha = 0f
                scaleX = 0f
                scaleY = 0f
            }
        }

        @JvmStatic
        fun showView(view: View?) {
            view?.apply {
                visibility = View.VISIBLE
                alpha = 1f
                scaleX = 1f
                scaleY = 1f
            }
        }

        /**
         * A changed or forced status cancels both runnables, stores the new status and picks a
         * transition. NORMAL to LOADING fades out the container. NORMAL to COMPLETE with
         * hasDownloaded shows loading and posts completeRunnable after 1300 ms. LOADING to NORMAL
         * or COMPLETE either keeps LOADING and posts a runnable for the rest of the 1300 ms, or
         * animates at once. Any other change calls updateLayout.
         */
        @JvmStatic
        fun setStatus(btn: DownloadVideoButton, newStatus: BtnStatus, progressVal: Int, force: Boolean = false, hasDownloaded: Boolean = false, videoInfo: UrlDataCache? = null) {
            val progressText = btn.progressText
            val loadingAnimation = btn.loadingAnimation
            val progressView = btn.progressView
            val containerLayout = btn.containerLayout
            val loadingRunnable = btn.loadingRunnable
            val completeRunnable = btn.completeRunnable

            AppLogger.forest.info(BtnStatusLogSupplier(newStatus, force))

            // Stored even when the status does not change, so passing null clears the previous
            // info.
            btn.videoInfo = videoInfo
            val oldStatus = btn.btnStatus

            if (oldStatus != newStatus || force) {
                btn.handler?.removeCallbacks(completeRunnable)
                btn.handler?.removeCallbacks(loadingRunnable)
                // Written before branching; some branches set it back to LOADING while a delayed
                // runnable is pending.
                btn.btnStatus = newStatus

                if (oldStatus == BtnStatus.NORMAL && newStatus == BtnStatus.LOADING) {
                    btn.loadingStartTime = SystemClock.elapsedRealtime()
                    // The container is both views: it fades to 0, and at the end updateLayout
                    // applies the LOADING layout.
                    containerLayout?.let { btn.fadeOut(it, it) }
                } else if (hasDownloaded && oldStatus == BtnStatus.NORMAL && newStatus == BtnStatus.COMPLETE) {
                    containerLayout?.let { btn.fadeOut(it, it) }
                    btn.loadingStartTime = SystemClock.elapsedRealtime()
                    // COMPLETE was requested, but LOADING stays visible for 1300 ms, after which
                    // completeRunnable runs.
                    btn.btnStatus = BtnStatus.LOADING
                    btn.handler?.postDelayed(completeRunnable, 1300)
                } else if (oldStatus == BtnStatus.LOADING && newStatus == BtnStatus.NORMAL) {
                    // The loading animation is shown for at least 1300 ms
                    val delay = 1300 - (SystemClock.elapsedRealtime() - btn.loadingStartTime)
                    // Example: if loading began 500 ms ago, the delay is 800, so LOADING is kept
                    // and loadingRunnable runs 800 ms later; after 1500 ms the delay is −200 and
                    // the fade runs now.
                    if (delay > 0) {
                        btn.btnStatus = BtnStatus.LOADING
                        btn.handler?.postDelayed(loadingRunnable, delay)
                    } else {
                        if (progressView != null) {
                            // Fading the loading animation ends in updateLayout, which shows the
                            // NORMAL layout.
                            btn.fadeOut(loadingAnimation!!, progressView)
                        }
                    }
                } else if (oldStatus == BtnStatus.LOADING && newStatus == BtnStatus.COMPLETE) {
                    val delay = 1300 - (SystemClock.elapsedRealtime() - btn.loadingStartTime)
                    if (delay > 0) {
                        btn.btnStatus = BtnStatus.LOADING
                        btn.handler?.postDelayed(completeRunnable, delay)
                    } else {
                        if (progressView != null) {
                            val animationView = loadingAnimation!!
                            // A running fade is cancelled so that alphaAnimator refers to only one
                            // animator at a time.
                            btn.alphaAnimator?.takeIf { a -> a.isRunning }?.cancel()

                            val pi = btn.primaryIcon
                            if (pi != null) {
                                val si = btn.secondaryIcon
                                if (si != null && progressText != null) {
                                    val animator = ValueAnimator.ofFloat(pi.alpha, 1f)
                                    btn.alphaAnimator = animator
                                    // The duration scales with how far the primary icon still has
                                    // to go: alpha 0 gives 250 ms, alpha 0.6 gives 100 ms and
                                    // alpha 1 gives 0.
                                    animator.duration = (250 * (1 - pi.alpha)).toLong()
                                    animator.interpolator = BounceInterpolator()
                                    // A mutable flag shared with the update listener across
                                    // animation frames.
                                    val counted = kotlin.jvm.internal.Ref.BooleanRef()
                                    animator.addUpdateListener(StatusAnimUpdateListener(pi, si, progressText, counted, progressView))
                                    animator.addListener(StatusAnimListener(animationView, pi, si, progressText, btn))
                                    animator.start()
                                }
                            }
                        }
                    }
                } else {
                    btn.updateLayout()
                }
            }
            // This runs outside the status check, so the number updates even when the status is
            // unchanged; Locale.ROOT keeps the digits ASCII.
            if (btn.progress != progressVal) {
                btn.progress = progressVal
                progressText?.apply { text = String.format(Locale.ROOT, "%d", progressVal) }
            }
        }
    }

    /**
     * Animates a value from hideView's alpha down to 0, which FadeUpdateListener receives, in at
     * most 100 ms (alpha 0.5 gives 50 ms). showView is made visible when it starts, and
     * updateLayout settles all views for btnStatus when it ends.
     */
    fun fadeOut(hideView: View, showView: View) {
        alphaAnimator?.takeIf { it.isRunning }?.cancel()
        val animator = ValueAnimator.ofFloat(hideView.alpha, 0f)
        alphaAnimator = animator
        animator.duration = (100 * hideView.alpha).toLong()
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener(FadeUpdateListener(hideView))
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(p0: Animator) {
                super.onAnimationEnd(p0)
                updateLayout()
            }
            override fun onAnimationStart(p0: Animator) {
                super.onAnimationStart(p0)
                // Only visibility is set here; alpha and scale for showView come from updateLayout
                // at the end.
                showView.visibility = View.VISIBLE
            }
        })
        animator.start()
    }

    /** Evaluates a point on the quadratic Bezier curve through the given control point. */
    class BezierPointEvaluator(val controlX: Float, val controlY: Float) : TypeEvaluator<Point> {
        /**
         * B(t) = (1−t)²·start + 2t(1−t)·control + t²·end. Example: start (0,0), control (50,100),
         * end (100,0) and t 0.5 give (50,50). Null endpoints give (0,0), and coordinates are
         * truncated to Int.
         */
        override fun evaluate(t: Float, start: Point?, end: Point?): Point {
            if (start == null || end == null) return Point(0, 0)
            val tt = t.toDouble()
            val mt = 1.0 - tt
            val weight = (1 - t) * 2 * t
            val x = mt.pow(2.0) * start.x + controlX * weight + tt.pow(2.0) * end.x
            val y = mt.pow(2.0) * start.y + weight * controlY + tt.pow(2.0) * end.y
            return Point(x.toInt(), y.toInt())
        }
    }

    /**
     * The applied scale is press scale × initScale, so pressing at initScale 0.8 gives 0.88.
     */
    private fun setProgressScale(scale: Float) {
        progressScale = scale
        val scaleVal = scale * initScale
        this.scaleX = scaleVal
        this.scaleY = scaleVal
    }
}
