package collections

import androidx.databinding.ObservableInt

/**
 * The private-files screen's select-all state as DownloadListAdapter.selectionState gives it:
 * 0 none selected, 1 some, 2 all.
 */
class SelectionSet(initialValue: Int) : ObservableInt(initialValue)
