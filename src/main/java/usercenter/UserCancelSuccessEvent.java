package usercenter;

/**
 * The account has been cancelled.
 */
public class UserCancelSuccessEvent {
}
