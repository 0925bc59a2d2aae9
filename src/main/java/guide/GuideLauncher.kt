/*
 * Opens the download guide dialog from a given context.
 */
package guide

import android.content.Context
import app.guide.GuideDialogFactory

/** The browser's guide button: shows the download guide (GuideDialogFactory). */
object GuideLauncher {
    fun show(context: Context) {
        GuideDialogFactory.createGuideDialog(context)
    }
}
