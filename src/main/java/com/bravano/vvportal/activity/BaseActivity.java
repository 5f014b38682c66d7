package com.bravano.vvportal.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fudanpress.aIVj1J1.R;

import model.BookBlock;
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

    public void showNetworkError() {
        showToast(R.string.network_error);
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
}
