/*
 * A page block data type that declares no members.
 */
package pager;

public class PageBlock {
}
