package vipevent;

/**
 * Posted after the personal centre has shown freshly loaded user info.
 */
public class UserInfoUpdatedEvent {
}
