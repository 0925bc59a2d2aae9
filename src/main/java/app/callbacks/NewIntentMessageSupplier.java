/*
 * Returns the log message for a kind from 0 to 4: a new-intent event, a scroll with no first
 * event, an ad SDK already initialised, a view hidden after a scale animation, or an update
 * install. Any other kind gets the JS-evaluation message. Every branch ends in a string literal.
 */
package app.callbacks;

import free.video.downloader.converter.music.player.VidmaVideoActivity;
import free.video.downloader.converter.music.view.view.DownloadVideoButton;

import ads.AdManager;
import androidx.activity.result.ActivityResultLauncher;
import app.lifecycle.UpdateState;
import app.player.gesture.GestureOverlayListener;

import functions.Supplier;

public final class NewIntentMessageSupplier implements Supplier {
    public final int kind;

	public NewIntentMessageSupplier(int kind) {
		this.kind = kind;
	}

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = VidmaVideoActivity.NO_VALUE;
                return "onNewIntent";
            case 1:
                int mode = GestureOverlayListener.defaultMode;
                return "onScroll: 无效动作 e1 为空";
            case 2:
                AdManager adSdk = AdManager.INSTANCE;
                return "SampleAd has already init, return...";
            case 3:
                int tag = DownloadVideoButton.DEFAULT_TAG;
                return "WebParentTag:: doScaleShowAnim: endDisappearView.visibility = GONE";
            case 4:
                ActivityResultLauncher launcher = UpdateState.updateLauncher;
                return "Update installing";
            default:
                // Kinds 5 and up, and negative kinds, fall through to this literal.
                return "WebParentTag:: parseJsonJsContent: evaluateJavascript";
        }
    }

}
