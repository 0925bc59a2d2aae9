/*
 * Returns a player-prepared string for kind 0, an open-ad-missing message for kind 1 and a
 * parse-fallback message for kind 2. Any other kind gets the downloader's audio-complete prefix
 * message, fetched at call time.
 */
package app.callbacks;

import extractors.XnxxXvideosExtractor;

import com.synerix.android.basead3.ui.CustomOpenAdActivity;
import com.synerix.android.downloader.NovaDownloader;

import functions.Supplier;

public final class OpenAdMessageSupplier implements Supplier {
    public final int kind;

	public OpenAdMessageSupplier(int kind) {
		this.kind = kind;
	}

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return "method->onPrepared";
            case 1:
                int i = CustomOpenAdActivity.DEFAULT_VALUE;
                return "CustomOpenAdActivity: openAd get is null, return...";
            case 2:
                XnxxXvideosExtractor extractor = XnxxXvideosExtractor.INSTANCE;
                return "can not parse this website, fallback to common parse";
            default:
                // Negative kinds also land here.
                return NovaDownloader.audioCompletePrefixMessage();
        }
    }

}
