/*
 * Shows the help page whose URL comes from the application config in a WebView, with a fixed
 * title. onCreate sets the layout and then calls initViews, which wires the back button, loads the
 * URL, pins the title and keeps link clicks inside the same WebView. The system back key first
 * walks the WebView history. With no history left, it takes two presses within two seconds to
 * close the activity. The on-screen back button closes it at once.
 */
package com.bravano.vvportal.screeprojection;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.BaseApplication;

public class mWebViewActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private WebView webView;
    /**
     * Zero until the first toast, so the first press always counts as more than two seconds since
     * the last one.
     */
    private long lastBackPressTime = 0L;

    private void initViews() {
        backButton = findViewById(R.id.btn_back);
        titleView = findViewById(R.id.txt_title);
        webView = findViewById(R.id.webview);

        backButton.setOnClickListener(this);

        String url = BaseApplication.instance.appConfig.helpUrl;
        webView.loadUrl(url);
        // The page's own title is ignored, and the header always shows the fixed help label.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText("帮助");
            }
        });
        // Loading the URL here and returning true keeps followed links inside this WebView instead
        // of passing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使用当前WebView处理跳转
                view.loadUrl(url);
                //true表示此事件在此处被处理，不需要再广播
                WebSettings webSettings = webView.getSettings();
                webSettings.setLoadWithOverviewMode(true); // 自适应屏幕
                webSettings.setDisplayZoomControls(false); // 隐藏缩放控件
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // For example, with the last toast at 10000 ms, a press at 11500 ms (1500 apart)
            // finishes the activity. A press at 12500 ms (2500 apart) shows the toast again and
            // resets the time.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                // 如果距离上次按下返回键的时间大于2秒，则提示用户再次按下以退出
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // 如果在2秒内再次按下返回键，则关闭当前页面
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Must follow setContentView, because initViews looks up views in that layout.
        initViews();
    }
}
