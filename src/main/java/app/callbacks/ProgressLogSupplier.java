package app.callbacks;

import functions.Supplier;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

/**
 * Returns a data-change log line with the captured progress; float concatenation prints 0.5f as
 * 0.5 and 1f as 1.0.
 */
public final class ProgressLogSupplier implements Supplier {
    public final float progress;

	public ProgressLogSupplier(float progress) {
		this.progress = progress;
	}

    @Override
    public final Object invoke() {
        int i = VidmaVideoActivity.NO_VALUE;
        return "onDataChanged progress: " + progress;
    }

}
