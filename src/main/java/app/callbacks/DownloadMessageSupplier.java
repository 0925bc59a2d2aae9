package app.callbacks;

import functions.Supplier;

/**
 * Every kind returns a fixed log string, kind 3 and above the JsHolder one. The kind that returned a
 * new JsHolder (a class that exists nowhere) was created by nothing and is left out.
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
            default:
                return "JsHolder:: warningNoVideoDetect: ";
        }
    }

}
