package baby;

/**
 * Posted when the baby profile has been loaded.
 */
public class GetBabyInfoEvent {
}
