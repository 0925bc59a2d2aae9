/*
 * A ViewPager whose swiping can be switched off: when pageScrollEnabled is false, both touch
 * handlers return false without calling the superclass, so drags are neither intercepted nor
 * handled. Swiping starts enabled.
 */
package free.video.downloader.converter.music.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager as b

class MyViewPager : b {
    private var pageScrollEnabled = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return pageScrollEnabled&&super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return pageScrollEnabled&&super.onTouchEvent(event)
    }

    fun setPageScrollEnabled(pageScrollEnabled: Boolean) {
        this.pageScrollEnabled = pageScrollEnabled
    }
}
