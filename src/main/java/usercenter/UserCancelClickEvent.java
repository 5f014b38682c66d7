package usercenter;

/**
 * Settings asks for the cancel-account page.
 */
public class UserCancelClickEvent {
}
