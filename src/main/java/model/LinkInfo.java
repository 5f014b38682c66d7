/*
 * A link data type with no fields or methods of its own.
 */
package model;

public class LinkInfo {
}
