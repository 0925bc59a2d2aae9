/*
 * Picks a log message by kind: a player's create event, a single-tap gesture, a missing native-ad
 * container, a finished update download and, for any other kind, a missing JS name. Kind 3 instead
 * asks NovaDownloader for its no-matching-task message.
 */
package app.callbacks;

import com.synerix.android.basead3.ui.CustomNativeIntAdActivity;
import com.synerix.android.downloader.NovaDownloader;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

import androidx.activity.result.ActivityResultLauncher;
import app.lifecycle.UpdateState;

import functions.Supplier;

import app.player.gesture.GestureOverlayListener;

public final class CreateMessageSupplier implements Supplier {
    public final int kind;

	public CreateMessageSupplier(int kind) {
		this.kind = kind;
	}

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = VidmaVideoActivity.NO_VALUE;
                return "onCreate";
            case 1:
                int mode = GestureOverlayListener.defaultMode;
                return "onSingleTapUp";
            case 2:
                int defaultValue = CustomNativeIntAdActivity.DEFAULT_VALUE;
                return "CustomNativeIntAdActivity: nativeAdContainer get is null, return...";
            case 3:
                // Fetched on each invoke, so the text comes from the downloader rather than from a
                // literal here.
                return NovaDownloader.noMatchTaskMessage();
            case 4:
                ActivityResultLauncher launcher = UpdateState.updateLauncher;
                return "Update downloaded";
            default:
                return "WebParentTag:: parseJsonJsContent: jsName == null";
        }
    }

}
