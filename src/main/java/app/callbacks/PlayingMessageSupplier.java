/*
 * Returns a retry-playback string for kind 0, a show-press gesture string for kind 1, an excluded
 * URL prefix value for kind 2, a download location config for kind 3, and a JS-data message for
 * any other kind. Kinds 2 and 3 ask their providers on each call.
 */
package app.callbacks;

import com.synerix.android.downloader.NovaDownloader;

import free.video.downloader.converter.music.data.AutoCompleteWordProvider;
import free.video.downloader.converter.music.player.VidmaVideoActivity;

import app.player.gesture.GestureOverlayListener;

import functions.Supplier;

public final class PlayingMessageSupplier implements Supplier {
    public final int kind;

	public PlayingMessageSupplier(int kind) {
		this.kind = kind;
	}

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                int i = VidmaVideoActivity.NO_VALUE;
                return "retryPlayingVideo";
            case 1:
                int mode = GestureOverlayListener.defaultMode;
                return "onShowPress";
            case 2:
                return AutoCompleteWordProvider.getExcludePrefixUrlValue();
            case 3:
                return NovaDownloader.createDownloadLocationConfig();
            default:
                return "WebParentTag:: dealJsData: none";
        }
    }

}
