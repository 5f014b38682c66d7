package account;

/**
 * The user's token is too old to be swapped: a new one is to be fetched.
 */
public class TokenRefreshEvent {
}
