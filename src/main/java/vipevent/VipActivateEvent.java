package vipevent;

/**
 * Posted when a VIP membership has been activated; the personal centre reloads the user and opens the VIP centre.
 */
public class VipActivateEvent {
}
