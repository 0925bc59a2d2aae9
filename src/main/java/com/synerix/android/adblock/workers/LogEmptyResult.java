/*
 * Builds the debug message logged when the filter text read from disk is empty. It joins the save
 * path and filter id captured at construction.
 */
package com.synerix.android.adblock.workers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LogEmptyResult extends Lambda implements Function0 {
    public final String $savePath;
    public final String $filterId;

    public LogEmptyResult(String savePath, String filterId) {
        // Arity 0 matches Function0, so invoke takes no arguments.
        super(0);
        this.$savePath = savePath;
        this.$filterId = filterId;
    }

    @Override
    public Object invoke() {
        StringBuilder message = new StringBuilder("AdBlock:: doWork: Failed to download, ");
        message.append(this.$savePath);
        message.append(' ');
        message.append(this.$filterId);
        return message.toString();
    }
}
