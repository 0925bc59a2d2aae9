/*
 * Runs the search screen: an autocomplete input that fetches suggestions as the user types and
 * returns the chosen text to the caller as an activity result. Each text change goes through
 * afterTextChanged to the SearchViewModel, which keeps one suggestion job at a time and clears its
 * cache when the input goes blank. Submitting saves non-URL text as a search record and finishes
 * with result -1, while cancelling finishes with result 0; both put the text under search_text. A
 * keyboard popup is shown once the window gains focus, and it holds a reference to the activity
 * only between onStart and onStop.
 */
package free.video.downloader.converter.music.view.activity

import app.ui.BaseActivity as ActivityRef
import app.common.SearchEngines
import app.common.SaveSearchRecordAction
import app.callbacks.ClickDispatcher
import app.ui.handlers.SearchDismissListener
import app.ui.handlers.SearchDropdownClickListener
import app.ui.handlers.SearchItemClickListener
import app.ui.handlers.SearchSuggestionCoroutine
import app.sites.AutoCompleteAdapter
import app.databinding.ActivitySearchBinding as SearchBinding
import app.base.CoroutineScopes
import app.base.EventAgent
import app.base.ToastUtils
import app.util.BundleUtils
import app.ad.AdHelper
import app.search.ui.SearchKeyboardPopup
import viewmodel.CleanCacheCoroutine
import viewmodel.SearchKeywordCoroutine
import viewmodel.SearchViewModel
import free.video.downloader.converter.music.R
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.AutoCompleteTextView
import android.widget.TextView
import kotlinx.coroutines.launch

class SearchActivity : ActivityRef(), View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {
    /**
     * Built lazily from this activity's store and factory, so the model outlives configuration
     * changes; getSearchViewModel reads it.
     */
    private val viewModel: ViewModelLazy<SearchViewModel> =
        ViewModelLazy(
            SearchViewModel::class,
            { this.viewModelStore },
            { this.defaultViewModelProviderFactory },
            { this.defaultViewModelCreationExtras })
    lateinit var dataBinding: SearchBinding
    /**
     * Gets a reference to this activity in onStart and loses it in onStop and onDestroy; onDestroy
     * also dismisses it.
     */
    var historyPopup: SearchKeyboardPopup? = null
    @JvmField var historyShown: Boolean = false

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        supportActionBar?.hide()

        val binding = DataBindingUtil.setContentView<SearchBinding>(this, R.layout.activity_search)
        val autoCompleteTextView: AutoCompleteTextView = binding.searchInput

        this.dataBinding = binding
        // Creates the view model before the views start using it.
        getSearchViewModel()

        binding.go.setOnClickListener(this)
        binding.clear.setOnClickListener(this)
        binding.ivCancel.setOnClickListener(this)

        autoCompleteTextView.requestFocus()
        autoCompleteTextView.addTextChangedListener(this)
        autoCompleteTextView.setOnEditorActionListener(this)
        updateClearButton()

