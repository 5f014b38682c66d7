/*
 * A rule item data type that declares no members.
 */
package model;

public class RuleItem {
}
