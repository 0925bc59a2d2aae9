/*
 * Makes the tapped row of the language list the only selected one and stores its code as the
 * activity's current language. Only rows whose selection state actually changes are refreshed.
 */
package app.ui.handlers

import android.view.View
import free.video.downloader.converter.music.view.activity.SelectLanguageActivity

class LanguageSelectClickListener(
    val viewHolder: SelectLanguageActivity.LanguageAdapter.LanguageViewHolder,
    val activity: SelectLanguageActivity,
    val adapter: SelectLanguageActivity.LanguageAdapter
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val bindingAdapterPosition = viewHolder.bindingAdapterPosition
        // A negative position means the holder is no longer bound to an adapter item, so the tap
        // is ignored.
        if (bindingAdapterPosition <= -1) {
            return
        }
        // With row 1 selected and row 3 tapped, row 1 is cleared and refreshed and row 3 is set
        // and refreshed. Tapping row 1 again refreshes nothing but still reassigns
        // currentLanguage.
        activity.languages.forEachIndexed { index, languageItem ->
            if (index == bindingAdapterPosition) {
                if (!languageItem.isSelected) {
                    languageItem.isSelected = true
                    // Passing a non-null payload asks for a partial rebind of that row instead of
                    // a full one.
                    adapter.notifyItemChanged(index, Unit)
                }
                activity.currentLanguage = languageItem.code
            } else if (languageItem.isSelected) {
                languageItem.isSelected = false
                adapter.notifyItemChanged(index, Unit)
            }
        }
    }
}
