/*
 * Reuses the browser's list layout to show the storage roots. The pick button is hidden here,
 * since a root is only a way in. A tap goes to FileBrowserActivity.openBrowserFor, and outside
 * that activity it does nothing.
 */
package com.synerix.android.filebrowser.ui

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.synerix.android.filebrowser.R
import com.synerix.android.filebrowser.model.FileItem
import com.synerix.android.filebrowser.widget.EmptyRecyclerView

/**
 * The picker's first page: the storage roots (the shared storage and each removable volume). A tap
 * opens that root in a [FileBrowserFragment].
 */
class RootFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.file_browser_list, container, false)
        view.findViewById<View>(R.id.select_folder)!!.visibility = View.GONE
        val list = view.findViewById<EmptyRecyclerView>(R.id.folder_list)!!
        list.emptyView = view.findViewById(R.id.folder_empty)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = FolderListAdapter(roots()) { (activity as? FileBrowserActivity)?.openBrowserFor(it) }
        return view
    }

    /** The shared storage first, then the root of each other volume that has an app folder. */
    private fun roots(): List<FileItem> {
        // A linked set keeps insertion order and drops duplicates. The primary volume's app folder
        // cuts back to the same shared-storage path, so that path is listed only once.
        val roots = linkedSetOf(Environment.getExternalStorageDirectory().absolutePath)
        // Entries are null for volumes that are not available now, so those are dropped.
        requireContext().getExternalFilesDirs(null).filterNotNull().forEach { dir ->
            val path = dir.absolutePath
            // Each entry is a volume's app folder, such as
            // /storage/1A2B-3C4D/Android/data/<package>/files. Cutting at /Android/data/ leaves
            // the volume root /storage/1A2B-3C4D. A path without that part, or one that starts
            // with it (cut 0), is kept whole.
            val cut = path.indexOf("/Android/data/")
            roots.add(if (cut > 0) path.substring(0, cut) else path)
        }
        // Both path and name are the full path, so the list shows whole paths instead of the last
        // folder name.
        return roots.map { FileItem(it, it) }
    }
}
