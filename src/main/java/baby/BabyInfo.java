/*
 * A baby profile whose only field is the name; a non-empty name decides whether a profile counts
 * as filled in, and the profile can be copied.
 */
package baby;

/**
 * A bean the server client sends as JSON (Gson); its fields come with the screens that fill it.
 */
public class BabyInfo implements Cloneable {
    public String name;

    /** Whether a baby profile has been filled in. */
    public boolean hasProfile() {
        return name != null && !name.isEmpty();
    }

    @Override
    public BabyInfo clone() {
        try {
            // A shallow field-by-field copy; the class implements Cloneable, so the catch below
            // never runs.
            return (BabyInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
