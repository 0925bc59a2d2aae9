/*
 * Makes a text view the user can drag within its parent. A press records the offset between finger
 * and view and enlarges it to 1.1. Each move puts it under the finger, limited by its margins and
 * the parent's far edges less a bottom offset. A release within 10 px of the press point performs
 * a click. It handles its own touches by registering itself as its listener.
 */
package free.video.downloader.converter.music.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import free.video.downloader.converter.music.R

class DragDebugView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs), View.OnTouchListener {
    private val bottomOffset: Int
    private var offsetX: Float = 0f
    private var offsetY: Float = 0f
    private var downX: Float = 0f
    private var downY: Float = 0f

    init {
        val content = context.obtainStyledAttributes(attrs, R.styleable.attributes)
        val globalDimen = context.resources.displayMetrics.density * 0f + 0.5f
        content.getDimensionPixelSize(
            R.styleable.attributes_aboveLayoutGlobalEndOffset,
            globalDimen.toInt()
        )

        // 0.5 truncates to 0, so the bottom offset defaults to 0 px.
        val globalDimen2 = context.resources.displayMetrics.density * 0f + 0.5f
        this.bottomOffset = content.getDimensionPixelSize(
            R.styleable.attributes_downloaderBtnGlobalTopOffset,
            globalDimen2.toInt()
        )
        content.recycle()
        setOnTouchListener(this)
    }

    /**
     * v is this view, because the listener is registered on itself.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v == null) return this.onTouchEvent(event)
        val lp = v.layoutParams as ViewGroup.MarginLayoutParams
        if (event == null) return this.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                offsetX = v.x - downX
                offsetY = v.y - downY
                this.scaleX = 1.1f
                this.scaleY = 1.1f
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val width = v.width
                val height = v.height
                val p = v.parent as View
                val limitedX = p.width
                val limitedY = p.height

                var newX = event.rawX + offsetX
                // These bounds ignore scale: the minimum is the margin and the maximum is parent
                // width minus view width. Example: a 1080 px parent and a 200 px view limit x to
                // at most 880.
                if (newX < lp.leftMargin) {
                    newX = lp.leftMargin.toFloat()
                }
                if (newX > limitedX - width) {
                    newX = (limitedX - width).toFloat()
                }

                var newY = event.rawY + offsetY
                if (newY < lp.topMargin) {
                    newY = lp.topMargin.toFloat()
                }
                // The bottom limit also keeps bottomOffset free: a 1920 px parent, 200 px height
                // and 100 px offset give at most 1620.
                if (newY > limitedY - height - bottomOffset) {
                    newY = (limitedY - height - bottomOffset).toFloat()
                }

                // A zero-duration animate moves the view at once without changing its margins.
                v.animate().x(newX).y(newY).setDuration(0).start()
                return true
            }
            MotionEvent.ACTION_UP -> {
                this.scaleX = 1f
                this.scaleY = 1f
                // A release close to the press point counts as a click
                if (kotlin.math.abs(event.rawX - downX) < 10 && kotlin.math.abs(event.rawY - downY) < 10) {
                    return performClick()
                }
                return true
            }
            else -> return this.onTouchEvent(event)
        }
    }
}
