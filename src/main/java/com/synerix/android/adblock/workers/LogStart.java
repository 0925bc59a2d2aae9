/*
 * Builds the debug message logged once both input keys are present, naming the save path and
 * filter id.
 */
package com.synerix.android.adblock.workers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LogStart extends Lambda implements Function0 {
    public final String $savePath;
    public final String $filterId;

    public LogStart(String savePath, String filterId) {
        super(0);
        this.$savePath = savePath;
        this.$filterId = filterId;
    }

    @Override
    public Object invoke() {
        StringBuilder message = new StringBuilder("AdBlock:: doWork: Start download: ");
        message.append(this.$savePath);
        message.append(' ');
        // For example, path "/data/f.txt" and id "7" give "AdBlock:: doWork: Start download:
        // /data/f.txt 7".
        message.append(this.$filterId);
        return message.toString();
    }
}
