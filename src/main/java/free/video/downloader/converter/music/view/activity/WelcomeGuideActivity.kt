/*
 * Shows a three-step welcome guide in a paging view, with a row of indicator images whose enabled
 * state marks the current step. onCreate collects the indicators, installs an adapter that
 * inflates one step layout per page, and registers a listener that tracks currentPage and logs an
 * event as each later page is reached. Tapping a page advances one page. Tapping the got-it text,
 * or a state value of 0 arriving on the last page under the listener's rule, calls completeGuide,
 * which saves a preference flag and finishes.
 */
package free.video.downloader.converter.music.view.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.base.EventAgent

import free.video.downloader.converter.music.R

import h.a.k.l_2

import h.w.a.b.j_2

import kotlinx.android.synthetic.main.activity_welcome_guide.*

class WelcomeGuideActivity : l_2() {

    // The page count everywhere comes from this array's size, so llIndicator needs at least this
    // many ImageView children or the cast in onCreate fails.
    private val stepLayouts = intArrayOf(
        R.layout.layout_welcome_guide_step1,
        R.layout.layout_welcome_guide_step2,
        R.layout.layout_welcome_guide_step3
    )

    // One slot per step, filled in onCreate; currentPage indexes into it.
    private val indicators = arrayOfNulls<ImageView>(stepLayouts.size)
    private var currentPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        c(1)
        setContentView(R.layout.activity_welcome_guide)


        for (i in stepLayouts.indices) {
            val iv = llIndicator.getChildAt(i) as ImageView
            iv.isEnabled = false
            indicators[i] = iv
        }

        currentPage = 0
        indicators[currentPage]?.isEnabled = true
        viewPager.adapter = GuidePagerAdapter()
        viewPager.a(object : j_2 {
            // With 1 followed directly by 0 on the last page, the guide completes; with 1, 2, 0 it
            // does not. Setting reachedEnd after a 0 stops a repeated 0 from completing twice.
            private var reachedEnd = false
            override fun a(state: Int) {
                when (state) {
                    1 -> reachedEnd = false
                    2 -> reachedEnd = true
                    0 -> {
                        if (viewPager.currentItem == stepLayouts.size - 1 && !reachedEnd) {
                            completeGuide()
                        }
                        reachedEnd = true
                    }
                }
            }

            override fun a(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The indicator row is hidden on the last page. The new indicator is enabled before
            // the old one is disabled, then currentPage moves.
            override fun b(position: Int) {
                llIndicator.visibility =
                    if (position == stepLayouts.size - 1) View.GONE else View.VISIBLE
                indicators[position]?.isEnabled = true
                indicators[currentPage]?.isEnabled = false
                currentPage = position
                // Position 0 logs nothing; the third event is logged in completeGuide.
                when (position) {
                    1 -> EventAgent.logEvent(this@WelcomeGuideActivity, "guide_01_done")
                    2 -> EventAgent.logEvent(this@WelcomeGuideActivity, "guide_02_done")
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Saves the same flag as completeGuide but logs no event and plays no transition.
        if (viewPager.currentItem == stepLayouts.size - 1) {
            getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("has_welcome_guide_showed", true).apply()
            finish()
        }
    }

    private inner class GuidePagerAdapter : h.w.a.a() {
        override fun a(): Int {
            return stepLayouts.size
        }

        /**
         * Each page's key object is its own view, so identity comparison is used.
         */
        override fun a(view: View, any: Any): Boolean {
            return view === any
        }

        override fun a(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }

        override fun a(
            container: ViewGroup,
            position: Int
        ): Any {
            val view = LayoutInflater.from(this@WelcomeGuideActivity)
                .inflate(stepLayouts[position], null)
            // Only layouts containing tvGotIt get the finishing listener; every page gets the
            // advancing one.
            if (view.findViewById<View>(R.id.tvGotIt) != null) {
                view.findViewById<TextView>(R.id.tvGotIt).setOnClickListener(GuideClickListener(0))
            }
            view.setOnClickListener(GuideClickListener(1))
            container.addView(view, 0)
            return view
        }

        // action 0 finishes the guide, action 1 moves to the next page
        private inner class GuideClickListener(private val action: Int) :
            View.OnClickListener {
            override fun onClick(view: View) {
                when (action) {
                    0 -> completeGuide()
                    1 -> {
                        // A tap on the last page does nothing; on page 0 it moves to page 1.
                        if (viewPager.currentItem < stepLayouts.size - 1) {
                            viewPager.currentItem = currentPage + 1
                        }
                    }
                }
            }

        }
    }

    // Called from both the got-it tap and the page listener.
    fun completeGuide() {
        getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit()
            .putBoolean("has_welcome_guide_showed", true).apply()
        EventAgent.logEvent(this, "guide_03_done")
        finish()
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

}
