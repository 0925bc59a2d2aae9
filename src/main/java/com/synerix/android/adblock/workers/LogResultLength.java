/*
 * Produces a debug message giving the length of the text read from the saved file.
 */
package com.synerix.android.adblock.workers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LogResultLength extends Lambda implements Function0 {
    public final String $result;

    public LogResultLength(String result) {
        super(0);
        this.$result = result;
    }

    @Override
    public Object invoke() {
        // This counts UTF-16 chars, not file bytes.
        return "AdBlock:: doWork: length: result: " + this.$result.length();
    }
}
