/*
 * Wraps the caller's RuleItem list directly in a public field, without copying it.
 */
package dict.holder;

import java.util.List;

import model.RuleItem;

public class RuleList {
    public List<RuleItem> rules;
    public RuleList(List<RuleItem> rules) {
        this.rules = rules;
    }
}
