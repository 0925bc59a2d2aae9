/*
 * Labels a captured path for logging. Kind 0 prefixes it as a play source and any other kind as a
 * quality path, both through ErrorHandler.format at invoke time.
 */
package app.callbacks;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

import network.perf.ErrorHandler;
import functions.Supplier;

public final class PlayFromLogSupplier implements Supplier {
    public final int kind;
    public final String path;

	public PlayFromLogSupplier(String path, int kind) {
		this.kind = kind;
		this.path = path;
	}

    @Override
    public final Object invoke() {
        int kind = this.kind;
		String path = this.path;
		switch (kind) {
			case 0:
				int i = VidmaVideoActivity.NO_VALUE;
				return ErrorHandler.format("play from:", path);
			default:
				return ErrorHandler.format("qualityPath: ", path);
        }
    }

}
