/*
 * Shows a loaded Mintegral splash ad over the current screen: a new RelativeLayout is appended to
 * the activity's content view and handed, with bidToken, to the MBSplashHandler kept in the base
 * class's initBaseAd. bidToken must be assigned before showAd runs.
 */
package ads.mintegral

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.mbridge.msdk.out.MBSplashHandler
import mediation.BaseAppOpenAd

class MintegralAppOpenAd(
    configuration: MediationAppOpenAdConfiguration,
    callback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>
) : BaseAppOpenAd(configuration, callback) {

    lateinit var bidToken: String

    override fun showAd(context: Context) {
        // The cast throws if the caller passes a context that is not an Activity.
        val activity = context as Activity
        initBaseAd?.let {
            val container = RelativeLayout(activity)
            val rootView: ViewGroup =
                activity.window.decorView.findViewById<View?>(android.R.id.content) as ViewGroup
            rootView.addView(container)
            (it.ad as MBSplashHandler?)?.show(container, bidToken)
        }
    }


}
