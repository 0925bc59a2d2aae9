/*
 * Click handler that opens the app settings screen, only while the fragment is attached to an
 * activity.
 */
package app.clicks

import app.base.AppUtil
import androidx.fragment.app.Fragment as ActionFragment

import android.view.View

class ActionClickListener(val myFragment: ActionFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (myFragment.activity != null) {
            AppUtil.openAppSettings(v.getContext())
        }
    }
}
