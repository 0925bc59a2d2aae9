/*
 * Writes each chosen engine name into the settings screen's search engine text.
 */
package settingspage

import free.video.downloader.converter.music.ui.settings.SettingsActivity

/** Shows the chosen search engine on the settings screen each time the choice changes. */
class EngineSelectionCallback(private val activity: SettingsActivity) : (String) -> Unit {
    override fun invoke(engine: String) {
        // Does nothing while the binding or its text view is null.
        activity.binding?.txtSearchEngine?.text = engine
    }
}
