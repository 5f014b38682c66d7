package com.bravano.vvportal.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import model.BookBlock;
import model.BookItem;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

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

    // --- messages (VIP centre) ---

    /** Tells the user the server can't be reached; callable from any thread. */
    public void showNetworkError() {
        runOnUiThread(() -> showToast(com.fudanpress.aIVj1J1.R.string.network_error));
    }

    public void showToast(int resId) {
        android.widget.Toast.makeText(this, resId, android.widget.Toast.LENGTH_SHORT).show();
    }
}
