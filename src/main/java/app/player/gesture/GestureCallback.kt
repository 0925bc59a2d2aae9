/*
 * Callbacks the gesture code calls on the player view for taps, long presses, seeking and control
 * visibility.
 */
package app.player.gesture

import android.view.MotionEvent

interface GestureCallback {
    fun onGestureEnd()
    fun getTopOffset(): Int
    fun onLongPress(e: MotionEvent)
    fun onDoubleTapSeek(x: Float)
    fun setProgress(value: Int, fromUser: Boolean)
    fun toggleControls()
}
