/*
 * Carries the aged token that is to be exchanged for a new one.
 */
package account;

/**
 * The user's token is getting old: it is to be swapped for a fresh one.
 */
public class TokenReplaceEvent {
    public final String token;

    public TokenReplaceEvent(String token) {
        this.token = token;
    }
}