        val stringExtra = intent.getStringExtra("search_text")
        if (!TextUtils.isEmpty(stringExtra)) {
            // Prefilled text is selected so that typing replaces it. Because the watcher is
            // already attached, setting the text also fires afterTextChanged and starts a
            // suggestion lookup.
            autoCompleteTextView.setText(stringExtra)
            autoCompleteTextView.selectAll()
        }
        val binding2 = this.dataBinding
        if (binding2 != null) {
            val autoCompleteTextView2: AutoCompleteTextView = binding2.searchInput
            // The dropdown is anchored to the input bar rather than the text field. Its adapter
            // reads from the same view model that the text watcher feeds.
            autoCompleteTextView2.setDropDownAnchor(R.id.rel_input_bar)
            autoCompleteTextView2.setAdapter(AutoCompleteAdapter(getSearchViewModel()))
            autoCompleteTextView2.setOnItemClickListener(SearchItemClickListener(binding2, this))
            autoCompleteTextView2.setOnDismissListener(SearchDismissListener())
            autoCompleteTextView2.setOnClickListener(SearchDropdownClickListener(binding2, this))
        }
        binding.actionButton.setOnClickListener(ClickDispatcher(this, 2))
        historyPopup = SearchKeyboardPopup(this)

        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { SearchSuggestionCoroutine(this@SearchActivity).run() }
        AdHelper.preloadDownloadingAds()
    }

    override fun onStart() {
        super.onStart()

        historyPopup?.searchScreen = this
    }

    override fun onStop() {
        super.onStop()

        historyPopup?.searchScreen = null
    }

    override fun onDestroy() {
        super.onDestroy()

        historyPopup?.let {
            it.searchScreen = null
            it.dismiss()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.clear -> {
                EventAgent.logEventName("a1_4_searchbar_delete_all_tap")

                dataBinding.searchInput.setText("")
            }
            R.id.go -> {
                EventAgent.logEventName("a1_4_searchbar_search_tap")
                val text: Editable? = dataBinding.searchInput.text
                submitSearch(if (text == null) "" else text.toString())
            }
            R.id.iv_cancel -> {
                EventAgent.logEventName("a1_4_searchbar_home_tap")
                cancelSearch()
            }
        }
    }

    fun cancelSearch() {
        EventAgent.logEventName("a1_4_searchbar_cancel_search")
        val intent = Intent()
        val text = this.dataBinding.searchInput.text
        intent.putExtra("search_text", text?.toString() ?: "")
        // 0 is RESULT_CANCELED; the current text still goes back so the caller can restore it.
        setResult(0, intent)
        finish()
    }

    override fun finish() {
        // Hides the soft keyboard on every exit path, since submit and cancel both end here.
        val view: View? = this.dataBinding.searchInput
        if (view != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onEditorAction(view: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
        // Action id 0 and the search action both submit the text; every action, handled or not, is
        // reported as consumed by returning true.
        if (i == 0) {
            val text = view?.text
            val str = text?.toString() ?: ""
            EventAgent.logEventName("a1_4_searchbar_search_keyboard_enter")

            submitSearch(str)
        } else if (i == EditorInfo.IME_ACTION_SEARCH) {
            val text2 = view?.text
            val str2 = text2?.toString() ?: ""
            EventAgent.logEventName("a1_4_searchbar_search_keyboard_enter")

            submitSearch(str2)
        }
        return true
    }

    fun updateClearButton() {
        // Any character, spaces included, shows the clear button.
        dataBinding.clear.visibility =
            if (this.dataBinding.searchInput.editableText.isNotEmpty()) View.VISIBLE else View.INVISIBLE
    }

    fun submitSearch(str: String) {
        EventAgent.sendPrefixedEvent(BundleUtils.createBundle("site", str), "a1_4_searchbar_search")
        val searchEngines = SearchEngines.searchEngines

        if (!URLUtil.isNetworkUrl(str)) {
            // Launched in the application scope so the save continues after this activity
            // finishes; URLs are not recorded.
            CoroutineScopes.applicationScope().launch { SaveSearchRecordAction(str)() }
        }
        val intent = Intent()
        intent.putExtra("search_text", str)
        // -1 is RESULT_OK.
        setResult(-1, intent)
        finish()
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

    override fun onWindowFocusChanged(z: Boolean) {
        super.onWindowFocusChanged(z)
        if (z) {
            historyPopup?.let {
                val anchorView = it.anchorView
                // showAtLocation needs the anchor attached to a window, so the popup waits for
                // focus and is shown only when it is not already open.
                if (!it.isShowing && anchorView.windowToken != null) {
                    it.setBackgroundDrawable(ColorDrawable(0))
                    it.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)
                }
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        updateClearButton()
        // Whitespace-only input counts as empty here, unlike for the clear button.
        if (!editable.isNullOrBlank()) {
            val obj = editable.toString()
            val searchViewModel = getSearchViewModel()
            searchViewModel.keyword = obj
            val job = searchViewModel.searchJob
            // Cancels the previous lookup so that only results for the latest keyword arrive. For
            // example, typing ab then abc stops the ab job if it is still running.
            if (job != null) {
                if (job.isActive) {
                    job.cancel(null)
                }
                searchViewModel.searchJob = null
            }
            searchViewModel.searchJob = searchViewModel.viewModelScope.launch {
                SearchKeywordCoroutine(searchViewModel, obj).run()
            }
            return
        }
        val searchViewModel2 = getSearchViewModel()
        ToastUtils.log("SearchViewModel", "invoke cleanCache")
        searchViewModel2.cache.clear()
        searchViewModel2.keyword = ""
        // Blank input drops the cached results and the keyword, then launches the cleanup in the
        // view model's scope.
        searchViewModel2.viewModelScope.launch { CleanCacheCoroutine(searchViewModel2).run() }
    }

    /**
     * The first call creates the model; later calls return the same instance.
     */
    fun getSearchViewModel(): SearchViewModel {
        return this.viewModel.value
    }
}
