/*
 * Formats the captured peer count together with a "peerCount: " label and a seek-download suffix
 * through StringFormatter, and does so only when invoked.
 */
package app.callbacks;

import formatting.StringFormatter;

import functions.Supplier;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

public final class PeerCountLogSupplier implements Supplier {
    public final int peerCount;

	public PeerCountLogSupplier(int peerCount) {
		this.peerCount = peerCount;
	}

    @Override
    public final Object invoke() {
        int i = VidmaVideoActivity.NO_VALUE;
        return StringFormatter.format(this.peerCount, "peerCount: ", ", needn't to seek download");
    }

}
