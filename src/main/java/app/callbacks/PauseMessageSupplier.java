/*
 * Returns a pause string for kind 0, the downloader's background-insert message for kind 1, and a
 * download-list-dismiss message for any other kind.
 */
package app.callbacks;

import com.synerix.android.downloader.NovaDownloader;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

import functions.Supplier;

public final class PauseMessageSupplier implements Supplier {
    public final int kind;

	public PauseMessageSupplier(int kind) {
		this.kind = kind;
	}

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                int i = VidmaVideoActivity.NO_VALUE;
                return "onPause";
            case 1:
                // Fetched from NovaDownloader on each invoke.
                return NovaDownloader.backgroundInsertMessage();
            default:
                return "WebParentTag:: downloadListDialog dismiss: ";
        }
    }

}
