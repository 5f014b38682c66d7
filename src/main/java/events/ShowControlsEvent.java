package events;

/**
 * The player's controls are asked to show.
 */
public class ShowControlsEvent {
}
