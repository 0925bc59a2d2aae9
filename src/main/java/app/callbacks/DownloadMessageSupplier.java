package app.callbacks;

import js.JsHolder;

import functions.Supplier;

/**
 * Kinds 0 to 3 return fixed log strings, while any other kind returns a new JsHolder on each call.
 */
public final class DownloadMessageSupplier implements Supplier {
    public final int kind;

	public DownloadMessageSupplier(int kind) {
		this.kind = kind;
	}

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return "method->onInfoListener what: 20001";
            case 1:
                return "callPinApi pinId is null";
            case 2:
                return "NovaDownloadTT:: handleComplete: download success!!!";
            case 3:
                return "JsHolder:: warningNoVideoDetect: ";
            default:
                return new JsHolder();
        }
    }

}
