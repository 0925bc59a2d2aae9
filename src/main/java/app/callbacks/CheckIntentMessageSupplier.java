/*
 * Returns the log text for a kind: an intent check for 0, a swipe hint for 1, an
 * ad-SDK-not-initialised note for 2, a web thumbnail load failure for 4, and an update cancel for
 * any other kind. Kind 3 is the exception and returns a visit record manager from NovaDownloader.
 */
package app.callbacks;

import com.synerix.android.downloader.NovaDownloader;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

import androidx.activity.result.ActivityResultLauncher;
import app.lifecycle.UpdateState;
import app.player.gesture.GestureOverlayListener;

import functions.Supplier;

public final class CheckIntentMessageSupplier implements Supplier {
    public final int kind;

	public CheckIntentMessageSupplier(int kind) {
		this.kind = kind;
	}

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = VidmaVideoActivity.NO_VALUE;
                return "checkIntent:false";
            case 1:
                int mode = GestureOverlayListener.defaultMode;
                return "向左右滑...";
            case 2:
                return "OpenAd check:: sdk not init return...";
            case 3:
                // NovaDownloader makes this on every invoke; it is not held here.
                return NovaDownloader.createVisitRecordManager();
            case 4:
                return "WebParentTag:: displayThumbnail: onLoadFailed";
            default:
                ActivityResultLauncher launcher = UpdateState.updateLauncher;
                return "Update canceled";
        }
    }

}
