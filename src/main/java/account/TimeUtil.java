/*
 * Tells whether a stored epoch-second time lies more than a given number of hours behind the
 * device clock.
 */
package account;

/**
 * Token age checks.
 */
public class TimeUtil {

    /** Whether more than the given hours have passed since the time in epoch seconds. */
    public static boolean isOverHours(int timeSeconds, double hours) {
        long now = System.currentTimeMillis() / 1000;
        return now - timeSeconds > hours * 3600;
    }
}
