/*
 * Sends every plain setProgress call to the animated overload, so callers that only set a value
 * get the animation too.
 */
package com.synerix.uikit.progress

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A horizontal bar that moves to a new progress with an animation (the page-load bar). */
class AnimProgressBar(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    override fun setProgress(progress: Int) {
        setProgress(progress, true)
    }
}
