package app.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import free.video.downloader.converter.music.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Pending: needs the app's binding mapper (free...DataBinderMapperImpl) in the build. The link screen's step guide shows the steps it is handed, and "Got it" closes it. */
@RunWith(RobolectricTestRunner::class)
class GuideDialogTest {

    @Test
    fun twoStepGuideHidesTheThirdRowAndGotItCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = GuideDialog(activity, listOf(GuideStep.FBPaste1, GuideStep.FBPaste2), "Facebook")
        dialog.show()
        ShadowLooper.idleMainLooper()

        assertEquals(activity.getString(R.string.guide_fb_paste_2), dialog.findViewById<TextView>(R.id.tvStep2)!!.text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvStep3)!!.visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvStep3Title)!!.visibility)

        dialog.findViewById<View>(R.id.tvGuideGotIt)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
    }
}
