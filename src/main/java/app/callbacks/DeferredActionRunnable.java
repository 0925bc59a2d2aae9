package app.callbacks;

import android.graphics.Typeface;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

import free.video.downloader.converter.music.player.VidmaVideoActivity;
import free.video.downloader.converter.music.player.PlayerController;

import fonts.FontLoader;

/**
 * Kind decides how target and argument are cast, so both must be passed in the types that match
 * their kind.
 */
public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

	public DeferredActionRunnable(int kind, Object target, Object argument) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

    @Override
    public final void run() {
		int kind = this.kind;
		Object argument = this.argument;
		Object target = this.target;
		switch (kind) {
			case 0:
				VidmaVideoActivity activity = (VidmaVideoActivity) target;
				PlayerController controller = (PlayerController) argument;
				// This is true only when position is past duration; for example, position 12000
				// against duration 10000 gives true.
				boolean exceeds = controller.getPosition() > controller.getDuration();
				int i = VidmaVideoActivity.NO_VALUE;
				activity.setOrientation(exceeds);
				return;
			case 1:
				((FontLoader.FontCallback) target).onFontLoaded((Typeface) argument);
				return;
			default:
				CrashlyticsCore.d((CrashlyticsCore) target, (String) argument);
				return;
		}
    }

}
