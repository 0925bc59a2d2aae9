package app.ui.handlers

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.ui.BaseActivity as ActivityRef

open class BaseToolbarActivity : ActivityRef() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The up arrow shows only when an action bar exists.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /** The options menu's resource; null shows no menu. */
    open fun getMenuResId(): Int? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuResId()?.let { menuInflater.inflate(it, menu) }
        return super.onCreateOptionsMenu(menu)
    }

    /** The action bar, when there is one, shows the up arrow. */
    fun setupToolbar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Final, so subclasses cannot change it: up finishes the activity; other items go to the base
     * class.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
