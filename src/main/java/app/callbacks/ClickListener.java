package app.callbacks;

import android.view.View;

import free.video.downloader.converter.music.player.VidmaVideoActivity;
import free.video.downloader.converter.music.ui.settings.SettingsActivity;

import app.base.EventAgent;
import app.dialog.SheetHolder;
import app.guide.GuideDialogFactory;
import app.util.DialogUtils;

/**
 * Kind decides how target is cast, so the target's type must match the kind it is paired with.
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
			case 0:
				VidmaVideoActivity activity = (VidmaVideoActivity) target;
				int i = VidmaVideoActivity.NO_VALUE;
				activity.getDownloadSheet().show();
				return;
			case 1:
				SettingsActivity settingsActivity = (SettingsActivity) target;
				int defaultIndex = SettingsActivity.defaultIndex;
				boolean firstRun = EventAgent.isFirstRun;
				EventAgent.sendPrefixedName("a1_8_setting_howtodown");
				// The guide dialog is skipped when the activity is finishing, because a dialog on
				// a finishing activity can fail to show. The event is sent either way.
				if (!settingsActivity.isFinishing()) {
					GuideDialogFactory.createGuideDialog(settingsActivity);
				}
				return;
			default:
				DialogUtils.showSheet((SheetHolder) target);
				return;
        }
    }

}
