/*
 * An immutable row of ad_rule_data: the filter name, the URL of its stored copy and its version
 * number.
 */
package com.synerix.android.adblock.data;

/** One downloaded filter list: a row of ad_rule_data, keyed by the filter name. */
public final class AdRuleData {
    public final String name;
    public final String storageUrl;
    public final int version;

    public AdRuleData(String name, String storageUrl, int version) {
        this.name = name;
        this.storageUrl = storageUrl;
        this.version = version;
    }
}
