package app.callbacks;

import com.synerix.android.downloader.NovaDownloader;

import java.util.LinkedHashSet;

import functions.Supplier;

/**
 * Returns an error string for kind 0, a fresh empty insertion-ordered LinkedHashSet for kind 1 on
 * each call, and the downloader's missing-storage message for every other kind.
 */
public final class ErrorMessageSupplier2 implements Supplier {
    public final int kind;

	public ErrorMessageSupplier2(int kind) {
		this.kind = kind;
	}

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return "onError()";
            case 1:
                return new LinkedHashSet();
            default:
                return NovaDownloader.storageDirMissingMessage();
        }
    }

}
