package app.callbacks;

import android.view.View;

import free.video.downloader.converter.music.ui.settings.SettingsActivity;

import app.base.EventAgent;
import app.guide.GuideDialogFactory;

/**
 * Kind 1, the one the app creates (the settings screen's how-to-download row). Kind 0 (a player
 * download sheet) and the sheet kind (SheetHolder) name members and a class that exist nowhere, and
 * are left out.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

	public ClickListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

    @Override
    public final void onClick(View view) {
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 1:
				SettingsActivity settingsActivity = (SettingsActivity) target;
				int defaultIndex = SettingsActivity.defaultIndex;
				boolean firstRun = EventAgent.isFirstRun;
				EventAgent.sendPrefixedName("a1_8_setting_howtodown");
				// The guide dialog is skipped when the activity is finishing, because a dialog on
				// a finishing activity can fail to show. The event is sent either way.
				if (!settingsActivity.isFinishing()) {
					GuideDialogFactory.INSTANCE.createGuideDialog(settingsActivity);
				}
				return;
        }
    }

}
