/*
 * Hosts a file picker that keeps one visible fragment at a time in R.id.container. It starts on a
 * RootFragment and moves to a FileBrowserFragment for a chosen path. switchFragment hides the
 * current fragment and adds or shows the target, tagging it with its class name. That tag is saved
 * and restored so the same fragment is visible again after recreation. finishWithPath returns the
 * chosen path under "result_file_path" with RESULT_OK.
 */
package com.synerix.android.filebrowser.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.synerix.android.filebrowser.R
import com.synerix.android.filebrowser.model.FileItem

class FileBrowserActivity : AppCompatActivity() {

    private var currentFragment: Fragment? = null
    private var defaultFragment: Fragment? = null
    private var currentTag: String? = null

    fun openBrowserFor(file: FileItem?) {
        val fragment = FileBrowserFragment.newInstance(file?.path)
        switchFragment(fragment)
    }

    fun switchFragment(fragment: Fragment) {
        // Because the tag is the class name, each fragment class has one tag; onSaveInstanceState
        // stores it and onCreate uses it to find the fragment again.
        this.currentTag = fragment.javaClass.name
        val beginTransaction = supportFragmentManager.beginTransaction()

        // A fragment not yet in the manager is added over the hidden one, while one already added
        // is only shown, so the existing instance is reused rather than rebuilt.
        if (!fragment.isAdded) {
            Log.d("FileBrowserActivity", "===>targetFragment is not Added")
            currentFragment?.apply {
                beginTransaction.hide(this)
            }
            beginTransaction.add(R.id.container, fragment, this.currentTag)
            beginTransaction.commit()
        } else {
            Log.d("FileBrowserActivity", "===>targetFragment is Added")
            currentFragment?.apply {
                beginTransaction.hide(this)
            }
            beginTransaction.show(fragment)
            beginTransaction.commit()
        }
        this.currentFragment = fragment
    }

    /**
     * The RootFragment is created once and reused, so each return to the root shows the same
     * instance.
     */
    fun showDefaultFragment() {
        if (defaultFragment == null) {
            defaultFragment = RootFragment()
        }
        defaultFragment?.apply {
            switchFragment(this)
        }
    }

    fun finishWithPath(path: String) {
        val data = Intent()
        data.putExtra("result_file_path", path)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * From the root the picker closes with RESULT_CANCELED. From a browser fragment,
     * handleBackPressed goes first, and false sends the user back to the root. With any other
     * fragment the press does nothing, since super.onBackPressed is never called.
     */
    override fun onBackPressed() {
        if (currentFragment is RootFragment) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        if (currentFragment is FileBrowserFragment) {
            val browserFragment = currentFragment as FileBrowserFragment
            val handled = browserFragment.handleBackPressed()
            if (!handled) {
                showDefaultFragment()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_blank)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        title = getString(R.string.select_download_path)
        // After recreation the fragment manager already holds the fragments, so the saved tag
        // recovers the references and switchFragment takes its show branch.
        if (savedInstanceState != null) {
            this.currentTag = savedInstanceState.getString("tag")
            currentFragment = supportFragmentManager.findFragmentByTag(this.currentTag)
            defaultFragment = supportFragmentManager.findFragmentByTag(RootFragment::class.java.name)
            currentFragment?.apply {
                switchFragment(this)
            }
        } else {
            showDefaultFragment()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up finishes without setResult, so the caller gets the default RESULT_CANCELED.
        if (item?.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("tag", this.currentTag)
    }

}
