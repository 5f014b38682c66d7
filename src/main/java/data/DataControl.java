package data;

/**
 * State of the open word book.
 */
public class DataControl {

    /**
     * Whether the user has bought the open word book; a bought book skips the trial check.
     */
    public static boolean purchased;
}
