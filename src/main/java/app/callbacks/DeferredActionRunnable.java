package app.callbacks;

import free.video.downloader.converter.music.player.VidmaVideoActivity;
import free.video.downloader.converter.music.player.PlayerController;

/**
 * Kind 0, the one the app creates (PreparedListener's auto-rotate): the screen turns landscape when
 * the video is wider than tall. Its other kinds named a font loader that exists nowhere and a
 * crash-reporting library internal, and are left out.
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
				boolean exceeds = controller.getVideoWidth() > controller.getVideoHeight();
				int i = VidmaVideoActivity.NO_VALUE;
				activity.setOrientation(exceeds);
				return;
		}
    }

}
