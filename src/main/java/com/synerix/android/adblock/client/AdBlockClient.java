/*
 * Filters raw list bytes line by line into a UTF-8 rule block and a rule count, which callers read
 * through the two getters after loadBasicData. Each load replaces the previous result, and release
 * empties both.
 */
package com.synerix.android.adblock.client;

import android.content.Context;
import java.nio.charset.StandardCharsets;

/**
 * Compiles one filter list (Adblock Plus syntax, one rule a line) into the form the rule store
 * keeps: comments ("!"), the "[Adblock ...]" header and blank lines are dropped, the rules are
 * kept one a line.
 */
public final class AdBlockClient {
    private final String id;
    private final String name;
    private byte[] processedData;
    private int filtersCount;

    public AdBlockClient(String id, String name, Context context) {
        this.id = id;
        this.name = name;
    }

    public void loadBasicData(byte[] data, boolean preserveRules) {
        StringBuilder rules = new StringBuilder();
        int count = 0;
        // The bytes are decoded as UTF-8 and split on LF or CRLF, and each line is trimmed before
        // the tests.
        for (String line : new String(data, StandardCharsets.UTF_8).split("\r?\n")) {
            String rule = line.trim();
            // Every line that starts with "[" is dropped, not only the header. Example: "! c",
            // "[Adblock Plus 2.0]" and "##.ad" keep one rule, for a count of 1.
            if (rule.isEmpty() || rule.startsWith("!") || rule.startsWith("[")) continue;
            rules.append(rule).append('\n');
            count++;
        }
        filtersCount = count;
        // With no rules the data is null rather than an empty array, so readers must check for
        // null.
        processedData = count == 0 ? null : rules.toString().getBytes(StandardCharsets.UTF_8);
    }

    public byte[] getProcessedData() {
        return processedData;
    }

    public int getFiltersCount() {
        return filtersCount;
    }

    /** Drops the compiled rules. */
    public void release() {
        processedData = null;
        filtersCount = 0;
    }
}
