package events;

/**
 * Posted when the trial of a paid word book is used up (or the book allows none): the word book
 * screen then asks the user to buy it.
 */
public class ProbationFinishEvent {
}
