/*
 * Base screen that gives its subclasses default hooks and a simple built-in sign-in. showLoginPage
 * collects an account and password, and login sends them through ApiRequests; on a good answer it
 * stores the user and token, broadcasts the change and posts a LoginResponseEvent. Lifecycle
 * callbacks are passed on to hooks subclasses can override: initView and onInitViews on create,
 * onEnterForeground and onEnterBackground on start and stop. Most other methods return false or do
 * nothing until a host screen overrides them, and the pay page posts an unpaid result at once.
 */
package com.bravano.vvportal.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import bus.EventBusHelper;
import event.PayResultEvent;
import login.LoginResponseEvent;
import logging.AppLogger;
import com.fudanpress.aIVj1J1.R;

import model.BookBlock;
import model.BookInfo;
import model.BookItem;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    // Oral exam (OralSimuActivity)

    /** Sets up the screen's title bar; screens with their own title bar override it. */
    protected void initTitleBar() {
    }

    /** Reloads the screen's data; screens that show server data override it. */
    public void onRefreshData() {
    }

    /** A book item of a block was tapped; screens that show blocks override it. */
    protected void onBookItemClick(BookItem item, BookBlock block, boolean flag) {
    }

    // Messages

    /** Tells the user the server can't be reached; callable from any thread. */
    public void showNetworkError() {
        // runOnUiThread runs at once on the main thread and posts from any other, so a network
        // callback can call this.
        runOnUiThread(() -> showToast(com.fudanpress.aIVj1J1.R.string.network_error));
    }

    public void showToast(int resId) {
        android.widget.Toast.makeText(this, resId, android.widget.Toast.LENGTH_SHORT).show();
    }

    // What the personal centre asks of its host

    public boolean isCourseActivity() {
        // True for CourseActivity and for any subclass of it.
        return this instanceof CourseActivity;
    }

    /** Whether the host shows a menu button on its pages. */
    public boolean showsMenuButton() {
        return false;
    }

    /** Whether the app is a micro library only (no home of its own). */
    public boolean isPureMicroLib() {
        return false;
    }

    /** Whether the host shows courses (then the personal centre shows its return and scan buttons). */
    public boolean hasCourseModule() {
        return false;
    }

    /** Whether the host's pages are web pages (web app mode). */
    public boolean hasWebStack() {
        // Follows the app-wide setting from ConfigUtils, not a per-screen choice.
        return app.pricing.ConfigUtils.isWebAppMode();
    }

    /** Whether the personal centre is the host's home page. */
    public boolean isPersonalHome() {
        return false;
    }

    /** Opens a page in the app's browser. */
    public void openUrl(String url) {
    }

    /** Asks the user to sign in: a dialog for the account (mobile or mail) and password. */
    public void showLoginPage() {
        android.widget.LinearLayout form = new android.widget.LinearLayout(this);
        form.setOrientation(android.widget.LinearLayout.VERTICAL);
        android.widget.EditText account = new android.widget.EditText(this);
        account.setHint(com.fudanpress.aIVj1J1.R.string.login_account_hint);
        android.widget.EditText password = new android.widget.EditText(this);
        password.setHint(com.fudanpress.aIVj1J1.R.string.login_password_hint);
        // The password variation masks the entry only when combined with TYPE_CLASS_TEXT.
        password.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addView(account);
        form.addView(password);
        // The fields are read when the positive button is tapped, and their text is passed on as
        // typed.
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(com.fudanpress.aIVj1J1.R.string.sts_12006)
                .setView(form)
                .setPositiveButton(com.fudanpress.aIVj1J1.R.string.sts_14028,
                        (dialog, which) -> login(account.getText().toString(), password.getText().toString()))
                .setNegativeButton(com.fudanpress.aIVj1J1.R.string.sts_14027, null)
                .show();
    }

    /**
     * Signs in with the account and password. On success the account becomes the app's user, its token and the
     * time of the sign-in (seconds) are kept in the settings, the screens hear "global_login_notify" and a
     * LoginResponseEvent with code 1; a refusal shows the server's message and posts code 0.
     */
    public void login(String account, String password) {
        try {
            // The answer comes through this callback; onError shows the network toast and posts no
            // LoginResponseEvent, so event listeners hear nothing then.
            api.ApiRequests.login(null, account, password, null, 1, new api.CourseRequestCallback() {
                @Override
                public void onResponse(String response, java.util.Map<String, String> headers) {
                    com.google.gson.JsonObject body = com.google.gson.JsonParser.parseString(response).getAsJsonObject();
                    // Status 0 is success; any other status counts as a refusal, and its message
                    // is shown.
                    if (body.get("status").getAsInt() == 0) {
                        // The data object is parsed straight into AccountInfo, so Gson fills only
                        // the fields whose names match its JSON keys.
                        model.AccountInfo user = new com.google.gson.Gson().fromJson(body.get("data"), model.AccountInfo.class);
                        com.bravano.vvportal.BaseApplication.instance.setUser(user);
                        app.prefs.AppPreferences.setUserToken(user.token);
                        // Stored in seconds, as an int.
                        app.prefs.AppPreferences.setUserTokenTime((int) (System.currentTimeMillis() / 1000));
                        // Sent before the event is posted, so broadcast receivers hear of the
                        // sign-in first.
                        util.BroadcastHelper.send(new android.content.Intent("global_login_notify"));
                        postLoginResponse(1);
                    } else {
                        android.widget.Toast.makeText(BaseActivity.this, body.get("message").getAsString(), android.widget.Toast.LENGTH_SHORT).show();
                        postLoginResponse(0);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    showNetworkError();
                }
            });
        } catch (Exception e) {
            // A call that throws before any request is made is only logged; the user sees no
            // message and no event is posted.
            logging.AppLogger.logError(e);
        }
    }

    /**
     * Static, so it needs no screen to post on the shared bus; the callback above uses it for both
     * outcomes.
     */
    private static void postLoginResponse(int code) {
        login.LoginResponseEvent.Response response = new login.LoginResponseEvent.Response();
        response.code = code;
        bus.EventBusHelper.getDefault().post(new login.LoginResponseEvent(response));
    }

    /** After a logout that needs a new sign-in: the app starts afresh. */
    public void restartAfterLogout() {
        app.pricing.ActivityHelper.restart(this);
    }

    /** Shows the baby-stage chooser of a baby app; this host has none. */
    public void showBabyStage(boolean firstTime, boolean fromPersonal) {
    }

    /** Opens the coin recharge; this host has none. */
    public void openRecharge() {
    }

    /** Shows the host's home data again. */
    public void refreshHome() {
    }

    /** The account was signed in elsewhere: it is dropped here. */
    public void onKicked() {
        // Only the in-memory user is cleared here; subclasses override to do more.
        com.bravano.vvportal.BaseApplication.instance.setUser(null);
    }

    /** After a kick: the home is shown again. */
    public void refreshAfterKick() {
        // refreshHome is empty here, so this does something only where a subclass overrides
        // refreshHome.
        refreshHome();
    }

    // Screen hooks

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before onInitViews, both after super.onCreate, so work in onInitViews can
        // use what initView set up.
        initView();
        onInitViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called after super.onStart, once the screen is started.
        onEnterForeground();
    }

    @Override
    protected void onStop() {
        // Called before super.onStop, while the screen is still started.
        onEnterBackground();
        super.onStop();
    }

    protected void initView() {
    }

    public void onInitViews() {
    }

    /** The screen went out of sight (another screen or app came over it). */
    protected void onEnterBackground() {
    }

    /** The screen is in sight again. */
    protected void onEnterForeground() {
    }

    /** An item of a block was paid for (isSeries: the whole series). */
    protected void onPayEvent(BookBlock block, BookItem item, boolean isSeries) {
    }

    // Screen hooks, sign-in and paying

    /** Builds the screen's views (screens that have more to build override it). */
    protected void setupView() {
    }

    /** Loads the screen's data again. */
    public void onRefresh() {
    }

    /** Opens an item of a block (screens that list blocks override it). */
    protected void openBook(BookBlock bookBlock, BookItem bookItem, boolean isDeposit) {
    }

    /**
     * The pay page for the book. No payment channel is built in, so the order stays unpaid and the
     * result is posted as such.
     */
    public void showPayPage(BookInfo book, String from) {
        // A null book logs an empty description instead of failing.
        AppLogger.debug("BaseActivity", "pay " + (book == null ? "" : book.id + " " + book.name) + " " + from + ": unpaid");
        EventBusHelper.getBus().post(new PayResultEvent(false));
    }

    /** The user closed the pay page without paying. */
    public void onPayCancel() {
    }

    /** The signed-in account changed (signed in, out, or to a guest). */
    protected void onUserChanged() {
    }

    /** The answer of a sign-in. */
    public void onLoginResponse(LoginResponseEvent event) {
    }
}
