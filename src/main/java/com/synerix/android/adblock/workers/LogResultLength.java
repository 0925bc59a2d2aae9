package com.synerix.android.adblock.workers;

import tg.a_2;

import ug.i_2;

public final class LogResultLength extends i_2 implements a_2 {
    public final String $result;

    public LogResultLength(String result) {
        super(0);
        this.$result = result;
    }

    @Override
    public Object e() {
        // Logs only the length of the result, never its content.
        return "AdBlock:: doWork: length: result: " + this.$result.length();
    }
}
