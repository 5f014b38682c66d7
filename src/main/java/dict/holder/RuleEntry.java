/*
 * Pairs a RuleSet rule with a RuleItem, which is stored as source; both fields stay publicly
 * reassignable.
 */
package dict.holder;

import model.RuleItem;
import model.RuleSet;

public class RuleEntry {
    public RuleItem source;
    public RuleSet rule;
    public RuleEntry(RuleSet rule, RuleItem data) {
        this.rule = rule;
        this.source = data;
    }
}
