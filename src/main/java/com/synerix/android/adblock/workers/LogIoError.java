/*
 * Builds the error message logged when reading the saved filter file throws an IOException. It
 * joins the save path and filter id with a space.
 */
package com.synerix.android.adblock.workers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LogIoError extends Lambda implements Function0 {
    public final String $savePath;
    public final String $filterId;

    public LogIoError(String savePath, String filterId) {
        super(0);
        this.$savePath = savePath;
        this.$filterId = filterId;
    }

    @Override
    public Object invoke() {
        // Differs from the empty-result message only in ending with a colon instead of a comma.
        StringBuilder message = new StringBuilder("AdBlock:: doWork: Failed to download: ");
        message.append(this.$savePath);
        message.append(' ');
        message.append(this.$filterId);
        return message.toString();
    }
}
