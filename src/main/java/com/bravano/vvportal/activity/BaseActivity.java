package com.bravano.vvportal.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    // --- messages (VIP centre) ---

    /** Tells the user the server can't be reached; callable from any thread. */
    public void showNetworkError() {
        runOnUiThread(() -> showToast(com.fudanpress.aIVj1J1.R.string.network_error));
    }

    public void showToast(int resId) {
        android.widget.Toast.makeText(this, resId, android.widget.Toast.LENGTH_SHORT).show();
    }
}
