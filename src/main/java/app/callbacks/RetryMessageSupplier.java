package app.callbacks;

import com.synerix.android.downloader.NovaDownloader;

import app.media2.MediaParser;

import config.ConfigLoader;
import device.DeviceInfo;
import core.LazyValue;
import functions.Supplier;

import androidx.activity.result.ActivityResultLauncher;
import app.lifecycle.UpdateState;

/**
 * The result type depends on kind: 4 gives a new ConfigLoader, 5 the device info, 2 a downloader
 * message, and the rest fixed strings.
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
            case 4:
                return new ConfigLoader();
            case 5:
                return DeviceInfo.getDeviceInfo();
            default:
                LazyValue contentTypeCheck = MediaParser.contentTypeCheck;
                return "WebCommonAssist:: retryGetMediaLinkInfo";
        }
    }

}
