/*
 * Answers with a log message picked by kind. Kinds 0 to 6 give lifecycle, gesture, native-ad,
 * downloader and update texts. Kinds 3 and 4 take their text from NovaDownloader, and kind 5
 * builds its text around the current update type. Every other kind, negatives included, returns an
 * empty string.
 */
package app.callbacks;

import com.synerix.android.basead3.ui.CustomNativeIntAdActivity;
import com.synerix.android.downloader.NovaDownloader;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

import app.lifecycle.UpdateState;
import app.brasatro.BrasaTroCallback;
import app.tiktok.ParserHolder;

import logging.LogUtils;
import functions.Supplier;

import app.player.gesture.GestureOverlayListener;

public final class DestroyMessageSupplier implements Supplier {
    public final int kind;

	public DestroyMessageSupplier(int kind) {
		this.kind = kind;
	}

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = VidmaVideoActivity.NO_VALUE;
                return "onDestroy";
            case 1:
                int mode = GestureOverlayListener.defaultMode;
                return "onDoubleTapEvent";
            case 2:
                int defaultValue = CustomNativeIntAdActivity.DEFAULT_VALUE;
                return "CustomNativeIntAdActivity: nativeAd get is null, return...";
            case 3:
                // Kinds 3 and 4 call the downloader on each invoke, so their text follows its
                // current messages.
                return NovaDownloader.resumeAllMessage();
            case 4:
                return NovaDownloader.mediaCompletePrefixMessage();
            case 5:
                int updateType = UpdateState.INSTANCE.getUpdateType();
                // The update type is read from UpdateState at invoke time, so the message shows
                // its value when logging happens, not when the supplier was built.
                return LogUtils.format(updateType, "invoke startUpdateFlowForResult updateType: ");
            case 6:
                return "WebParentTag:: interceptUrl: compile no matcher";
            default:
                BrasaTroCallback brasaTroCallback = ParserHolder.INSTANCE.getCache();
                return "";
        }
    }

}
