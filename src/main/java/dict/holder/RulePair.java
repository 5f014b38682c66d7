/*
 * Immutable pairing of a RuleItem rule with the RuleSet passed as arg, which is stored as source.
 */
package dict.holder;

import model.RuleItem;
import model.RuleSet;

public class RulePair {
    public final RuleItem rule;
    public final RuleSet source;
    public RulePair(RuleItem rule, RuleSet arg) {
        this.rule = rule;
        this.source = arg;
    }
}
