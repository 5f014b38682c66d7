/*
 * A section data type that declares no members.
 */
package model;

public class Section {
}
