package collections

import com.synerix.android.downloader.db.task.NovaTask

/** The private-files screen's selected tasks, in the order they were picked. */
class SelectionSet(initialCapacity: Int) : LinkedHashSet<NovaTask>(initialCapacity)
