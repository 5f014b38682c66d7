/*
 * Carries one String name, final after construction and stored exactly as given, null included.
 */
package dict.holder;

public class NameHolder {
    public final String name;
    public NameHolder(String name) {
        this.name = name;
    }
}
