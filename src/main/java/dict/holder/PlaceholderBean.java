/*
 * Declares an empty class with no fields, constructors or methods beyond those from Object.
 */
package dict.holder;

public class PlaceholderBean {
}
