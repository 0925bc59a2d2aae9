/*
 * Runs on every global layout of the popup's view and turns the gap between screen height and the
 * visible frame's bottom into a keyboard-visible flag. That flag is compared with
 * searchScreen.historyShown: a hidden keyboard while history is shown calls cancelSearch, and a
 * visible one while history is hidden posts a SearchTextRunnable. historyShown is then set to the
 * flag, so each change acts once. The three branches repeat the same steps and differ only in the
 * logged text.
 */
package app.search.ui

import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.view.ViewTreeObserver
import app.base.ToastUtils
import app.ui.handlers.SearchTextRunnable

// Compares the visible window frame with the screen size to detect the soft keyboard.
class SearchLayoutListener(private val owner: SearchKeyboardPopup) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val myOwner = owner
        val searchLayoutView = myOwner.layoutView ?: return
        val screenSize = Point()
        val display = myOwner.activity.windowManager.defaultDisplay
        display.getSize(screenSize)
        val r = Rect()
        searchLayoutView.getWindowVisibleDisplayFrame(r)
        val orientation =
            myOwner.activity.resources.configuration.orientation

        // Screen height 2340 with a visible bottom of 1400 gives a 940 px gap.
        val keyboardHeight: Int = screenSize.y - r.bottom

        // With a zero gap the visibility test below is never true, so this branch can only cancel
        // a shown history and clear historyShown.
        if (keyboardHeight == 0) {
            val searchScreen = myOwner.searchScreen ?: return
            ToastUtils.log("SearchActivity", "height: 0")
            // 100 dp in pixels: at density 2.75 it is 275.5, truncated to 275, so a 940 px gap
            // counts as visible.
            val thresholdHeight = (100 * searchScreen.getResources().displayMetrics.density + 0.5f).toInt()

            val isKeyboardVisible = keyboardHeight > thresholdHeight

            if (searchScreen.historyShown && !isKeyboardVisible) {
                searchScreen.cancelSearch()
            }

            if (!searchScreen.historyShown && isKeyboardVisible) {
                ToastUtils.log("SearchActivity", "show search suggestion")
                // The runnable runs later on the UI thread, 100 ms after this layout pass, not
                // inside it.
                searchScreen.dataBinding
                    .searchInput
                    .postDelayed(SearchTextRunnable(searchScreen, 0), 100L)
            }

            searchScreen.historyShown = isKeyboardVisible
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            val searchScreen = myOwner.searchScreen ?: return
            ToastUtils.log("SearchActivity", "height: $keyboardHeight")
            val thresholdHeight = (100 * searchScreen.getResources().displayMetrics.density + 0.5f).toInt()

            val isKeyboardVisible = keyboardHeight > thresholdHeight

            if (searchScreen.historyShown && !isKeyboardVisible) {
                searchScreen.cancelSearch()
            }

            if (!searchScreen.historyShown && isKeyboardVisible) {
                ToastUtils.log("SearchActivity", "show search suggestion")
                searchScreen.dataBinding
                    .searchInput
                    .postDelayed(SearchTextRunnable(searchScreen, 0), 100L)
            }

            searchScreen.historyShown = isKeyboardVisible
        } else {
            val searchScreen = myOwner.searchScreen ?: return
            ToastUtils.log("SearchActivity", "height: $keyboardHeight")
            val thresholdHeight = (100 * searchScreen.getResources().displayMetrics.density + 0.5f).toInt()

            val isKeyboardVisible = keyboardHeight > thresholdHeight

            if (searchScreen.historyShown && !isKeyboardVisible) {
                searchScreen.cancelSearch()
            }

            if (!searchScreen.historyShown && isKeyboardVisible) {
                ToastUtils.log("SearchActivity", "show search suggestion")
                searchScreen.dataBinding
                    .searchInput
                    .postDelayed(SearchTextRunnable(searchScreen, 0), 100L)
            }

            searchScreen.historyShown = isKeyboardVisible
        }
    }
}
