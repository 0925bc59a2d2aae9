package viewext

import android.view.View
import views.ViewClicks

/** A click action on this view, with the app's debounce (ViewClicks). */
fun View.setClickListener(action: (View) -> Unit) = ViewClicks.setOnClick(this, action)
