/*
 * Shows the browser's tabs in a bottom sheet and passes the user's taps to the callbacks given at
 * construction. onCreateView builds a scrolling vertical column and keeps it in list. updateLabels
 * stores a copy of the tabs and redraws through showRows. If updateLabels runs before the view
 * exists, the tabs are only stored until onCreateView draws them. The close mark calls onClose and
 * leaves the sheet open, so its rows change only when updateLabels runs again.
 */
package sheet

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.sites.LabelHolder
import app.sites.LabelItem
import app.ui.util.ClickDebouncer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import free.video.downloader.converter.music.data.LabelData

/**
 * The browser's tabs: one row a tab (its title or url; tapping opens it, "×" closes it) and a home
 * row that shows the home page.
 */
class TabListSheet(
    private val host: FragmentActivity? = null,
    private val onOpen: (LabelData) -> Unit = {},
    private val onClose: (LabelData) -> Unit = {},
    private val onHome: () -> Unit = {},
) : BottomSheetDialogFragment() {

    // A private copy of the last list handed in, so later changes to the caller's list do not
    // reach the rows.
    private var labels: List<LabelData> = emptyList()
    private var list: LinearLayout? = null

    /** Opens a tab row's tab and closes the sheet (a row's ClickDebouncer calls it). */
    val listener = OpenListener { label -> onOpen(label); dismissAllowingStateLoss() }

    class OpenListener(val callback: (LabelData) -> Unit)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        /**
         * host, when given, supplies the context for the views; without it requireContext is used,
         * which throws if the fragment is not attached.
         */
        val context = host ?: requireContext()
        val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        list = rows
        showRows()
        return ScrollView(context).apply { addView(rows) }
    }

    /** The tabs to list (WebViewGroup.labelList); shown at once when the sheet is open. */
    fun updateLabels(labels: List<LabelData>?) {
        this.labels = labels.orEmpty().toList()
        showRows()
    }

    private fun showRows() {
        val rows = list ?: return
        // Clears the old rows first, so repeated calls never duplicate them. The home row always
        // comes first, then one row per label in list order.
        rows.removeAllViews()
        rows.addView(row(rows, "+", null, View.OnClickListener { onHome(); dismissAllowingStateLoss() }))
        for (label in labels) {
            // A null or blank title falls back to the url. A title of only spaces therefore shows
            // the url.
            val title = label.title?.takeIf { it.isNotBlank() } ?: label.url
            rows.addView(row(rows, title, label, ClickDebouncer(1, LabelHolder(this), LabelItem(label))))
        }
    }

    private fun row(parent: ViewGroup, text: String?, label: LabelData?, open: View.OnClickListener): View {
        val context = parent.context
        // 12 dp in pixels, for example 36 px at density 3.0. It sets the row padding and the gap
        // before the close mark.
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(pad, pad, pad, pad)
            // Width 0 with weight 1 lets the title fill the space beside the close mark.
            // isSelected is true only for the selected tab, never for the home row.
            addView(TextView(context).apply {
                this.text = text
                isSelected = label?.isSelected == true
                maxLines = 1
                setOnClickListener(open)
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            if (label != null) {
                addView(TextView(context).apply {
                    this.text = "×"
                    setPadding(pad, 0, 0, 0)
                    setOnClickListener { onClose(label) }
                })
            }
        }
    }
}
