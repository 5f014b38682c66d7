/*
 * A rule set data type that declares no members.
 */
package model;

public class RuleSet {
}
