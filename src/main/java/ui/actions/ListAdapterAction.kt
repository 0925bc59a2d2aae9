/*
 * Builds a DownloadListAdapter for the target when invoked. The target must be a
 * ComponentActivity, or the cast throws ClassCastException.
 */
package ui.actions

import androidx.activity.ComponentActivity
import app.sites.DownloadListAdapter

/**
 * The lazy list adapter of a downloads screen (kind 0: PrivateDownloadsActivity's private files).
 */
class ListAdapterAction(private val target: Any, private val kind: Int) : () -> DownloadListAdapter {
  override fun invoke(): DownloadListAdapter = DownloadListAdapter(target as ComponentActivity)
}
