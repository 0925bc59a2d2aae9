package app.callbacks;

import functions.Supplier;

/**
 * Returns the unmatched surface-created render callback message for kind 0 and a click-to-download
 * message for any other kind, negatives included.
 */
public final class RenderCallbackMessageSupplier implements Supplier {
    public final int kind;

	public RenderCallbackMessageSupplier(int kind) {
		this.kind = kind;
	}

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return "onSurfaceCreated: unmatched render callback\n";
            default:
                return "WebParentTag:: click2Download: 无法下载";
        }
    }

}
