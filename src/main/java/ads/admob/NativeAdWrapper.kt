/*
 * Holds a loaded AdMob native ad and draws it into a caller's container. On creation it hooks up
 * revenue reporting and records the network on the tracker. render inflates the given layout
 * inside a NativeAdView, rebuilds the media and icon views, binds text, sizes the media area, then
 * registers the ad and swaps it into the container. Views missing from the layout are skipped
 * rather than failing.
 */
package ads.admob

import ad.base.AdInfo
import ad.base.AdType
import ad.wrapper.BaseAdWrapper
import ad.wrapper.RoundedOutlineProvider
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.AdMobMappers
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import free.video.downloader.converter.music.R

class NativeAdWrapper(
    adType: AdType,
    adUnitId: String,
    val nativeAd: NativeAd,
    val tracker: AdEventReporter?,
) : BaseAdWrapper(adType, adUnitId) {

    init {
        // Paid events go to NativeAdPaidListener, which reads the tracker's placement at the
        // moment each event fires.
        nativeAd.onPaidEventListener = NativeAdPaidListener(this, adType, adUnitId)
        tracker?.networkType = responseInfo
    }

    override val responseInfo: AdInfo
        get() = AdMobMappers.mapAdNetwork(nativeAd.responseInfo)

    /**
     * Returns false only when the container has no context. Otherwise it replaces the container's
     * children with the ad view and returns true.
     */
    override fun render(placement: String, layoutId: Int, container: ViewGroup): Boolean {
        val context = container.context ?: return false
        val adView = NativeAdView(context)
        LayoutInflater.from(context).inflate(layoutId, adView, true)
        // The tracker is shared across ads from the same provider, so later clicks and impressions
        // carry the placement of the most recent render.
        tracker?.placement = placement
        tracker?.networkType = responseInfo

        val mediaViewContainer: ViewGroup? = adView.findViewById(R.id.ad_media_container)
        val iconContainer: ViewGroup? = adView.findViewById(R.id.ad_icon_container)

        // A fresh ad_media view is created only when the container is a FrameLayout. Otherwise the
        // lookup below finds whatever ad_media view the layout itself has, possibly none.
        if (mediaViewContainer is FrameLayout) {
            mediaViewContainer.removeAllViews()
            val mediaView = MediaView(context)
            mediaView.id = R.id.ad_media
            mediaViewContainer.addView(mediaView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }

        if (iconContainer is FrameLayout) {
            iconContainer.removeAllViews()
            val iconImage = android.widget.ImageView(context)
            iconImage.id = R.id.ad_icon
            iconImage.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
            iconContainer.addView(iconImage, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            // 显式应用圆角，依赖 xml 传入 tag
            val cornerDp = iconContainer.tag?.toString()?.toFloatOrNull() ?: 0f
            // The tag is read as dp and converted to px with rounding. For example, tag "8" at
            // density 2.75 gives 8*2.75+0.5=22.5, which truncates to 22. A missing or non-numeric
            // tag gives 0, and no rounding is applied.
            if (cornerDp > 0f) {
                runCatching {
                    iconContainer.outlineProvider =
                        RoundedOutlineProvider((cornerDp * Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat())
                    iconContainer.clipToOutline = true
                }
            }
        }

        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)

        (adView.headlineView as? TextView)?.text = nativeAd.headline
        (adView.bodyView as? TextView)?.text = nativeAd.body
        (adView.callToActionView as? TextView)?.text = nativeAd.callToAction

        // Without an icon drawable, both the icon and its container are hidden so that no empty
        // slot remains.
        nativeAd.icon?.drawable?.let {
            (adView.iconView as? android.widget.ImageView)?.setImageDrawable(it)
            adView.iconView?.visibility = View.VISIBLE
        } ?: run {
            adView.iconView?.visibility = View.GONE
            adView.findViewById<ViewGroup>(R.id.ad_icon_container)?.visibility = View.GONE
        }

        if (nativeAd.advertiser.isNullOrEmpty()) {
            adView.advertiserView?.visibility = View.GONE
        } else {
            (adView.advertiserView as? TextView)?.text = nativeAd.advertiser
            adView.advertiserView?.visibility = View.VISIBLE
        }

        // 强制媒体容器保持与素材一致的比例
        val mediaAreaContainer: ViewGroup? = adView.findViewById(R.id.ad_media_container)
        val mediaAspectRatio = nativeAd.mediaContent?.aspectRatio ?: 0f
        if (mediaAreaContainer != null && mediaAreaContainer.layoutParams is ConstraintLayout.LayoutParams) {
            val lp = mediaAreaContainer.layoutParams as? ConstraintLayout.LayoutParams
            // Only a WRAP_CONTENT height with a positive aspect ratio is changed. Setting height 0
            // lets ConstraintLayout size the view from the ratio string; for example, ratio 1.5
            // gives "W,1:1.5". In every other case the layout keeps its own size.
            if (lp != null && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT && mediaAspectRatio > 0f) {
                lp.height = 0
                lp.dimensionRatio = "W,1:$mediaAspectRatio"
                mediaAreaContainer.layoutParams = lp
            }
        }

        // setNativeAd runs after all asset views are assigned, so each of them is tied to this ad.
        // The container's old children are replaced only after that.
        adView.setNativeAd(nativeAd)
        container.removeAllViews()
        container.addView(adView)
        return true
    }

    override fun destroy() {
        nativeAd.destroy()
    }
}
