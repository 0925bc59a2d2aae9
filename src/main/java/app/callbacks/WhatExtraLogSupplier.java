package app.callbacks;

import formatting.ParamFormatter;

import functions.Supplier;

/**
 * Formats the captured what and extra values into a "what:" and ", extra = " line through
 * ParamFormatter, only when invoked.
 */
public final class WhatExtraLogSupplier implements Supplier {
    public final int what;
    public final int extra;

	public WhatExtraLogSupplier(int what, int extra) {
		this.what = what;
		this.extra = extra;
	}

    @Override
    public final Object invoke() {
        return ParamFormatter.formatWhatExtra(what, extra, "what:", ", extra = ");
    }

}
