package dialog

import android.content.Context

/** The full-screen variant of [ExitDialog] (exit_dialog_type "full"). */
class FullExitDialog(context: Context, layoutId: Int, listener: Listener?) :
    ExitDialog(context, layoutId, listener, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen)
