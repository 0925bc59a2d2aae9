/*
 * Marks one subscription plan as selected on the purchase screen.
 */
package iap.subscription

import android.view.View
import free.video.downloader.converter.music.iap.IapGeneralActivity

/** A plan tapped on the VIP screen: kind 2 selects the yearly plan, any other kind the monthly one. */
class PlanSelectHandler(private val activity: IapGeneralActivity, private val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        val yearly = kind == 2
        // Both flags are set on every tap so that exactly one plan is selected at a time.
        activity.binding.yearlyPlan.isSelected = yearly
        activity.binding.monthlyPlan.isSelected = !yearly
        return Unit
    }
}
