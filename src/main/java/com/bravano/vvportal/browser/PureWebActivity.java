/*
 * Hosts a single WebView page that starts through startPureWeb or startPureWebWithToken, and can
 * write the stored login token into the page's localStorage and sessionStorage before and after it
 * loads. The page calls back through the JsBridge registered as "CourseWebInterface" to start a
 * VIP purchase, open a course series, save images, download resources or close the screen. A
 * purchase runs buyVip, then onBuyResult, then applyPayInfo, which records lastPayId. The later
 * PayResultEvent reports the outcome to the page through a JavaScript callback chosen by
 * isWisdomVip. File-chooser requests from the page wait in filePathCallback or uploadMessage until
 * onActivityResult or a permission denial answers them, and both are cleared after each answer.
 */
package com.bravano.vvportal.browser;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import model.BookBlock;
import model.BookInfo;
import model.BookItem;
import model.PayResultInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fudanpress.aIVj1J1.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.CourseActivity;
import com.bravano.vvportal.customview.RoundRectProgressBar;
import com.bravano.vvportal.personal.PersonalFragment;
import com.bravano.vvportal.webapp.activity.WebPageActivity;
import com.bravano.vvportal.webapp.activity.webAppMianActivity;

import app.pricing.ConfigUtils;
import app.pricing.PermissionDialog;
import app.pricing.PermissionRequester;
import app.pricing.StudyPointHelper;
import app.pricing.WebViewHelper;
import app.prefs.AppPreferences;
import app.wordbook.DownloadManager;
import com.yanzhenjie.permission.RequestExecutor;
import ui.StatusBarHelper;
import compat.PermissionCompat;

import api.ApiRequests;
import api.BookJsonParser;

import logging.AppLogger;

import bus.EventBusHelper;
import account.LoginSuccessEvent;
import account.TimeUtil;
import account.TokenRefreshEvent;
import account.TokenReplaceEvent;
import event.LoginEvent;
import event.PayResultEvent;
import event.SwitchMainEvent;

import json.JsonObjectWrapper;
import json.JsonParser;

import web.JsBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Extends CourseActivity and reuses its series, book, back-stack and payment helpers, adding a
 * full-screen WebView inside container.
 */
public class PureWebActivity extends CourseActivity{
    
    private static String TAG = "PureWebActivity";
    /**
     * Pending file-chooser callbacks from the WebView: the array form comes from
     * onShowFileChooser, the single form from openFileChooser. Each is answered and then set back
     * to null, so a new chooser request can be accepted.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri>   uploadMessage;

    /**
     * Read from KEY_IS_NEED_TOKEN, which only startPureWebWithToken sets; when true, loadPageUrl
     * always goes through token sync.
     */
    private boolean needToken;

    @BindView(R.id.rrpb_webPageActivity)
    RoundRectProgressBar rrpb;
    @BindView(R.id.vg_of_webPageActivity)
    ViewGroup container;

    private WebView webView;
    private WebViewClient pageClient;
    /**
     * Image to save: either the hit-test extra of a long-pressed image or the url from
     * webDownloadBaseImg. SaveImageTask decodes the text after its first comma, so a data URI is
     * expected here.
     */
    private String imageData;

    /**
     * Launch tag from KEY_TAG; onCreate calls equals on it, so it must not be null.
     */
    private String tag;
    private String url;
    /**
     * True only for a FRAG_STUDY_POINT launch; it gates onWebPageLogin and onSwitchMainPage.
     */
    private boolean fromStudyPoint;
    /**
     * Turned on by a navigation with type 2, 3 or 4 and never turned off in this class; from then
     * on pageClient adds user_id and system to links that lack user_id.
     */
    private boolean isSpecialPage;
    private boolean isWisdomVip = false;//是否是批改类或者是否是智慧教学类，用于支付回调的判断



    /**
     * Starts without KEY_IS_NEED_TOKEN, so needToken stays false and loadPageUrl decides by
     * ConfigUtils.isTokenMode.
     */
    public static void startPureWeb(Context context, String url, String tag) {
        Intent intent = new Intent(context, PureWebActivity.class);
        intent.putExtra("KEY_DATA", url);
        intent.putExtra("KEY_TAG", tag);
        context.startActivity(intent);
    }

