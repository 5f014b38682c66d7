/*
 * Carries one flag that tells subscribers whether the profile save succeeded.
 */
package baby;

/**
 * Posted when the baby profile has been saved, or failed to save.
 */
public class BabyInfoChangeEvent {
    public boolean success;
}
