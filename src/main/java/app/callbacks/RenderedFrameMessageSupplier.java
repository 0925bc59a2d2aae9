package app.callbacks;

import free.video.downloader.converter.music.App;

import coroutines.AppDispatchers;
import functions.Supplier;

import network.NetworkStateManager;

/**
 * Returns a first-frame string for kind 0, a surface-destroyed render callback message for kind 1,
 * the main coroutine dispatcher from AppDispatchers for kind 2, and a network-unavailable message
 * for any other kind. Only kind 2 returns something other than a string.
 */
public final class RenderedFrameMessageSupplier implements Supplier {
    public final int kind;

	public RenderedFrameMessageSupplier(int kind) {
		this.kind = kind;
	}

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return "onRenderedFirstFrame";
            case 1:
                return "onSurfaceDestroyed: unmatched render callback\n";
            case 2:
                App app = App.instance;
                return AppDispatchers.getMain();
            default:
                int state = NetworkStateManager.Callback.state;
                return "NetworkStateManager.onUnavailable:";
        }
    }

}
