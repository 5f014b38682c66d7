/*
 * Immutable event holding the account reference it was built with, for the bind prompt.
 */
package events;

import model.AccountInfo;

/** The server knows the third-party account but asks it to bind (status 1216); the account as it sent it. */
public class BindPromptEvent {
    public final AccountInfo user;

    public BindPromptEvent(AccountInfo user) {
        this.user = user;
    }
}
