/*
 * Builds a popup from the search_keyboard layout over the search activity and attaches a
 * SearchLayoutListener to its view tree, which reports keyboard changes back to searchScreen once
 * that is assigned.
 */
package app.search.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.view.activity.SearchActivity

class SearchKeyboardPopup(val activity: SearchActivity) : PopupWindow(activity) {

    val layoutView = activity.let {
        (it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.search_keyboard, null, false)
    }
    /**
     * The !! throws if the activity has no content view when the popup is built.
     */
    val anchorView: View = activity.findViewById<View>(android.R.id.content)!!

    /**
     * Stays null until a caller assigns it; the layout listener returns early while it is null.
     */
    var searchScreen: SearchActivity? = null

    init {
        setContentView(layoutView)
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT

        layoutView.getViewTreeObserver().addOnGlobalLayoutListener(SearchLayoutListener(this))
    }
}
