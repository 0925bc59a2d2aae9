package app.download.ui2

/** A click that runs the action it carries (TaskActionClickListener's last kind). */
class LabelClickHandler(val action: () -> Unit)
