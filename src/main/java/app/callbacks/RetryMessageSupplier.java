package app.callbacks;

import com.synerix.android.downloader.NovaDownloader;

import functions.Supplier;

import androidx.activity.result.ActivityResultLauncher;
import app.lifecycle.UpdateState;

/**
 * Kind 2 gives a downloader message, the rest fixed strings (AdPlatform creates kind 1). Kinds 4 and
 * 5 named a config loader and a device-info class that exist nowhere, and are left out.
 */
public final class RetryMessageSupplier implements Supplier {
    public final int kind;

	public RetryMessageSupplier(int kind) {
		this.kind = kind;
	}

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "onCompletion";
            case 1:
                return "waitInitCondition such as 'ump', return init...";
            case 2:
                return NovaDownloader.audioThreadNameMessage();
            case 3:
                ActivityResultLauncher launcher = UpdateState.updateLauncher;
                // Spelled "cancelled" here but "canceled" in CheckIntentMessageSupplier, so log
                // searches must try both.
                return "Update cancelled";
            default:
                return "WebCommonAssist:: retryGetMediaLinkInfo";
        }
    }

}
