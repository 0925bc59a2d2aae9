/*
 * Lists the sub-folders of one folder and moves through the tree in place. A tap calls show with
 * the child, back calls show with the parent, and the pick button hands currentPath to
 * FileBrowserActivity. startPath comes from the "path" argument and is the floor that back won't
 * climb above. currentPath is the folder shown and is saved across recreation, and each show
 * builds a new adapter from a fresh listing.
 */
package com.synerix.android.filebrowser.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.synerix.android.filebrowser.R
import com.synerix.android.filebrowser.model.FileItem
import com.synerix.android.filebrowser.widget.EmptyRecyclerView
import java.io.File

/**
 * One folder of the picker: its sub-folders (a tap goes in), and a button that picks the folder
 * shown. Back goes up until the folder it was opened with.
 */
class FileBrowserFragment : Fragment() {

    companion object {
        /**
         * A null path is stored as it is; onCreateView then falls back to "/".
         */
        fun newInstance(path: String?): FileBrowserFragment = FileBrowserFragment().apply {
            arguments = Bundle().apply { putString("path", path) }
        }
    }

    private var startPath = ""
    private var currentPath = ""
    private var list: EmptyRecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        startPath = arguments?.getString("path") ?: "/"
        // After recreation the saved folder wins over the start folder, so the user stays where
        // they were.
        currentPath = savedInstanceState?.getString("current") ?: startPath
        val view = inflater.inflate(R.layout.file_browser_list, container, false)
        // The lambda reads currentPath at tap time, so it picks the folder shown then, not the one
        // shown when the view was created.
        view.findViewById<View>(R.id.select_folder)!!.setOnClickListener {
            (activity as? FileBrowserActivity)?.finishWithPath(currentPath)
        }
        list = view.findViewById<EmptyRecyclerView>(R.id.folder_list)!!.also {
            it.emptyView = view.findViewById(R.id.folder_empty)
            it.layoutManager = LinearLayoutManager(requireContext())
        }
        show(currentPath)
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("current", currentPath)
    }

    private fun show(path: String) {
        currentPath = path
        // listFiles gives null when the path is not a folder or can't be read, and orEmpty turns
        // that into an empty list, so folder_empty shows. Hidden folders are skipped and the rest
        // sorted ignoring case: "Music" and "downloads" list as downloads, Music.
        val folders = File(path).listFiles { file -> file.isDirectory && !file.isHidden }
            ?.sortedBy { it.name.lowercase() }
            ?.map { FileItem(it.absolutePath) }
            .orEmpty()
        list?.adapter = FolderListAdapter(folders) { show(it.path) }
    }

    /** True when it went up one folder; false at the folder it was opened with. */
    fun handleBackPressed(): Boolean {
        val parent = File(currentPath).parent
        // Stops at startPath even though it has a parent, and at the filesystem root, whose parent
        // is null. Opened at /storage/emulated/0, back from /storage/emulated/0/Music shows
        // /storage/emulated/0 and returns true; a second back returns false.
        if (currentPath == startPath || parent == null) return false
        show(parent)
        return true
    }
}
