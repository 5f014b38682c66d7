/*
 * Keeps the id of the member who signed in last in the app's private "login_account" preferences,
 * under "member_id"; the one shared instance's save overwrites the stored id and writes it in the
 * background.
 */
package account;

import android.content.Context;

import com.bravano.vvportal.BaseApplication;

import storage.ClientSession;

/** Remembers the member who signed in last (the app's settings), through the open local-data session. */
public final class LoginAccountStore {

    private static final LoginAccountStore INSTANCE = new LoginAccountStore();

    public static LoginAccountStore getInstance() {
        return INSTANCE;
    }

    public void save(ClientSession session, int memberId) {
        BaseApplication.instance.getSharedPreferences("login_account", Context.MODE_PRIVATE)
                .edit().putInt("member_id", memberId).apply();
    }
}
