/*
 * A BottomSheetDialog built with a caller-chosen theme, in which a repeat show() call returns
 * before reaching the base class. It also has a nullable host field of type
 * MainActivity.SheetCallback that starts null.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import free.video.downloader.converter.music.main.MainActivity

/*
 *  Ignores show() while the dialog is already showing.
 */
class SafeBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

    var host: MainActivity.SheetCallback? = null

    @SuppressLint("DialogCompatIssue")
    override fun show() {
        if (isShowing) return
        super.show()
    }
}
