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

    // --- oral exam (OralSimuActivity) ---

    /** Sets up the screen's title bar; screens with their own title bar override it. */
    protected void initTitleBar() {
    }

    /** Reloads the screen's data; screens that show server data override it. */
    public void onRefreshData() {
    }

    /** A book item of a block was tapped; screens that show blocks override it. */
    protected void onBookItemClick(BookItem item, BookBlock block, boolean flag) {
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /** Tells the user the server can't be reached; callable from any thread (the VIP centre calls it off it). */
    public void showNetworkError() {
        runOnUiThread(() -> showToast(R.string.network_error));
    }

    // --- screen hooks (web) ---

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        onInitViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        onEnterForeground();
    }

    @Override
    protected void onStop() {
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

    // --- screen hooks, sign-in and paying (word book) ---

    /** Builds the screen's views (screens that have more to build override it). */
    protected void setupView() {
    }

    /** Loads the screen's data again. */
    public void onRefresh() {
    }

    /** Opens an item of a block (screens that list blocks override it). */
    protected void openBook(BookBlock bookBlock, BookItem bookItem, boolean isDeposit) {
    }

    /** Opens the sign-in (the login screen is not in the build yet); logged until then. */
    public void showLoginPage() {
        AppLogger.debug("BaseActivity", "sign in");
    }

    /**
     * The pay page for the book. No payment channel is built in, so the order stays unpaid and the
     * result is posted as such.
     */
    public void showPayPage(BookInfo book, String from) {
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
