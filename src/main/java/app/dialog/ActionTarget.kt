package app.dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/**
 * The history screen's clear-all confirm dialog (its content view and buttons are set by
 * PreviewHistoryClickListener; ClickAction kind 1 and ClearHistoryClickListener dismiss it).
 */
class ActionTarget(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId)
