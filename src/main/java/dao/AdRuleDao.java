/*
 * Offers only an insert of a single AdRuleData row.
 */
package dao;

import com.synerix.android.adblock.data.AdRuleData;

/** Access to ad_rule_data. */
public interface AdRuleDao {
    void insert(AdRuleData data);
}
