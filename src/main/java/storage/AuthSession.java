package storage;

/**
 * A session on the user's local purchase and authorisation data.
 */
public class AuthSession {
}
