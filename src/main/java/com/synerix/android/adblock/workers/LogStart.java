package com.synerix.android.adblock.workers;

import tg.a_2;

import ug.i_2;

/**
 * Posted when doWork starts. It joins the save path and filter id with a single space.
 */
public final class LogStart extends i_2 implements a_2 {
    public final String $savePath;
    public final String $filterId;

    public LogStart(String savePath, String filterId) {
        super(0);
        this.$savePath = savePath;
        this.$filterId = filterId;
    }

    @Override
    public Object e() {
        StringBuilder message = new StringBuilder("AdBlock:: doWork: Start download: ");
        message.append(this.$savePath);
        message.append(' ');
        message.append(this.$filterId);
        return message.toString();
    }
}