    /**
     * Same as startPureWeb but sets KEY_IS_NEED_TOKEN, which makes loadPageUrl set the token
     * status to 1 and inject the token.
     */
    public static void startPureWebWithToken(Context context, String url, String tag) {
        Intent intent = new Intent(context, PureWebActivity.class);
        intent.putExtra("KEY_DATA", url);
        intent.putExtra("KEY_TAG", tag);
        intent.putExtra("KEY_IS_NEED_TOKEN", true);
        context.startActivity(intent);
    }

    /**
     * Superclass hooks that this screen leaves empty, because the page itself provides all
     * content.
     */
    @Override
    public void onInitViews() {

    }

    @Override
    protected void onSetupExtra() {

    }

    @Override
    public void onBookClick(BookInfo bookInfo) {
        // Hands book clicks to the inherited openBookItem.
        openBookItem(bookInfo);
    }

    // 作文批改支付信息回调 一些支付数据的处理
    private void applyPayInfo(BookItem bookItem) {
        // Passes the item to the inherited handlePayItem, then keeps its id in lastPayId, which
        // checkVipPayResultEvent sends back to the page on success.
        handlePayItem(bookItem, "");
        lastPayId = bookItem.id;
    }


    @Override
    public void handleBackPress() {
        // Only pops the fragment back stack: with no entries, or when isBackIntercepted returns
        // true, the press is ignored. super.onBackPressed runs CourseActivity's version, so the
        // WebView-destroying override in this class is not reached.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (!isBackIntercepted()) {
                super.onBackPressed();
                onFragmentBack();

            }
        }
    }

    @Override
    public void onNavigationBack() {
        // Same fragment-only back handling as handleBackPress.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (!isBackIntercepted()) {
                super.onBackPressed();
                onFragmentBack();

            }
        }
    }

    //支付回调
    private static int lastPayId = -1;


    @Override
    public void onFlagsChanged(boolean drawer, boolean toolBar, boolean setBar, boolean seriesView) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkVipPayResultEvent(PayResultEvent event){
        Log.e("作文批改","<checkVipPayResultEvent> PayResult 66666 ");
        try {
            if(isWisdomVip){
                //支付成功与否的判断
                if(event.success){
                    Log.e("pageoneFragment","<checkVipPayResultEvent> 支付成功");
                    webView.evaluateJavascript(" javascript:buyCallback(true,0," + lastPayId + ")",PureWebActivity::onBuySuccessJs);
                }else{
                    Log.e("PureWebActivity","<checkVipPayResultEvent> 支付失败");
                    webView.evaluateJavascript("javascript:buyCallback(false,0,0)",PureWebActivity::onBuyFailJs);
                }

            }else {
                if(event.success){
                    webView.evaluateJavascript(" javascript:buycallback(true,0," + lastPayId + ")",PureWebActivity::onWisdomBuySuccessJs);
                }else{
                    webView.evaluateJavascript("javascript:buycallback(false,0)",PureWebActivity::onWisdomBuyFailJs);
                }
            }
        }catch (Exception e){
            Log.e("作文批改","<checkVipPayResultEvent> PayResult Error" + e);
        }
    }

    /**
     * evaluateJavascript result handlers; whatever the page function returns is ignored.
     */
    private static void onBuySuccessJs(String r) {

    }

    private static void onBuyFailJs(String r) {

    }

    private static void onWisdomBuySuccessJs(String r) {

    }

    private static void onWisdomBuyFailJs(String r) {

    }
    @Override
    protected PersonalFragment getPersonalFragment() {
        // This screen supplies no personal fragment.
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSucess(LoginSuccessEvent event) {
        // After a successful login, loads the current url again through syncTokenToWeb so the page
        // receives the new token.
        if (event.success)
            syncTokenToWeb(url);
    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    protected void initViewIds() {
        // Points the superclass at this layout's series view.
        seriesViewId = R.id.serise_view;
    }

    @Override
    public void onBackPressed() {
        // Destroys the WebView before finishing; runOnUiThread runs the block at once when called
        // on the UI thread, as back presses are.
        runOnUiThread(new Runnable() {
            public void run() {
                //在这里执行销毁操作
                if (webView != null) {
                    webView.destroy();
                }
            }
        });
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the PayResultEvent and LoginSuccessEvent subscribers; onDestroy undoes it.
        EventBusHelper.getDefault().register(this);
        setContentView(R.layout.activity_pure_web);
        StatusBarHelper.setup(this);
        // Binding fills rrpb and container, which initWebView uses, so it has to come first.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        url = intent.getStringExtra("KEY_DATA");
        tag = intent.getStringExtra("KEY_TAG");
        needToken = intent.getBooleanExtra("KEY_IS_NEED_TOKEN", false);

        // A missing tag throws here. Only FRAG_STUDY_POINT changes behaviour: it sets
        // fromStudyPoint and refreshes StudyPointHelper, while the two other tags add nothing.
        if (tag.equals("FRAG_STUDY_POINT")) {
            fromStudyPoint = true;
            StudyPointHelper.refresh(null, null);
        } else if (tag.equals("FRAG_STUDY_REPORT")) {

        } else if (tag.equals("FRAG_FEEDBACK")) {

        }

        initWebView();

        // Posted so loading runs after onCreate returns, with the WebView already attached to
        // container.
        webView.post(() -> this.loadPageUrl());
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before leaving the bus and before the superclass teardown.
        releaseWebView();
        EventBusHelper.getDefault().unregister(this);
        super.onDestroy();
    }

    private void releaseWebView() {
        // Hands the view to WebViewHelper.release and drops the reference, so later null checks on
        // webView skip it.
        if (webView != null) {
            WebViewHelper.release(webView);
            webView = null;
        }
    }

    //获取图片的方法
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK with code 188 and a non-empty media list, or code 444 with data, answers the
        // pending callback and returns. Code 188 with an empty list, code 444 with null data, and
        // RESULT_CANCELED fall through to clearFileCallbacks. RESULT_OK with any other code, and
        // any result other than OK or CANCELED, return and leave the callbacks untouched.
        super.onActivityResult(requestCode, resultCode, data);
        // 多媒体上传
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                // Only the first selected item is used, and its local path becomes a file Uri.
                List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                if (!mediaList.isEmpty()) {
                    Uri uri = Uri.fromFile(new File(mediaList.get(0).getPath()));
                    // When both callbacks are set, the array callback takes the result.
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(new Uri[]{uri});
                    } else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(uri);
                    }
                    filePathCallback = null;
                    uploadMessage = null;
                    return;
                }
            } else if (requestCode == 444) {
                if (data != null) {
                    Uri result = data.getData();
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(new Uri[]{result});
                    } else {
                        uploadMessage.onReceiveValue(result);
                    }
                    filePathCallback = null;
                    uploadMessage = null;
                    return;
                }
            } else {
                return;
            }
        } else if (resultCode != RESULT_CANCELED) {
            return;
        }

        // Answering null ends the page's pending chooser, so the page can open a new one later.
        clearFileCallbacks();
    }

    /**
     * Sends null to each pending chooser callback and clears it; used for cancels, empty picks and
     * denied storage permission.
     */
    private void clearFileCallbacks() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    //判断是否有读写权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1001 comes from saveImageWithPermission and from the long-press handler, and only
        // the first grant result is checked; other codes are ignored.
        switch (requestCode) {
            case 1001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //既然已经获得写入权限，则可以载入下载图片的数据
                    new SaveImageTask().execute();
                } else {
                    Toast.makeText(this, "没有存储权限，无法保存文件。", Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Saves a page-supplied resource under the app's external files directory in
     * webRes/download/<user id>/<current millis>, so every call gets a new target. The path is
     * shown in a toast before the download starts, and a failure is only logged together with the
     * url.
     */
    private void downloadWebRes(String url){
        String downLoadPath = null;
        try {
            // Any exception while building the path, such as missing user info, is printed and not
            // rethrown.
            downLoadPath = getApplicationContext().getExternalFilesDir(null).getPath() + "/webRes/download/"+ BaseApplication.instance.getUserInfo().id+ "/" + System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "downLoadWebRes Path== " + downLoadPath);

        String content = "文件保存路径：" + downLoadPath;
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();


        DownloadManager.getInstance().download(url, downLoadPath, new DownloadManager.DownloadListener() {
            @Override
            public void onDownloadFailed() {
                Log.d(TAG, "onDownloadFailed ");
                AppLogger.log("webRes DownloadFailde" + url);
            }

            @Override
            public void onDownloadSuccess() {
                Log.d(TAG, "onDownloadSuccess ");
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    // 保存完成后进行媒体扫描
    private void scanMediaFile(String filePath) {
        // Asks the media scanner to index the new file so gallery apps can list it; the scan
        // result is ignored.
        MediaScannerConnection.scanFile(this, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    // 异步任务保存图片
    private class SaveImageTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                String sdcard = null;

                String storage = Environment.getExternalStorageState();
                if (storage.equals(Environment.MEDIA_MOUNTED)) {
                    File sdCardDir = Environment.getExternalStorageDirectory();
                    sdcard = sdCardDir.getAbsolutePath();
                } else {
                    Toast.makeText(getApplicationContext(), "SD卡不可用", Toast.LENGTH_SHORT).show();
                }
                //文件夹不存在，则创建
                File file = new File(sdcard + "/Download");
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Millisecond names keep repeated saves from overwriting one another.
                File files = new File(sdcard + "/Download/" + new Date().getTime()+ ".jpg");

                byte[] tempArr = Base64.getDecoder().decode(imageData.split(",")[1]);
                FileOutputStream outputStream  = new FileOutputStream(files);
                outputStream.write(tempArr);
                outputStream.close();

                // 在保存图片后进行媒体扫描
                scanMediaFile(files.getAbsolutePath());

                result = "图片已保存至："+files.getAbsolutePath();
                AppLogger.log("【证书保存路径】" + files.getAbsolutePath());
            } catch (Exception e) {
                AppLogger.log("【证书保存失败】" + e.getLocalizedMessage());
                result = "保存失败！" + e.getLocalizedMessage();
            }
            return result;
        }

        // 在主线程中执行，当后台操作结束时，此方法将会被调用，重写此方法可以获取反馈结果，更新UI;
        // 该方法处于onCreate主线程中，可用于显示AlertDialog、Toast等
        @Override
        protected void onPostExecute(String result) {
            // Shows either the saved path or the failure message that doInBackground returned.
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        }
    }

    // 检查并请求写存储权限
    private void saveImageWithPermission() {
        // Shows the purpose dialog first; the system answer arrives in onRequestPermissionsResult
        // with code 1001.
        if (PermissionCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            PermissionDialog.show(PureWebActivity.this, "存储权限获取目的", "保存测评结果到本地存储");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
        } else {
            // 已有权限，执行保存图片的操作
            new SaveImageTask().execute();
        }
    }

    // 未获得读写权限时先说明用途，再请求权限并打开文件选择
    private void checkStoragePermissionAndChoose() {
        try {
            // The purpose dialog appears only when either storage permission is missing, but
            // PermissionRequester is asked every time. Its callbacks open the chooser when
            // permission is granted and clear the pending callbacks when it is denied.
            if (PermissionCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    | PermissionCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionDialog.show(PureWebActivity.this, "存储权限获取目的", "调取存储中作文图片进行内容识别");
            }
            PermissionRequester.requestStorage(this, this::onStorageRationale, this::onStorageGranted, this::onStorageDenied);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openFileChooserIntent() {
        // Opens the system picker for any openable content; the result returns with code 444.
        // isPickingFile is set on the application right after the launch.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 444);
        BaseApplication.instance.isPickingFile = true;
    }

    private void onStorageRationale(Context context, List<String> permissions, RequestExecutor request) {
        // Passes the pending request to the inherited rationale display together with the
        // file-access text.
        showPermissionRationale(R.string.sd_request_file, context, permissions, request);
    }

    private void onStorageGranted(List<String> permissions) {
        openFileChooserIntent();
    }

    private void onStorageDenied(List<String> permissions) {
        // A denial must also answer the WebView callback, or the page's chooser stays pending.
        showPermissionDenied(R.string.sd_deny_file);
        clearFileCallbacks();
    }

    //加载网页的方法
    private void loadPageUrl() {
        // Three paths. With needToken, the token status is set to 1, WebViewHelper settings are
        // applied again and the token is synced. Without needToken and outside token mode, the url
        // loads plainly and takes focus. Without needToken but in token mode, the stored status is
        // left as it is and syncTokenToWeb decides.
        if (needToken) {
            AppPreferences.setTokenStatus(1);
            WebViewHelper.configureSettings(webView);
            WebViewHelper.configureView(webView);
        } else {
            if (!ConfigUtils.isTokenMode()) {
                //加载一个网页
                webView.loadUrl(url);
                Log.e("Pader(WebView)","loadUrl: " + url);
                //使页面获取焦点
                webView.requestFocus();

                return;
            }
        }

        syncTokenToWeb(url);
    }

    // 加载页面并将 Token 写入网页存储
    private void syncTokenToWeb(String url) {
        // DOM storage and JavaScript must be enabled before loading, because the token is written
        // by localStorage and sessionStorage scripts.
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        // Token 与 Token_Time 自动填充
        // 获取 Token & Token_Time
        String Token = AppPreferences.getUserToken();
        final int tokenTime = AppPreferences.getUserTokenTime();

        Log.d(TAG, " <Token> " + (TextUtils.isEmpty(Token) ? "" : "***"));
        Log.d(TAG, " <tokenTime> " + tokenTime);
        Log.d(TAG, " <tokenTimeNew_B> 是否超过3.5小时 " + TimeUtil.isOverHours(tokenTime, 3.5));
        Log.d(TAG, " <tokenTimeNew_B> 是否超过4小时 " + TimeUtil.isOverHours(tokenTime, 4.0));

        // 判断 Token & Token_Time
        if (!TextUtils.isEmpty(Token)) {
            // A tokenTime of -1 skips both the renewal events and the injection below. Otherwise
            // the age only decides which event is posted (refresh past 4.0, replacement past 3.5),
            // and the current token is still injected afterwards.
            if (tokenTime != -1) {
                // token时间 大于 3.5小时  || 大于 4.0小时
                if (TimeUtil.isOverHours(tokenTime, 3.5)) {
                    //大于4小时 重新获取Token
                    if (TimeUtil.isOverHours(tokenTime, 4.0)) {
                        Log.e(TAG, " <重新获取Token> ");
                        EventBusHelper.getDefault().post(new TokenRefreshEvent());
                    }
                    // 大于3.5小时 置换Token
                    else {
                        Log.e(TAG, " <置换Token> ");
                        EventBusHelper.getDefault().post(new TokenReplaceEvent(Token));
                    }
                } else {
                    Log.v(TAG, " <Token有效> ");
                }

                Log.v(TAG, " <Token> " + (TextUtils.isEmpty(Token) ? "" : "***"));
                Log.v(TAG, " <Token_Time> " + tokenTime);
                Log.v(TAG, " <Token_Status> " + AppPreferences.getTokenStatus());

                // 何时向Web加载 Token & Token_Time
                if (AppPreferences.getTokenStatus() == 1) {
                    // Injection happens only when the token status is 1, which loadPageUrl sets
                    // for needToken launches. Keys are token_<appId> and token_time_<appId> in
                    // both storages; they are written right after loadUrl(url) and written again
                    // on each matching page finish.
                    String appid = BaseApplication.instance.appConfig.appId;
                    // Host of the page being opened; later pages receive the token only when their
                    // host matches.
                    final String tokenHost = Uri.parse(url).getHost();
                    webView.loadUrl("javascript:localStorage.setItem('token_" + appid + "', ' " + Token + "');");
                    webView.loadUrl("javascript:localStorage.setItem('token_time_" + appid + "', '" + tokenTime + "');");
                    webView.loadUrl("javascript:sessionStorage.setItem('token_" + appid + "', '" + Token + "');");
                    webView.loadUrl("javascript:sessionStorage.setItem('token_time_" + appid + "', '" + tokenTime + "');");
                    // Replaces pageClient as the active client, so shouldOverrideUrlLoading
                    // forwards to pageClient to keep the special-page link rewriting.
                    webView.setWebViewClient(new WebViewClient(){
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return pageClient.shouldOverrideUrlLoading(view, url);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // Pages whose host differs from tokenHost get no token.
                            if (!TextUtils.equals(Uri.parse(url).getHost(), tokenHost)) {
                                return;
                            }

                            String tokenJsCode = "window.localStorage.setItem('token_" + appid + "','" + Token + "');";
                            String tokenTimeCode = "window.localStorage.setItem('token_time_" + appid + "','" + tokenTime + "');";
                            String tokenCodes = "javascript:(funcation({ var localStorage = window.localStorage;localStorage.setItem('token_"+ appid +"','"+Token+"')localStorage.setItem('token_time_"+appid+"','"+tokenTime+"')}))()";

                            // API 19 and above run both setItem calls with evaluateJavascript;
                            // older versions load the combined javascript: url and then reload the
                            // page.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                view.evaluateJavascript(tokenJsCode + tokenTimeCode, null);
                            } else {
                                view.loadUrl(tokenCodes);
                                view.reload();
                            }

                        }
                    });

                }
            }
        } else {
            // With no token at all, nothing is injected, and a refresh is requested only when the
            // app config reports hasIdaas as 1.
            Log.e(TAG, " <重新获取Token> ");
            Log.e(TAG, " <Have_iddass 1:有 0:无>  values== " + BaseApplication.instance.appConfig.hasIdaas);
            if (BaseApplication.instance.appConfig.hasIdaas == 1){
                EventBusHelper.getDefault().post(new TokenRefreshEvent());
            }
        }
    }

    //初始化界面
    private void initWebView() {
        //创建webView对象
        webView = new WebView(BaseApplication.instance);
        Log.e(TAG, " 开启 webView 调试模式 ");
        // Remote debugging follows the app's debuggable flag, so builds without that flag keep it
        // off.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // -1 is MATCH_PARENT for both width and height, so the WebView fills container.
        container.addView(webView, -1, -1);
        //设置webView界面的属性
        WebViewHelper.configureSettings(webView);
        WebViewHelper.configureView(webView);
        //设置长按事件
        webView.setLongClickable(true);
        // A long press on an image stores its hit-test extra in imageData and saves it, asking for
        // write permission first. Returning true consumes the press; other targets fall through to
        // default handling.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //视图点击的控制项对象
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                //判断控制项的类型是否为图片类型

                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    String Base64_path = hitTestResult.getExtra(); //获取图片地址
                    imageData = Base64_path;

                    // Unlike saveImageWithPermission, this path requests code 1001 without showing
                    // the purpose dialog.
                    if (PermissionCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PureWebActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
                    } else {
                        new SaveImageTask().execute();
                    }

                    return true;
                } else {
                    return false;
                }
            }
        });

        // 添加JavaScript接口
        webView.addJavascriptInterface(new JsBridge() {

                                           //作文批改跳转页面
                                           @JavascriptInterface
                                           @Override
                                           public void buyEssayMarkingVip(String data) {
                                               // Setting isWisdomVip to false routes the later
                                               // PayResultEvent to buycallback. The JSON keys
                                               // series_id, series_identifier, company_id and
                                               // company_idf feed buyVip; empty data only logs.
                                               super.buyEssayMarkingVip(data);
                                               isWisdomVip = false;
                                               if (!data.isEmpty()) {
                                                   JsonObjectWrapper params = JsonParser.parse(data);
                                                   int series_id = params.getIntValue("series_id");
                                                   String series_identifier = params.getString("series_identifier");
                                                   int company_id = params.getIntValue("company_id");
                                                   String company_idf = params.getString("company_idf");
                                                   buyVip(series_id, series_identifier, company_id, company_idf);
                                               } else {
                                                   Log.e("作文批改"," <Params Error> 个人中心 --->: Data is empty. ");
                                               }
                                           }

                                           //智慧教学跳转页面
                                           @JavascriptInterface
                                           @Override
                                           public void buyWisdomVip(String data) {
                                               super.buyWisdomVip(data);
                                               // true makes checkVipPayResultEvent answer through
                                               // buyCallback; the JSON handling matches
                                               // buyEssayMarkingVip.
                                               isWisdomVip = true;
                                               Log.v(TAG, " ==================<buyWisdomVip> =================");
                                               if (!data.isEmpty()) {
                                                   JsonObjectWrapper params = JsonParser.parse(data);
                                                   int series_id = params.getIntValue("series_id");
                                                   String series_identifier = params.getString("series_identifier");
                                                   int company_id = params.getIntValue("company_id");
                                                   String company_idf = params.getString("company_idf");

                                                   buyVip(series_id, series_identifier, company_id, company_idf);
                                               } else {
                                                   Log.e(TAG, " <Params Error> 个人中心 --->: Data is empty. ");
                                               }

                                           }

                                           @JavascriptInterface
                                           @Override
                                           public void openSeriesDetail(String data) {
                                               // Bridge methods run off the UI thread, so the
                                               // series page is opened through runOnUiThread; empty
                                               // data does nothing.
                                               super.openSeriesDetail(data);
                                               if (!data.isEmpty()) {
                                                   JsonObjectWrapper params = JsonParser.parse(data);
                                                   final int series_id = params.getIntValue("series_id");
                                                   final String series_identifier = params.getString("series_identifier");
                                                   final int company_id = params.getIntValue("company_id");
                                                   final String company_idf = params.getString("company_idf");
                                                   final String title = params.getString("title");

                                                   runOnUiThread(new Runnable() {
                                                       public void run() {
                                                           PureWebActivity.this.openSeriesPage(title, series_id, series_identifier, company_id, company_idf);
                                                       }
                                                   });
                                               }
                                           }

                                           // 保存测评结果到本地
                                           @JavascriptInterface
                                           public void webDownloadBaseImg(String data) {
                                               // Expects JSON whose url holds a data URI; the whole
                                               // value goes to imageData because SaveImageTask
                                               // splits off the prefix itself.
                                               Log.v(TAG, " ==================<webDownloadBaseImg> =================" + data);
                                               if (!TextUtils.isEmpty(data)) {
                                                   JsonObjectWrapper params = JsonParser.parse(data);
                                                   String url = params.getString("url");
                                                   String Base64_str = url.replace("data:image/png;base64,", "");

                                                   Log.v(TAG, " replace Image Base64_str== " + Base64_str);

                                                   imageData = url;

                                                   saveImageWithPermission();
                                               }
                                           }

                                           // 跳转登录页
                                           @JavascriptInterface
                                           public void onWebPageLogin() {
                                               // Only a study-point launch reacts: the screen
                                               // finishes and a LoginEvent is posted on the bus.
                                               if (fromStudyPoint) {
                                                   PureWebActivity.this.finish();
                                                   EventBusHelper.getDefault().post(new LoginEvent());
                                               }
                                           }
                                           //打开web，并跳转页面
                                           @JavascriptInterface
                                           public void openWebView(String data) {
                                               // Parses url from data on the UI thread and opens it
                                               // in WebPageActivity with the FRAG_ENROLL tag; with
                                               // empty data only the webSource assignment happens.
                                               Log.v(TAG, " ==================<openWebView> ================="+data);
                                               webAppMianActivity.webSource = 4;

                                               if (!TextUtils.isEmpty(data)) {
                                                   runOnUiThread(new Runnable() {
                                                       public void run() {
                                                           JsonObjectWrapper params = JsonParser.parse(data);
                                                           String url = params.getString("url");
                                                           params.getString("navHidden");

                                                           WebPageActivity.start(PureWebActivity.this, url, "FRAG_ENROLL");
                                                       }
                                                   });
                                               }
                                           }

                                           @JavascriptInterface
                                           public void webDownloadResource(String data) {
                                               // Reads url from the JSON and passes it to
                                               // downloadWebRes; empty data is ignored.
                                               Log.v(TAG, " ==================<webDownloadResource> =================" + data);
                                            if (!TextUtils.isEmpty(data)) {
                                                JsonObjectWrapper params = JsonParser.parse(data);
                                                String url = params.getString("url");
                                                   downloadWebRes(url);
                                            }
                                           }

                                           //关闭
                                           @JavascriptInterface
                                           public void closeWebPage() {
                                               // The destroy is posted to the UI thread because
                                               // bridge calls arrive on another thread; finish then
                                               // leads to onDestroy and releaseWebView.
                                               Log.e(TAG, " closeWebPage ");
                                               PureWebActivity.this.runOnUiThread(new Runnable() {
                                                   public void run() {
                                                       //在这里执行销毁操作
                                                       if (webView != null) {
                                                           Log.e(TAG, " <destroy WebView> ");
                                                           webView.destroy();
                                                       }
                                                   }
                                               });
                                               PureWebActivity.this.finish();
                                           }

                                           //跳转主界面
                                           @JavascriptInterface
                                           public void onSwitchMainPage() {
                                               // Like onWebPageLogin, only a study-point launch
                                               // finishes and posts SwitchMainEvent.
                                               if (fromStudyPoint) {
                                                   PureWebActivity.this.finish();
                                                   EventBusHelper.getDefault().post(new SwitchMainEvent());
                                               }
                                           }

                                       },
                "CourseWebInterface");

        // 设置WebView的客户端
        pageClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with type 2, 3 or 4 turn on isSpecialPage and load normally. After that, a
                // link without user_id is loaded again with user_id and system=2 appended, and
                // returning true cancels the original navigation. For example, with user id 42,
                // page?x=1 becomes page?x=1&user_id=42&system=2. Exceptions are logged, and the
                // link loads unchanged.
                try {
                    Uri uri = Uri.parse(url);

                    Log.e(TAG, "url== " + url);
                    String type = uri.getQueryParameter("type");
                    String user = uri.getQueryParameter("user_id");
                    if (type != null && (type.equals("2") || type.equals("3") || type.equals("4"))) {
                        isSpecialPage = true;
                    } else {
                        if (isSpecialPage && user == null) {
                            String param = "user_id=" + BaseApplication.instance.getUserInfo().id + "&system=2";

                            if (url.contains("?")) {
                                url = url + "&" + param;
                            } else {
                                url = url + "?" + param;
                            }

                            webView.loadUrl(url);
                            return true;
                        }
                    }
                } catch (Exception ex) {
                    AppLogger.logError(ex);
                }

                return false;
            }
        };
        webView.setWebViewClient(pageClient);

        // 设置WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress from 0 to 100 drives rrpb through WebViewHelper.
                WebViewHelper.updateProgress(newProgress, rrpb);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that filePathCallback will be answered, which
                // onActivityResult or clearFileCallbacks does.
                PureWebActivity.this.filePathCallback = filePathCallback;
                checkStoragePermissionAndChoose();
                return true;
            }

            // Single-Uri handler that older WebViews call; it has no @Override because it is not
            // part of the public WebChromeClient API.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                checkStoragePermissionAndChoose();
            }

        });
    }

    private void openSeriesPage(String title, int seriesId, String seriesIdentifier, int companyId, String companyIdf) {
        // Forwards to the inherited openSeries, moving title after the identifier and passing null
        // as the last argument.
        openSeries(seriesId, seriesIdentifier, title, companyId, companyIdf, null);
    }

    @Override
    public void onSelectItem(String name, int id) {

    }

    /**
     * 请求购买web内容
     *
     * @param seriesId         系列ID
     * @param seriesIdentifier 系列识别符
     */
    private void buyVip(int seriesId, String seriesIdentifier, int companyId, String companyIdf) {
        try {
            // Fetches the series info and subscribes onBuyResult; checked encoding and JSON
            // exceptions are rethrown unchecked to the bridge caller.
            ApiRequests.getSeriesInfoObservable(false, seriesId, seriesIdentifier, companyId, companyIdf).subscribe(this::onBuyResult);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private void onBuyResult(Pair result, Throwable e) {
        // Result and error are checked separately. A parsed PayResultInfo with a non-null series
        // goes to applyPayInfo; a null result, a failed parse or a missing series leads to nothing
        // beyond logging any error.
        if (result != null) {
            PayResultInfo payResultInfo = BookJsonParser.parsePayResult(result);

            if (payResultInfo != null) {
                if (payResultInfo.series != null)
                    applyPayInfo(payResultInfo.series);
            }
        }
        if (e != null) {
            AppLogger.logError(e);
        }
    }

    /**
     * Left empty; this screen reports purchases through applyPayInfo and checkVipPayResultEvent.
     */
    @Override
    protected void onPayEvent(BookBlock block, BookItem book, boolean isSeriesCourse) {
    }
}
