/*
 * Returns a resume or fling log string for kinds 0 and 1, the associated words from
 * AssociatedWordProvider for kind 2, a wifi-only download config from NovaDownloader for kind 3,
 * and an Instagram-parse message for any other kind. Results differ in type across kinds, so
 * callers cast by the kind they created.
 */
package app.callbacks;

import com.synerix.android.downloader.NovaDownloader;

import free.video.downloader.converter.music.data.AssociatedWordProvider;
import free.video.downloader.converter.music.player.VidmaVideoActivity;

import app.brasatro.FacebookHdParser;
import app.player.gesture.GestureOverlayListener;

import core.LazyValue;
import functions.Supplier;

public final class ResumeMessageSupplier implements Supplier {
    public final int kind;

	public ResumeMessageSupplier(int kind) {
		this.kind = kind;
	}

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                int i = VidmaVideoActivity.NO_VALUE;
                return "onResume";
            case 1:
                int mode = GestureOverlayListener.defaultMode;
                return "onFling";
            case 2:
                // Fetched at invoke time, not at construction.
                return AssociatedWordProvider.getAssociatedWords();
            case 3:
                return NovaDownloader.createWifiOnlyConfig();
            default:
                LazyValue instagramParser = FacebookHdParser.instagramParser;
                return "url is null in parseIns";
        }
    }

}
