/*
 * Immutable event carrying the account reference as given, for the registration flow.
 */
package events;

import model.AccountInfo;

/** The third-party account is new to the server (status 4013): its data, kept for the registration. */
public class NewUserEvent {
    public final AccountInfo user;

    public NewUserEvent(AccountInfo user) {
        this.user = user;
    }
}
