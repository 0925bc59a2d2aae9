/*
 * Presents the search-engine list in a dialog and saves the chosen engine to UserPrefs on Done.
 * The view is inflated and bound in init; if binding yields null, neither the list nor the buttons
 * are wired. onStart sizes the window each time the dialog starts.
 */
package app.searchengine

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.UserPrefs
import app.databinding.DialogSearchEngineBinding
import bindings.ViewBindings
import free.video.downloader.converter.music.R

class SearchEngineDialog(context: Context) : Dialog(context, R.style.Dialog_Alert) {

    val adapter by lazy { SearchEngineAdapter() }

    init {
        val view = View.inflate(context, R.layout.dialog_search_engine, null)
        setContentView(view)
        ViewBindings.bind<DialogSearchEngineBinding>(view)?.run {
            rvList?.layoutManager = LinearLayoutManager(context)
            rvList?.adapter = adapter

            btnCancel?.setOnClickListener {
                dismiss()
            }

            btnDone?.setOnClickListener {
                // If no bean is selected, the first engine is chosen and marked; an empty list
                // throws here.
                var selectedEngineBean: SearchEngineBean? = null
                for (engine in adapter.engines) {
                    if (engine.isSelected) {
                        selectedEngineBean = engine
                        break
                    }
                }
                if (selectedEngineBean == null) {
                    selectedEngineBean = adapter.engines[0]
                    selectedEngineBean.isSelected = true
                    adapter.notifyDataSetChanged()
                }
                UserPrefs.setSearchEngine(selectedEngineBean.engine)
                // Every Done also passes true to setMixAddressAndSearch, whichever engine was
                // picked.
                UserPrefs.setMixAddressAndSearch(true)
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val metrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.getMetrics(metrics)
            // Width is 80% of the display width, truncated: a 1080-pixel display gives 864; height
            // wraps the content.
            it.setLayout(
                (metrics.widthPixels * 0.8).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }
}
