package app.click

import android.view.View
import clicks.ClickHelper

/** Runs [action] on a tap of this view, through the app's debounced click listener. */
fun View.bind(action: (View) -> Any?) = ClickHelper.setClickAction(this, action)
