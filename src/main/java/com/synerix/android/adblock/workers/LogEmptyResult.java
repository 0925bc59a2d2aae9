package com.synerix.android.adblock.workers;

import tg.a_2;

import ug.i_2;

/**
 * Posted when the result is empty. Its text uses a comma after "download", unlike the I/O error
 * text.
 */
public final class LogEmptyResult extends i_2 implements a_2 {
    public final String $savePath;
    public final String $filterId;

    public LogEmptyResult(String savePath, String filterId) {
        super(0);
        this.$savePath = savePath;
        this.$filterId = filterId;
    }

    @Override
    public Object e() {
        StringBuilder message = new StringBuilder("AdBlock:: doWork: Failed to download, ");
        message.append(this.$savePath);
        message.append(' ');
        message.append(this.$filterId);
        return message.toString();
    }
}
