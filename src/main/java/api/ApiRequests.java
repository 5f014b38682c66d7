/*
 * Sends the app's server calls. Each public method joins DeviceInfo.getBaseUrl() with an endpoint
 * path and builds a parameter map through ParamFactory. It then either queues an ApiRequest on
 * BaseApplication.instance or hands back the Single from RxRequests. Queued requests answer
 * through a CourseRequestCallback: success goes through deliverResponse together with the exact
 * map that was sent, and failure goes through handleRequestError. handleRequestError logs, asks
 * tryRecoverSslError whether to resend and otherwise calls callback.onError. Handlers that keep
 * the original arguments call their request method again when that check returns true.
 * Connectivity helpers built on getNetworkType and a cache-age check complete the class; the
 * shared state they read is held elsewhere: the request queue, user info, preferences and cache
 * timers.
 */
package api;

import util.BroadcastHelper;
import util.ValidateUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import model.FrameworkCryptoConfig;
import model.WalletInfo;

import baby.BabyGrowthRecord;
import baby.BabyInfo;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.datasource.bean.AppInfo;
import com.bravano.vvportal.wordmemory.tools.Logger;

import logging.AppLogger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import device.DeviceInfo;

import cache.CacheHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.AppPreferences;

import http.RxRequests;

import timer.CacheTimer;

import storage.ClientSession;

/**
 * Holds only static members plus the one constant APP_ID, so no request state is stored on the
 * class itself; each request's state lives in the lambdas its method builds. Callback-style
 * methods return nothing and answer later through CourseRequestCallback. Single-returning methods
 * leave subscribing and the choice of threads to the caller.
 */
public final class ApiRequests {

    /**
     * Application id that getPageDataDefault sends in place of a caller-supplied appId.
     * getUserToken logs the same number as a literal string rather than reading this constant, so
     * its log line does not follow a change here.
     */
    private static final int APP_ID = 1544059443;

    // Currently does nothing.
    private static void prepareRequest() {
    }

    // Returns true when the request should be retried after the SSL fallback was applied.
    private static boolean handleRequestError(final CourseRequestCallback callback, final VolleyError error) {
        // Logging comes first and runs on every call, a null error included, before any retry
        // decision is made.
        AppLogger.error(error);

        if (error != null) {
            // VolleyError.getCause() can be null. In that case tryRecoverSslError judges by the
            // message text alone, since instanceof is false for null.
            final boolean needRetry = tryRecoverSslError(error.getCause(), error.getMessage());
            // A true result returns without telling the callback. The caller's onXxxError handler
            // is then responsible for resending, and the callback hears only the outcome of that
            // resend.
            if (needRetry) {
                return true;
            }
            if (callback != null) {
                // onError declares UnsupportedEncodingException and JSONException. Catching them
                // here lets the error lambdas in this class call this method without try blocks of
                // their own. An exception thrown inside onError is only printed and does not
                // escape to the request machinery.
                try {
                    callback.onError(error);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        } else if (callback != null) {
            try {
                callback.onError(null);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Gives the callback the raw response string together with the same parameter map that was
     * posted, not a copy built later. Unlike handleRequestError there is no null check, so every
     * queued request here needs a non-null callback on its success path.
     */
    private static void deliverResponse(final CourseRequestCallback callback, final String response, HashMap<String, String> param) {
        callback.onResponse(response, param);
    }

    /*************
     * SSL处理
     ***************/
    private static boolean tryRecoverSslError(Throwable cause, String message) {
        // Two triggers count as an SSL failure. The first is a cause that is an SSLException; a
        // null cause fails the instanceof test. The second is a message that contains the
        // lowercase word "certificate". The match is case-sensitive, so a message holding only
        // "Certificate" does not count.
        final boolean sslError = cause instanceof SSLException
                || (message != null && message.contains("certificate"));
        // Only the certificate case is logged a second time here. When there is no cause, the
        // message is wrapped in a new SSLException so that the log still carries an exception.
        if (sslError) {
            // Certificate and handshake failures are reported to the caller; the connection stays on TLS.
            AppLogger.error(cause != null ? cause : new SSLException(message));
        }
        // Returns false for SSL and non-SSL failures alike. handleRequestError therefore goes on
        // to notify the callback in both cases.
        return false;
    }

    /**
     * Logs, then returns tryRecoverSslError's verdict on the throwable's cause and message. A null
     * throwable returns false without that check. It takes no callback, so it notifies nobody.
     */
    public static boolean handleThrowable(Throwable throwable) {
        AppLogger.error(throwable);
        return throwable != null && tryRecoverSslError(throwable.getCause(), throwable.getMessage());
    }

    /**
     * Same body as handleThrowable. getBookInfoById and getUpdatedMediaBook route exceptions
     * raised while building or queuing a request here and ignore the returned flag. Their
     * callbacks receive nothing for such failures.
     */
    public static boolean handleError(Throwable throwable) {
        AppLogger.error(throwable);
        return throwable != null && tryRecoverSslError(throwable.getCause(), throwable.getMessage());
    }

    // 0: not connected, 1: connected (not Wi-Fi), 2: Wi-Fi
    public static int getNetworkType() {
        // Requires BaseApplication.instance to be set before the first call. A missing
        // ConnectivityManager is treated as "not connected" rather than as an error.
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);

        // 检查设备是否连接到网络
        if (connectivityManager == null) {
            return 0;
        }
        // Build.VERSION_CODES.M is API level 23. From that level on the result comes from the
        // active network's NetworkCapabilities; below it the result comes from the NetworkInfo
        // type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SDK>=23，使用NetworkCapabilities API
            Network network = connectivityManager.getActiveNetwork();
            // When no capabilities come back, for example with no active network, the null check
            // below yields 0.
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

            // "Connected" means the active network has NET_CAPABILITY_INTERNET. A Wi-Fi link
            // without that capability returns 0, not 2.
            if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return 2;
                }
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                // Any non-Wi-Fi transport that has internet capability, cellular or Ethernet for
                // instance, ends here with 1.
                return 1;
            }
            return 0;
        }
        // SDK<23，使用旧API
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // On the pre-23 path, no active NetworkInfo means 0.
        if (networkInfo == null) {
            return 0;
        }
        // On this path only TYPE_WIFI (giving 2) and TYPE_MOBILE (giving 1) count as connected,
        // and any other type, Ethernet included, returns 0. From API 23 on, an Ethernet link with
        // internet returns 1, so the two paths differ for such links.
        int type = networkInfo.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            return 2;
        }
        if (type == ConnectivityManager.TYPE_MOBILE) {
            return 1;
        }
        return 0;
    }

    /**
     * Any nonzero type counts as connected. On API 23 and later this follows the
     * internet-capability check in getNetworkType.
     */
    public static boolean isNetworkConnected() {
        return getNetworkType() != 0;
    }

    /**
     * True only for the Wi-Fi result, 2.
     */
    public static boolean isWifiNetwork() {
        return getNetworkType() == 2;
    }

    /**
     * Private helper used by isMobileDataRestricted. Each call asks ConnectivityManager again, so
     * the answer reflects the moment of the call.
     */
    private static boolean isMobileNetwork() {
        return getNetworkType() == 1;
    }

    /**
     * True only when the stored mobile-network preference equals 2 and the connection is currently
     * non-Wi-Fi, that is, getNetworkType returns 1. The preference is read first, and the && skips
     * the network lookup when it is not 2. For example, preference 2 on Wi-Fi gives false, and
     * preference 2 on cellular gives true.
     */
    public static boolean isMobileDataRestricted() {
        return AppPreferences.getMobileNetworkState() == 2 && isMobileNetwork();
    }

    /**
     * Runs the restriction check with showFreeBannerOnce set to false. The broadcast still goes
     * out when the connection is restricted.
     */
    public static boolean checkNetworkRestrictionDefault() {
        return checkNetworkRestriction(false);
    }

    /**
     * Returns the restriction state and broadcasts it through BroadcastHelper, with the given
     * flag, only when the connection is restricted. With no restriction no broadcast goes out, so
     * listeners only ever receive the restricted case.
     */
    public static boolean checkNetworkRestriction(boolean showFreeBannerOnce) {
        boolean dataRestricted = isMobileDataRestricted();
        if (dataRestricted) {
            BroadcastHelper.sendNetworkRestricted(showFreeBannerOnce);
        }
        return dataRestricted;
    }

    /**
     * Shorthand for checkCacheExpired with shelfId, appId and identify set to 0 and isSeries set
     * to false. The series lookup is skipped and item alone picks the timer; item -2 would then
     * read the book-info time for shelf 0 and app 0.
     */
    public static boolean isCacheExpired(ClientSession clientSession, int item) {
        return checkCacheExpired(clientSession, item, 0, 0, 0, "", false);
    }

    /**
     * Passes shelfId and appId through. They only matter when item is -2, which reads the
     * book-info time for that shelf and app.
     */
    public static boolean isCacheExpiredByTime(ClientSession clientSession, int item, int shelfId, int appId) {
        return checkCacheExpired(clientSession, item, shelfId, appId, 0, "", false);
    }

    /**
     * Returns true when the stored timestamp for the item is older than its window: one hour
     * (3,600,000 ms) by default and five minutes (300,000 ms) for item 4. Example: cacheTime
     * 1,000,000 and now 4,600,001 give an age of 3,600,001, which is over 3,600,000, so the cache
     * is expired. An age of exactly 3,600,000 is not expired, because the test is strictly
     * greater.
     */
    public static boolean checkCacheExpired(ClientSession clientSession, int item, int shelfId, int appId, int identify, String key, boolean isSeries) {
        long curT = System.currentTimeMillis();
        long cacheExpired = 3600000L;
        long cacheTime;

        // 根据item 的类型选择对应的超时时间
        if (isSeries) {
            // isSeries takes precedence over item. The series time comes from CacheHelper, keyed
            // by app, shelf, identify, key and item, and the window stays at one hour even when
            // item is 4.
            cacheTime = CacheHelper.getInstance().getSeriesCacheTime(appId, shelfId, identify, key, item);
        } else if (item == 4) {
            cacheExpired = 300000L;
            // The stored history time is in seconds, hence the factor 1000L. For example,
            // 1,700,000,000 s becomes 1,700,000,000,000 ms. With no logged-in user cacheTime is 0,
            // so the age equals the current time and history always counts as expired. getUserInfo()
            // is read twice, so the user must not change between the two reads.
            cacheTime = BaseApplication.instance.getUserInfo() != null
                    ? AppPreferences.getHistoryUpdateTime(BaseApplication.instance.getUserInfo().id) * 1000L : 0L;
        } else {
            // item -2 reads the book-info time for the given shelf and app. Every other item
            // except 4 reads its own time from the session through CacheTimer.
            cacheTime = item == -2
                    ? CacheTimer.getInstance().getBookInfoTime(clientSession, shelfId, appId)
                    : CacheTimer.getInstance().getItemTime(clientSession, item);
        }
        // Times from CacheHelper and CacheTimer are compared with currentTimeMillis directly, so
        // they must be in milliseconds; only the history branch converts from seconds. A stored
        // time later than now gives a negative age and counts as fresh.
        return curT - cacheTime > cacheExpired;
    }

    /**
     * Queues a request to /data/active with parameters derived from the token. Success and failure
     * both reach the callback through the onActivate handlers, and a failure is not resent. The
     * token only feeds ParamFactory here; it is not used as a request tag.
     */
    public static void activate(String token, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        // The URL is rebuilt from DeviceInfo.getBaseUrl() on every call, so a changed base URL
        // applies to the next request without any other setup.
        final String API_ACTIVATE = DeviceInfo.getBaseUrl() + "/data/active";

        AppLogger.log("activateParam", " ============================= ");
        AppLogger.log("url== ", API_ACTIVATE);

        // The map is built before the request and captured by the success lambda, so the callback
        // is handed exactly the map that was posted.
        HashMap<String, String> param = ParamFactory.activateParams(token);

        // Both lambdas bind callback and param now and run later, when the queued request
        // completes. The same map object is also passed as the request's parameters.
        ApiRequest request = new ApiRequest(
                1,
                API_ACTIVATE,
                response -> onActivateSuccess(callback, param, response),
                error -> onActivateError(callback, error),
                param
        );

        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onActivateSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    /**
     * The retry flag from handleRequestError is dropped, so a failed activation is reported once
     * and not resent from here. Compare onFindPwdError, which acts on the flag.
     */
    private static void onActivateError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Sends the same endpoint and parameters as activate, but through RxRequests.post. The
     * Disposable returned by subscribe is not kept, which is why the CheckResult lint is
     * suppressed, so the call cannot be cancelled from here. No schedulers are set, so
     * RxRequests.post decides which thread the callback runs on.
     */
    @SuppressLint("CheckResult")
    static void activateWithCallback(String token, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        final String API_ACTIVATE = DeviceInfo.getBaseUrl() + "/data/active";

        AppLogger.log("API getActivate", " ============================= ");
        AppLogger.log("API getActivate", " url== " + API_ACTIVATE);

        // ParamFactory runs synchronously before subscribing. Its checked exceptions leave
        // activateWithCallback directly instead of reaching callback.onError.
        HashMap<String, String> param = ParamFactory.activateParams(token);
        AppLogger.log("API getActivate", "  ============================= ");
        // callback::onError receives any error from the Single directly, without the logging and
        // SSL check that handleRequestError applies to queued requests.
        RxRequests.post(API_ACTIVATE, param)
                .subscribe(pair -> onActivatePairSuccess(callback, pair), callback::onError);
    }

    /**
     * Passes pair.first and pair.second to onResponse in that order; it does not inspect either
     * value.
     */
    private static void onActivatePairSuccess(CourseRequestCallback callback, Pair<String, Map<String, String>> pair) {
        callback.onResponse(pair.first, pair.second);
    }

    /**
     * Returns the Single without subscribing. ParamFactory runs now, so its exceptions surface
     * from this call rather than through the Single.
     */
    public static Single<Pair<String, Map<String, String>>> autoUserTag(String tag) throws UnsupportedEncodingException, JSONException {
        String API_AUTO_USER_TAG = DeviceInfo.getBaseUrl() + "/data/autoUserTag";
        HashMap<String, String> param = ParamFactory.autoUserTagParams(tag);
        return RxRequests.post(API_AUTO_USER_TAG, param);
    }

    /**
     * Unlike the other self-subscribing calls here, this one subscribes on Schedulers.io() and
     * observes on the Android main thread. As a result, both onResponse and onError from the Rx
     * chain run on the main thread. The Disposable is dropped, as in activateWithCallback.
     */
    @SuppressLint("CheckResult")
    public static void bindPn(CourseRequestCallback callback, String mobile, String code) throws UnsupportedEncodingException, JSONException {
        prepareRequest();
        ThirdLoginParams thirdLoginParams = ParamFactory.bindPnParams(mobile, code);
        // Sending needs both a non-null holder from ParamFactory and a non-null parameter map
        // inside it; otherwise the else branch reports the failure.
        if (thirdLoginParams != null && thirdLoginParams.getParams() != null) {
            // The URL is set on the holder after ParamFactory builds it, and RxRequests.postParams
            // takes both the URL and the parameters from that holder.
            thirdLoginParams.setUrl(DeviceInfo.getBaseUrl() + "/data/bindPN");
            RxRequests.postParams(thirdLoginParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pair -> onBindPnSuccess(callback, pair), callback::onError);
        } else {
            // Runs synchronously on the caller's thread, unlike the Rx result, which arrives on
            // the main thread. If onError throws, the exception leaves bindPn, which declares
            // those exception types.
            callback.onError(null);
        }
    }

    /**
     * Same unpacking as onActivatePairSuccess: first and second go to onResponse unchanged.
     */
    private static void onBindPnSuccess(CourseRequestCallback callback, Pair<String, Map<String, String>> pair) {
        callback.onResponse(pair.first, pair.second);
    }

    /**
     * Posts card id and type to /data/delCardCollect. The URL and parameters are built inside one
     * expression, still in the order ParamFactory first, then RxRequests.post.
     */
    public static Single<Pair<String, Map<String, String>>> delCardCollect(int cardId, int type) throws UnsupportedEncodingException,
            JSONException {
        return RxRequests.post(DeviceInfo.getBaseUrl() + "/data/delCardCollect", ParamFactory.delCardCollectParams(cardId, type));
    }

    /**
     * Posts the record through delBabyGrowthRecordParams to /BabyData/delBabyGrowthRecord. A
     * Single is returned and nothing is subscribed here.
     */
    public static Single<Pair<String, Map<String, String>>> delBabyGrowthRecord(BabyGrowthRecord growthRecord)
            throws UnsupportedEncodingException, JSONException {
        String API_DEL_BABY_GROWTH_RECORD = DeviceInfo.getBaseUrl() + "/BabyData/delBabyGrowthRecord";
        HashMap<String, String> param = ParamFactory.delBabyGrowthRecordParams(growthRecord);
        return RxRequests.post(API_DEL_BABY_GROWTH_RECORD, param);
    }

    /**
     * Queues a cash-out request to /data/doToCash carrying account, amount and name. No tag is
     * attached and a failure is not resent, so the callback hears about each failure once.
     */
    public static void doToCash(String account, String amount, String name, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        String API_DO_TO_CASH = DeviceInfo.getBaseUrl() + "/data/doToCash";
        HashMap<String, String> param = ParamFactory.doToCashParams(account, amount, name);
        ApiRequest request = new ApiRequest(
                1,
                API_DO_TO_CASH,
                response -> onDoToCashSuccess(callback, param, response),
                error -> onDoToCashError(callback, error),
                param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onDoToCashSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    /**
     * The retry flag is ignored, so a failed cash-out is reported to the callback and not resent
     * from here.
     */
    private static void onDoToCashError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Sends a password reset to /data/changePwd, the same endpoint changePwd uses, but with
     * different arguments. The second argument is empty, the fourth is false, and the verification
     * code, key and param are filled in. The caller's type goes in the seventh slot and -1 in the
     * eighth, whereas changePwd puts its derived account type seventh and the caller's type
     * eighth.
     */
    public static void findPwd(String token, String account, String password, String verificationCode, String verifyParam,
                               String verifyKey, int type, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        String API_CHANGE_PWD = DeviceInfo.getBaseUrl() + "/data/changePwd";
        HashMap<String, String> param = ParamFactory.changePwdParams(account, "", password, false, verificationCode, verifyKey, type, -1, verifyParam);
        ApiRequest request = new ApiRequest(
                1,
                API_CHANGE_PWD,
                response -> onFindPwdSuccess(callback, param, response),
                error -> onFindPwdError(callback, token, account, password, verificationCode, verifyParam, verifyKey, type, error),
                param
        );
        // Only a non-null, non-empty token becomes the request tag; otherwise the request goes out
        // untagged.
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onFindPwdSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    /**
     * When handleRequestError returns true, findPwd is called again with every original argument.
     * That rebuilds the parameter map through ParamFactory and queues a fresh request with the
     * same callback. Exceptions from the resend are only logged; the callback does not see them.
     */
    private static void onFindPwdError(final CourseRequestCallback callback, String token, String account, String password,
                                       String verificationCode, String verifyParam, String verifyKey, int type, final VolleyError error) {
        if (handleRequestError(callback, error)) {
            try {
                findPwd(token, account, password, verificationCode, verifyParam, verifyKey, type, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Searches /MicroLibData/getAdvSearchData by library ids, key, paging and tag ids. Failures go
     * to the callback and are not resent.
     */
    public static void getAdvSearchData(String token, CourseRequestCallback callback, String uUid, String manualId, String secKey,
                                        int page, int size, int type, String tagIds)
            throws UnsupportedEncodingException, JSONException {
        String API_GET_ADV_SEARCH_DATA = DeviceInfo.getBaseUrl() + "/MicroLibData/getAdvSearchData";
        // page, size and type are turned into strings before ParamFactory sees them; page 2, for
        // example, is sent as "2".
        HashMap<String, String> param = ParamFactory.advSearchDataParams(uUid, manualId, secKey, String.valueOf(page),
                String.valueOf(size), String.valueOf(type), tagIds);
        ApiRequest request = new ApiRequest(
                1,
                API_GET_ADV_SEARCH_DATA,
                response -> onAdvSearchSuccess(callback, param, response),
                error -> onAdvSearchError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
    }

    private static void onAdvSearchSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onAdvSearchError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Fetches /data/getAppInfo with parameters from appInfoParams, which takes no arguments. The
     * URL goes to android.util.Log while the banner lines go through AppLogger.
     */
    public static void getAppInfo(String token, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        final String API_GET_APP_INFO = DeviceInfo.getBaseUrl() + "/data/getAppInfo";
        AppLogger.log("API_JSON", " ================================== ");
        // Writes the full URL to the Android log under the "API_API" tag. This is separate from
        // the AppLogger output around it.
        Log.i("API_API", "API: " + API_GET_APP_INFO);
        HashMap<String, String> param = ParamFactory.appInfoParams();
        AppLogger.log("API_JSON", " ================================== ");
        ApiRequest request = new ApiRequest(
                1,
                API_GET_APP_INFO,
                response -> onAppInfoSuccess(callback, param, response),
                error -> onAppInfoError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
    }

    private static void onAppInfoSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onAppInfoError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Reads /UserData/getAuthInfo using userInfoParams. getUserInfo and the unBindAuth* calls
     * build their parameters with the same method, so the requests differ only in endpoint.
     */
    public static void getAuthInfo(String token, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String API_GET_AUTH_INFO = DeviceInfo.getBaseUrl() + "/UserData/getAuthInfo";
        HashMap<String, String> param = ParamFactory.userInfoParams();
        ApiRequest request = new ApiRequest(
                1,
                API_GET_AUTH_INFO,
                response -> onAuthInfoSuccess(callback, param, response),
                error -> onAuthInfoError(callback, token, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onAuthInfoSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    /**
     * Resends getAuthInfo with the same token when handleRequestError asks for it. Otherwise the
     * callback has already been told of the error.
     */
    private static void onAuthInfoError(final CourseRequestCallback callback, final String token, final VolleyError error) {
        if (handleRequestError(callback, error)) {
            try {
                getAuthInfo(token, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Posts /BabyData/getBabyInfoAndGrowthRecord with parameters from
     * babyInfoAndGrowthRecordParams, which takes no arguments. The caller subscribes to the
     * returned Single.
     */
    public static Single<Pair<String, Map<String, String>>> getBabyInfoAndGrowthRecord() throws UnsupportedEncodingException, JSONException {
        String API_GET_BABY_INFO_AND_GROWTH_RECORD = DeviceInfo.getBaseUrl() + "/BabyData/getBabyInfoAndGrowthRecord";
        HashMap<String, String> param = ParamFactory.babyInfoAndGrowthRecordParams();
        return RxRequests.post(API_GET_BABY_INFO_AND_GROWTH_RECORD, param);
    }

    /**
     * Asks /data/getBookIdBySeries for books in one series. The token only sets the tag, and the
     * series id is the sole input to ParamFactory.
     */
    public static void getBookIdBySeries(String token, CourseRequestCallback callback, String seriesId) throws UnsupportedEncodingException, JSONException {
        String API_GET_BOOK_ID_BY_SERIES = DeviceInfo.getBaseUrl() + "/data/getBookIdBySeries";

        HashMap<String, String> param = ParamFactory.bookIdBySeriesParams(seriesId);

        ApiRequest request = new ApiRequest(
                1,
                API_GET_BOOK_ID_BY_SERIES,
                response -> onBookIdBySeriesSuccess(callback, param, response),
                error -> onBookIdBySeriesError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
    }

    private static void onBookIdBySeriesSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onBookIdBySeriesError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Posts /data/getBookInfo with the last bookInfoParams flag set to false. getLiveBookInfo and
     * getBookInfoObservable call the same endpoint with true, and getBookInfoWithRetry also passes
     * false but forces fromCache to false.
     */
    public static void getBookInfoWithLog(
            boolean fromCache,
            int type,
            String modificationDate,
            String ids,
            int sortIndex,
            String token,
            CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        final String API_GET_BOOKS_INFO = DeviceInfo.getBaseUrl() + "/data/getBookInfo";
        Log.e("API", "getBookInfo !!!!! " + API_GET_BOOKS_INFO);
        // fromCache, modificationDate, ids and sortIndex keep their order, but type moves to fifth
        // position in the ParamFactory call.
        HashMap<String, String> param = ParamFactory.bookInfoParams(fromCache, modificationDate, ids, sortIndex, type, false);
        // Writes the whole map to the info log through HashMap.toString, so every parameter value,
        // token fields included, ends up in the log output.
        AppLogger.info("API  >>>>" + param.toString());
        ApiRequest request = new ApiRequest(
                1,
                API_GET_BOOKS_INFO,
                response -> onBookInfoWithLogSuccess(callback, param, response),
                error -> onBookInfoWithLogError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
    }

    private static void onBookInfoWithLogSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onBookInfoWithLogError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Declares no checked exceptions. Anything thrown while building the parameters or queuing is
     * caught and passed to handleError, which only logs, so the callback then gets neither
     * onResponse nor onError. The token goes into the parameters through bookInfoByIdParams and is
     * not used as a tag.
     */
    public static void getBookInfoById(int bookId, String token, String identifier, CourseRequestCallback callback) {
        try {
            Log.e("Music", " >>>>>>>>>>>>>>>>> ");
            String API_GET_BOOK_INFO_BY_ID = DeviceInfo.getBaseUrl() + "/data/getBookInfoById";
            Log.e("Music", " getBookInfoById   API==" + API_GET_BOOK_INFO_BY_ID);
            HashMap<String, String> param = ParamFactory.bookInfoByIdParams(bookId, token, identifier);
            ApiRequest request = new ApiRequest(
                    1,
                    API_GET_BOOK_INFO_BY_ID,
                    response -> onBookInfoByIdSuccess(callback, param, response),
                    error -> onBookInfoByIdError(callback, error),
                    param
            );
            BaseApplication.instance.addRequest(request);
        } catch (Exception e) {
            // Once the request has been queued, later network failures still reach the callback
            // through onBookInfoByIdError. This catch only covers the synchronous setup above.
            handleError(e);
        }
    }

    private static void onBookInfoByIdSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onBookInfoByIdError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Rx twin of getBookInfoWithLog with the last bookInfoParams flag set to true, and with no
     * token or tag. The parameters are built while this method runs.
     */
    public static Single<Pair<String, Map<String, String>>> getBookInfoObservable(
            boolean fromCache,
            int type,
            String modificationDate,
            String ids,
            int sortIndex
    ) throws UnsupportedEncodingException, JSONException {
        return RxRequests.post(DeviceInfo.getBaseUrl() + "/data/getBookInfo",
                ParamFactory.bookInfoParams(fromCache, modificationDate, ids, sortIndex, type, true));
    }

    /**
     * Posts /data/getBookRecommend. Its parameter shape matches getMediaCategoryInfo without
     * astPath: fromCache, modificationDate, typeId, sortIndex and type, with a false flag last.
     */
    public static void getBookRecommend(
            boolean fromCache,
            int type,
            String modificationDate,
            String typeId,
            int sortIndex,
            String token,
            CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        AppLogger.debug("=============================");

        final String API_GET_BOOK_RECOMMEND = DeviceInfo.getBaseUrl() + "/data/getBookRecommend";
        AppLogger.debug("API_GET_MEDIA_CATEGORY_INFO " + API_GET_BOOK_RECOMMEND);

        // typeId arrives as a String and goes to ParamFactory unchanged; getCategoryBook takes its
        // typeId as an int.
        HashMap<String, String> param = ParamFactory.bookRecommendParams(fromCache, modificationDate, typeId, sortIndex, type, false);

        ApiRequest request = new ApiRequest(
                1,
                API_GET_BOOK_RECOMMEND,
                response -> onBookRecommendSuccess(callback, param, response),
                error -> onBookRecommendError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }

        BaseApplication.instance.addRequest(request);
    }

    private static void onBookRecommendSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onBookRecommendError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Looks up /data/getCanvasser by code. There is no token parameter, so the request is never
     * tagged and failures are only reported.
     */
    public static void getCanvasser(CourseRequestCallback callback, String code) throws UnsupportedEncodingException, JSONException {
        String API_GET_CANVASSER = DeviceInfo.getBaseUrl() + "/data/getCanvasser";
        HashMap<String, String> param = ParamFactory.canvasserParams(code);
        ApiRequest request = new ApiRequest(
                1,
                API_GET_CANVASSER,
                response -> onCanvasserSuccess(callback, param, response),
                error -> onCanvasserError(callback, error),
                param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onCanvasserSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onCanvasserError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Posts the collect-list query for one type to /data/getCardCollectList and returns the
     * Single.
     */
    public static Single<Pair<String, Map<String, String>>> getCardCollectList(int type) throws UnsupportedEncodingException, JSONException {
        return RxRequests.post(DeviceInfo.getBaseUrl() + "/data/getCardCollectList", ParamFactory.cardCollectListParams(type));
    }

    /**
     * Rx twin of getCategoryBook. Both pass the same six arguments to categoryBookParams in the
     * same order, so equal inputs produce the same request shape on either path.
     */
    public static Single<Pair<String, Map<String, String>>> getCategoryBookObservable(
            int type,
            int minAppVersion,
            int typeId,
            String upgradedAt,
            int sortIndex,
            boolean needCategory
    ) throws UnsupportedEncodingException, JSONException {

        final String API_GET_CATEGORY_BOOK = DeviceInfo.getBaseUrl() + "/data/getCategoryBook";
        HashMap<String, String> param = ParamFactory.categoryBookParams(type, minAppVersion, typeId, upgradedAt, sortIndex, needCategory);
        return RxRequests.post(API_GET_CATEGORY_BOOK, param);
    }

    /**
     * Queues /data/getCategoryBook. The six content arguments go to ParamFactory, the token
     * becomes the tag when non-empty, and the callback receives the map along with the response.
     */
    public static void getCategoryBook(
            int type,
            int minAppVersion,
            int typeId,
            String upgradedAt,
            int sortIndex,
            boolean needCategory,
            String token,
            CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        final String API_GET_CATEGORY_BOOK = DeviceInfo.getBaseUrl() + "/data/getCategoryBook";

        HashMap<String, String> param = ParamFactory.categoryBookParams(type, minAppVersion, typeId, upgradedAt, sortIndex, needCategory);

        ApiRequest request = new ApiRequest(
                1,
                API_GET_CATEGORY_BOOK,
                response -> onCategoryBookSuccess(callback, param, response),
                error -> onCategoryBookError(callback, error),
                param
        );

        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }

        BaseApplication.instance.addRequest(request);
    }

    private static void onCategoryBookSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onCategoryBookError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Posts /data/getUserGradeAndCourse with parameters from userGradeAndCourseParams, which takes
     * no arguments.
     */
    public static Single<Pair<String, Map<String, String>>> getUserGradeAndCourse() throws UnsupportedEncodingException, JSONException {
        String API_GET_USER_GRADE_AND_COURSE = DeviceInfo.getBaseUrl() + "/data/getUserGradeAndCourse";
        HashMap<String, String> param = ParamFactory.userGradeAndCourseParams();
        return RxRequests.post(API_GET_USER_GRADE_AND_COURSE, param);
    }

    /**
     * Fetches the given URL as a String through RxRequests.getString, with null as the second
     * argument. No base URL is prepended; url is used exactly as passed.
     */
    public static Single<String> requestString(String url) {
        return RxRequests.getString(url, null);
    }

    /**
     * Requests a code from /data/getCode for the given origin, business type and mobile type. The
     * error handler keeps all three, so a resend rebuilds the same parameters.
     */
    public static void getCode(String token, String origin, int businessType, int mobileType, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        String API_GET_CODE = DeviceInfo.getBaseUrl() + "/data/getCode";

        HashMap<String, String> param = ParamFactory.codeParams(origin, businessType, mobileType);
        ApiRequest request = new ApiRequest(
                1,
                API_GET_CODE,
                response -> onGetCodeSuccess(callback, param, response),
                error -> onGetCodeError(callback, token, origin, businessType, mobileType, error),
                param
        );

        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }

        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onGetCodeSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    /**
     * A resend goes through getCode with the original token, origin and types. Exceptions thrown
     * by that call are logged and are not passed to the callback.
     */
    private static void onGetCodeError(final CourseRequestCallback callback, final String token,
                                       String origin, int businessType, int mobileType, final VolleyError error) {
        boolean needRetry = handleRequestError(callback, error);
        if (needRetry) {
            try {
                getCode(token, origin, businessType, mobileType, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Reads rating and comment data from /data/getComment for one access method. Failures may be
     * resent through onCommentError with the same access method.
     */
    public static void getComment(String token, CourseRequestCallback callback, int accessMethod) throws UnsupportedEncodingException, JSONException {
        String API_GET_COMMENT = DeviceInfo.getBaseUrl() + "/data/getComment";

        Log.i("评分Dialog", "(获取评分评论信息)getComment_API= " + API_GET_COMMENT);

        HashMap<String, String> param = ParamFactory.commentParams(accessMethod);
        ApiRequest request = new ApiRequest(
                1,
                API_GET_COMMENT,
                response -> onCommentSuccess(callback, param, response),
                error -> onCommentError(callback, token, accessMethod, error),
                param
        );

        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }

        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onCommentSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    /**
     * On a true retry flag, getComment runs again with the same token, callback and access method.
     */
    private static void onCommentError(final CourseRequestCallback callback, final String token, final int accessMethod, final VolleyError error) {
        boolean needRetry = handleRequestError(callback, error);
        if (needRetry) {
            try {
                getComment(token, callback, accessMethod);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Fetches /data/getCompanyInfo without a token or tag; parameters come from companyInfoParams
     * alone.
     */
    public static void getCompanyInfo(CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String API_GET_COMPANY_INFO = DeviceInfo.getBaseUrl() + "/data/getCompanyInfo";
        HashMap<String, String> param = ParamFactory.companyInfoParams();
        ApiRequest request = new ApiRequest(
                1,
                API_GET_COMPANY_INFO,
                response -> onCompanyInfoSuccess(callback, param, response),
                error -> onCompanyInfoError(callback, error),
                param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onCompanyInfoSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onCompanyInfoError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Queues /data/consumptionRecord for the current session. getConsumptionRecordObservable posts
     * the same endpoint and parameters through RxRequests instead of the queue.
     */
    public static void getConsumptionRecord(String token, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String API_CONSUMPTION_RECORD = DeviceInfo.getBaseUrl() + "/data/consumptionRecord";
        HashMap<String, String> param = ParamFactory.consumptionRecordParams();
        ApiRequest request = new ApiRequest(
                1,
                API_CONSUMPTION_RECORD,
                response -> onConsumptionRecordSuccess(callback, param, response),
                error -> onConsumptionRecordError(callback, token, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onConsumptionRecordSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    /**
     * Resends getConsumptionRecord with the same token when handleRequestError returns true.
     */
    private static void onConsumptionRecordError(final CourseRequestCallback callback, final String token, final VolleyError error) {
        if (handleRequestError(callback, error)) {
            try {
                getConsumptionRecord(token, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Rx form of getConsumptionRecord. It has no token and no tag, and there is no retry in this
     * class; error handling is left to the subscriber.
     */
    public static Single<Pair<String, Map<String, String>>> getConsumptionRecordObservable() throws UnsupportedEncodingException, JSONException {
        String API_CONSUMPTION_RECORD = DeviceInfo.getBaseUrl() + "/data/consumptionRecord";
        HashMap<String, String> param = ParamFactory.consumptionRecordParams();
        prepareRequest();
        return RxRequests.post(API_CONSUMPTION_RECORD, param);
    }

    /**
     * Requests the expand template for a course and template id from /data/courseExpandTemplate.
     * getCourseTemplate is the single-id counterpart.
     */
    public static void getCourseExpandTemplate(int courseId, int templateId, String token, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        String API_COURSE_EXPAND_TEMPLATE = DeviceInfo.getBaseUrl() + "/data/courseExpandTemplate";
        HashMap<String, String> param = ParamFactory.courseExpandTemplateParams(courseId, templateId);
        ApiRequest request = new ApiRequest(
                1,
                API_COURSE_EXPAND_TEMPLATE,
                response -> onCourseExpandTemplateSuccess(callback, param, response),
                error -> onCourseExpandTemplateError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
    }

    private static void onCourseExpandTemplateSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onCourseExpandTemplateError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Requests /data/courseTemplate for one course; the token is only the tag.
     */
    public static void getCourseTemplate(int courseId, String token, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        String API_COURSE_TEMPLATE = DeviceInfo.getBaseUrl() + "/data/courseTemplate";
        HashMap<String, String> param = ParamFactory.courseTemplateParams(courseId);
        ApiRequest request = new ApiRequest(
                1,
                API_COURSE_TEMPLATE,
                response -> onCourseTemplateSuccess(callback, param, response),
                error -> onCourseTemplateError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
    }

    private static void onCourseTemplateSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onCourseTemplateError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Reads BaseApplication.instance.appInfo when called and sends its id and identifier along
     * with the date and origin. A null appInfo throws NullPointerException before any request
     * exists.
     */
    public static Single<Pair<String, Map<String, String>>> getSeriesInfoForBook(
            String modificationDate,
            String origin
    ) throws UnsupportedEncodingException, JSONException {
        final String API_GET_SERIES_INFO = DeviceInfo.getBaseUrl() + "/data/getSeriesInfo";
        AppInfo appInfo = BaseApplication.instance.appInfo;
        return RxRequests.post(API_GET_SERIES_INFO, ParamFactory.seriesInfoForBookParams(modificationDate, origin, appInfo.id, appInfo.identifier));
    }

    /**
     * Posts /data/getServiceInfo through serviceInfoQueryParams. The callback form getServiceInfo
     * builds its map with serviceInfoParams instead, so the two paths may send different fields
     * for the same inputs.
     */
    public static Single<Pair<String, Map<String, String>>> getServiceInfoObservable(int type, int typeId, int appId)
            throws UnsupportedEncodingException, JSONException {
        return RxRequests.post(DeviceInfo.getBaseUrl() + "/data/getServiceInfo", ParamFactory.serviceInfoQueryParams(type, typeId, appId));
    }

    /**
     * Posts /data/getECDictBookID with parameters from ecDictBookIdParams, which takes no
     * arguments.
     */
    public static Single<Pair<String, Map<String, String>>> getECDictBookID() throws UnsupportedEncodingException, JSONException {
        String API_GET_EC_DICT_BOOK = DeviceInfo.getBaseUrl() + "/data/getECDictBookID";
        HashMap<String, String> param = ParamFactory.ecDictBookIdParams();
        return RxRequests.post(API_GET_EC_DICT_BOOK, param);
    }

    /**
     * Posts /data/getViewerFont with parameters from viewerFontParams, which takes no arguments.
     */
    public static Single<Pair<String, Map<String, String>>> getViewerFont()
            throws UnsupportedEncodingException, JSONException {
        String API_GET_VIEWER_FONT = DeviceInfo.getBaseUrl() + "/data/getViewerFont";
        HashMap<String, String> param = ParamFactory.viewerFontParams();
        return RxRequests.post(API_GET_VIEWER_FONT, param);
    }

    /**
     * needCategory is an int here and goes to collectionCntListParams unchanged.
     */
    public static Single<Pair<String, Map<String, String>>> getCollectionCntList(int needCategory)
            throws UnsupportedEncodingException, JSONException {
        String API_GET_COLLECTION_CNT_LIST = DeviceInfo.getBaseUrl() + "/data/getCollectionCntList";
        HashMap<String, String> param = ParamFactory.collectionCntListParams(needCategory);
        return RxRequests.post(API_GET_COLLECTION_CNT_LIST, param);
    }

    /**
     * Queues /data/getUEInfoBySubId for a subject and manual. There is no token parameter, so the
     * request carries no tag.
     */
    public static void getUEInfoBySubId(
            String subjectId,
            String manualId,
            CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        final String API_GET_UE_INFO_BY_SUBJECT_ID = DeviceInfo.getBaseUrl() + "/data/getUEInfoBySubId";
        // The third argument to ueInfoBySubIdParams is fixed at true; callers cannot change it
        // through this method.
        HashMap<String, String> param = ParamFactory.ueInfoBySubIdParams(subjectId, manualId, true);
        ApiRequest request = new ApiRequest(
                1,
                API_GET_UE_INFO_BY_SUBJECT_ID,
                response -> onUEInfoSuccess(callback, param, response),
                error -> onUEInfoError(callback, error),
                param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onUEInfoSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onUEInfoError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Posts the list of sns values through freeActiveParams to /data/freeActive. The AppLogger
     * lines frame the URL and run before the Single is returned.
     */
    public static Single<Pair<String, Map<String, String>>> freeActive(List<String> sns) throws UnsupportedEncodingException, JSONException {
        AppLogger.log("API", "=========================");
        String API_FREE_ACTIVE = DeviceInfo.getBaseUrl() + "/data/freeActive";
        AppLogger.log("API", "url== " + API_FREE_ACTIVE);
        HashMap<String, String> param = ParamFactory.freeActiveParams(sns);
        AppLogger.log("API", "=========================");
        return RxRequests.post(API_FREE_ACTIVE, param);
    }

    /**
     * The caller's map goes through moreBookInfoParams first. The resulting _param, not the
     * caller's map, is both sent and handed back to the callback, so the callback sees any fields
     * ParamFactory added.
     */
    public static void getMoreBookInfo(HashMap<String, String> param, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        String API_GET_MORE_BOOK_INFO = DeviceInfo.getBaseUrl() + "/data/getMoreBookInfo";
        AppLogger.log("API", "=========================");
        AppLogger.log("API", "url== " + API_GET_MORE_BOOK_INFO);
        HashMap<String, String> _param = ParamFactory.moreBookInfoParams(param);
        AppLogger.log("API", "=========================");

        ApiRequest request = new ApiRequest(
                1,
                API_GET_MORE_BOOK_INFO,
                response -> onMoreBookInfoSuccess(callback, _param, response),
                error -> onMoreBookInfoError(callback, error),
                _param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onMoreBookInfoSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onMoreBookInfoError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Same flow as getMoreBookInfo against /data/getMoreSeriesBookInfo, with
     * moreSeriesBookInfoParams preparing the map.
     */
    public static void getMoreSeriesBookInfo(HashMap<String, String> param, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        String API_GET_MORE_SERIES_BOOK_INFO = DeviceInfo.getBaseUrl() + "/data/getMoreSeriesBookInfo";
        AppLogger.log("API", "=========================");
        AppLogger.log("API", "url== " + API_GET_MORE_SERIES_BOOK_INFO);
        HashMap<String, String> _param = ParamFactory.moreSeriesBookInfoParams(param);
        AppLogger.log("API", "=========================");

        ApiRequest request = new ApiRequest(
                1,
                API_GET_MORE_SERIES_BOOK_INFO,
                response -> onMoreSeriesSuccess(callback, _param, response),
                error -> onMoreSeriesError(callback, error),
                _param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onMoreSeriesSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onMoreSeriesError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Unlike the queued MicroLib calls, the token goes into the parameters here rather than into a
     * tag. The returned Single is left to the caller.
     */
    public static Single<Pair<String, Map<String, String>>> getGroupCard(String suid, String token, String bid,
                                                                      String internalLibId, String secKey,
                                                                      String itemName)
            throws UnsupportedEncodingException, JSONException {
        String API_GET_GROUP_CARD = DeviceInfo.getBaseUrl() + "/MicroLibData/getGroupCard";

        HashMap<String, String> param = ParamFactory.groupCardParams(suid, token, bid, internalLibId, secKey, itemName);
        return RxRequests.post(API_GET_GROUP_CARD, param);
    }

    /**
     * Queues /MicroLibData/getGroupItem. page and groupIndex are converted to strings first; page
     * 3, for example, is sent as "3".
     */
    public static void getGroupItem(String token, CourseRequestCallback callback, String unique_id, int page, int groupIndex, String systemPlatformId, String productId, String subSystemKey) throws UnsupportedEncodingException, JSONException {

        final String API_GET_GROUP_ITEM = DeviceInfo.getBaseUrl() + "/MicroLibData/getGroupItem";

        HashMap<String, String> param = ParamFactory.groupItemParams(unique_id, String.valueOf(page), String.valueOf(groupIndex), systemPlatformId, productId, subSystemKey);
        ApiRequest request = new ApiRequest(
                1,
                API_GET_GROUP_ITEM,
                response -> onGroupItemSuccess(callback, param, response),
                error -> onGroupItemError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);

    }

    private static void onGroupItemSuccess(final CourseRequestCallback callback, final HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onGroupItemError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Requests /data/getGuestUserId with parameters from guestUserIdParams, which takes no
     * arguments. The token only sets the tag, and failures are not resent.
     */
    public static void getGuestUserId(
            String token,
            CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        final String API_GET_GUEST_USER_ID = DeviceInfo.getBaseUrl() + "/data/getGuestUserId";

        HashMap<String, String> param = ParamFactory.guestUserIdParams();

        ApiRequest request = new ApiRequest(
                1,
                API_GET_GUEST_USER_ID,
                response -> onGuestUserSuccess(callback, param, response),
                error -> onGuestUserError(callback, error),
                param
        );

        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }

        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onGuestUserSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onGuestUserError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Queues /MicroLibData/getItem. Unlike getGroupItem, page stays an int when it reaches
     * ParamFactory.
     */
    public static void getItem(String token, CourseRequestCallback callback, String unique_id, String itemSystemId, int page) throws UnsupportedEncodingException, JSONException {

        final String API_GET_ITEM = DeviceInfo.getBaseUrl() + "/MicroLibData/getItem";

        HashMap<String, String> param = ParamFactory.itemParams(unique_id, itemSystemId, page);
        ApiRequest request = new ApiRequest(
                1,
                API_GET_ITEM,
                response -> onItemSuccess(callback, param, response),
                error -> onItemError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);

    }

    private static void onItemSuccess(final CourseRequestCallback callback, final HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onItemError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Queues /data/getKeyword for an int unique_id; the token becomes the tag when non-empty.
     */
    public static void getKeyword(String token, int unique_id, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        final String API_GET_KEYWORD = DeviceInfo.getBaseUrl() + "/data/getKeyword";
        HashMap<String, String> param = ParamFactory.keywordParams(unique_id);
        ApiRequest request = new ApiRequest(
                1,
                API_GET_KEYWORD,
                response -> onKeywordSuccess(callback, param, response),
                error -> onKeywordError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
    }

    private static void onKeywordSuccess(final CourseRequestCallback callback, final HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onKeywordError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Posts /data/getLessonCategoryByGroup with type, typeId and needCategory, all ints, after
     * logging the URL.
     */
    public static Single<Pair<String, Map<String, String>>> getLessonCategoryByGroup(
            int type,
            int typeId,
            int needCategory
    ) throws UnsupportedEncodingException, JSONException {
        final String API_LESSON_CATEGORY_BY_GROUP = DeviceInfo.getBaseUrl() + "/data/getLessonCategoryByGroup";
        AppLogger.info("url==" + API_LESSON_CATEGORY_BY_GROUP.toString());
        return RxRequests.post(API_LESSON_CATEGORY_BY_GROUP, ParamFactory.lessonCategoryByGroupParams(type, typeId, needCategory));
    }

    /**
     * Posts /data/getLessonCorrectStar for one course id and returns the Single.
     */
    public static Single<Pair<String, Map<String, String>>> getLessonCorrectStar(int courseId)
            throws UnsupportedEncodingException, JSONException {
        String API_GET_LESSON_CORRECT_STAR = DeviceInfo.getBaseUrl() + "/data/getLessonCorrectStar";
        HashMap<String, String> param = ParamFactory.lessonCorrectStarParams(courseId);
        return RxRequests.post(API_GET_LESSON_CORRECT_STAR, param);
    }

    /**
     * Fetches the same /data/getBookInfo endpoint as getBookInfoWithLog, but with the last flag
     * true. This is the same flag getBookInfoObservable uses.
     */
    public static void getLiveBookInfo(
            boolean fromCache,
            int type,
            String modificationDate,
            String sectionIds,
            int sortIndex,
            String token,
            CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        final String API_GET_BOOKS_INFO = DeviceInfo.getBaseUrl() + "/data/getBookInfo";
        Log.e("Live", "getLiveBookInfo: " + API_GET_BOOKS_INFO);
        // sectionIds fills the ids slot of bookInfoParams; the endpoint does not change.
        HashMap<String, String> param = ParamFactory.bookInfoParams(fromCache, modificationDate, sectionIds, sortIndex, type, true);
        ApiRequest request = new ApiRequest(
                1,
                API_GET_BOOKS_INFO,
                response -> onLiveBookInfoSuccess(callback, param, response),
                error -> onLiveBookInfoError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
    }

    private static void onLiveBookInfoSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onLiveBookInfoError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Posts /data/getLiveInfo with live id, uUid, app id and key, after writing the URL to the
     * Android error log under "Live_API".
     */
    public static Single<Pair<String, Map<String, String>>> getLiveInfo(int liveId, String uUid, int appId, String secKey)
            throws UnsupportedEncodingException, JSONException {
        String API_GET_LIVE_INFO = DeviceInfo.getBaseUrl() + "/data/getLiveInfo";
        Log.e("Live_API", "getLiveInfo: " + API_GET_LIVE_INFO);
        return RxRequests.post(API_GET_LIVE_INFO, ParamFactory.liveInfoParams(liveId, uUid, appId, secKey));
    }

    /**
     * The caller supplies the full URL, and no base URL is added. The method declares no checked
     * exceptions, which compiles only because materialRecordListParams throws none.
     */
    public static Single<Pair<String, Map<String, String>>> getMaterialRecordObservable(
            String url,
            String uUid,
            String manualId) {
        Log.i("设置历史记录", "getMaterialRecord: " + uUid + " : " + manualId);
        HashMap<String, String> param = ParamFactory.materialRecordListParams(uUid, manualId);
        Log.i("设置历史记录", "getMaterialRecord: " + param.toString());
        return RxRequests.post(url, param);
    }

    /**
     * Queues /data/getMediaCategoryInfo. astPath is passed to ParamFactory between type and the
     * trailing false flag, and the token becomes the tag when non-empty.
     */
    public static void getMediaCategoryInfo(
            boolean fromCache,
            int type,
            String modificationDate,
            String typeId,
            int sortIndex,
            String token,
            String astPath,
            CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        AppLogger.info("=============================");

        final String API_GET_MEDIA_CATEGORY_INFO = DeviceInfo.getBaseUrl() + "/data/getMediaCategoryInfo";
        AppLogger.info("API_GET_MEDIA_CATEGORY_INFO " + API_GET_MEDIA_CATEGORY_INFO);

        HashMap<String, String> param = ParamFactory.mediaCategoryInfoParams(fromCache, modificationDate, typeId, sortIndex, type, astPath, false);

        ApiRequest request = new ApiRequest(
                1,
                API_GET_MEDIA_CATEGORY_INFO,
                response -> onMediaCategorySuccess(callback, param, response),
                error -> onMediaCategoryError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }

        BaseApplication.instance.addRequest(request);
    }

    private static void onMediaCategorySuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onMediaCategoryError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Queues /data/getMessage for one message type since the given time. messageParams takes time
     * before type, the reverse of this method's own order.
     */
    public static void getMessage(String token, int type, long time, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        String API_GET_MESSAGE = DeviceInfo.getBaseUrl() + "/data/getMessage";
        AppLogger.log("API", " ======================================== ");
        AppLogger.log("getMessage API ", API_GET_MESSAGE);
        HashMap<String, String> param = ParamFactory.messageParams(time, type);
        AppLogger.log("API", " ======================================== ");
        ApiRequest request = new ApiRequest(
                1,
                API_GET_MESSAGE,
                response -> onMessageSuccess(callback, param, response),
                error -> onMessageError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
    }

    private static void onMessageSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onMessageError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Posts /MicroLibData/getKindsCategory. The token goes into the parameter map, not into a tag.
     */
    public static Single<Pair<String, Map<String, String>>> getKindsCategory(
            String token,
            String modificationDate
    ) throws UnsupportedEncodingException, JSONException {
        final String API_GET_KINDS_CATEGORY = DeviceInfo.getBaseUrl() + "/MicroLibData/getKindsCategory";
        HashMap<String, String> param = ParamFactory.kindsCategoryParams(token, modificationDate);
        return RxRequests.post(API_GET_KINDS_CATEGORY, param);
    }

    /**
     * Posts /MicroLibData/getScSearchData. The token, key, date, secKey and keyword are all passed
     * to ParamFactory, and no tag is involved.
     */
    public static Single<Pair<String, Map<String, String>>> getScSearchData(
            String token,
            String base64Key,
            String modificationDate,
            String secKey,
            String keyword
    ) throws UnsupportedEncodingException, JSONException {
        final String API_GET_SC_SEARCH_DATA = DeviceInfo.getBaseUrl() + "/MicroLibData/getScSearchData";
        HashMap<String, String> param = ParamFactory.scSearchDataParams(token, base64Key, modificationDate, secKey, keyword);
        return RxRequests.post(API_GET_SC_SEARCH_DATA, param);
    }

    /**
     * Like getMoreBookInfo, with an extra map merged in by moreBookInfoWithExtraParams. The
     * combined _param is what is sent and what the callback receives.
     */
    public static void getMoreBookInfoWithMaps(HashMap<String, String> param, HashMap<String, String> extraParam, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {

        String API_GET_MORE_BOOK_INFO = DeviceInfo.getBaseUrl() + "/data/getMoreBookInfo";
        HashMap<String, String> _param = ParamFactory.moreBookInfoWithExtraParams(param, extraParam);

        ApiRequest request = new ApiRequest(
                1,
                API_GET_MORE_BOOK_INFO,
                response -> onMoreBookInfoWithMapSuccess(callback, _param, response),
                error -> onMoreBookInfoWithMapError(callback, error),
                _param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onMoreBookInfoWithMapSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onMoreBookInfoWithMapError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Series counterpart of getMoreBookInfoWithMaps, using moreSeriesBookInfoWithExtraParams and
     * /data/getMoreSeriesBookInfo.
     */
    public static void getMoreSeriesBookInfoWithMaps(HashMap<String, String> param, HashMap<String, String> extraParam, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {

        String API_GET_MORE_SERIES_BOOK_INFO = DeviceInfo.getBaseUrl() + "/data/getMoreSeriesBookInfo";
        HashMap<String, String> _param = ParamFactory.moreSeriesBookInfoWithExtraParams(param, extraParam);

        ApiRequest request = new ApiRequest(
                1,
                API_GET_MORE_SERIES_BOOK_INFO,
                response -> onMoreSeriesBookSuccess(callback, _param, response),
                error -> onMoreSeriesBookError(callback, error),
                _param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onMoreSeriesBookSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onMoreSeriesBookError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Queues /data/getScoreProvider for one exam and modify time. The last ParamFactory argument
     * is fixed at false, and failures are not resent.
     */
    public static void getScoreProvider(String modifyTime, String examId, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String API_GET_SCORE_PROVIDER = DeviceInfo.getBaseUrl() + "/data/getScoreProvider";
        HashMap<String, String> param = ParamFactory.scoreProviderParams(modifyTime, examId, false);
        AppLogger.info("【中考模拟】获取历史成绩 url=[" + API_GET_SCORE_PROVIDER + "]");
        // Logs the full parameter map through toString before the request is queued.
        AppLogger.info("【中考模拟】获取历史成绩 param=[" + param.toString() + "]");
        ApiRequest request = new ApiRequest(
                1,
                API_GET_SCORE_PROVIDER,
                response -> onScoreProviderSuccess(callback, param, response),
                error -> onScoreProviderError(callback, error),
                param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onScoreProviderSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onScoreProviderError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Posts /data/getEnterpriseByUser with parameters from enterpriseByUserParams, which takes no
     * arguments.
     */
    public static Single<Pair<String, Map<String, String>>> getEnterpriseByUser()
            throws UnsupportedEncodingException, JSONException {
        String API_GET_ENTERPRISE_BY_USER = DeviceInfo.getBaseUrl() + "/data/getEnterpriseByUser";
        HashMap<String, String> param = ParamFactory.enterpriseByUserParams();
        return RxRequests.post(API_GET_ENTERPRISE_BY_USER, param);
    }

    /**
     * Queues /data/getPageData. The URL goes to both the info and debug logs, and ParamFactory
     * receives base64Key, appId, internalLibId and secKey in that order. The token is used only as
     * the tag.
     */
    public static void getPageData(String token, String base64Key, int appId, CourseRequestCallback callback, int internalLibId, String secKey) throws UnsupportedEncodingException, JSONException {

        AppLogger.info("=============================");
        AppLogger.debug("=============================");
        final String API_GET_PAGE_DATA = DeviceInfo.getBaseUrl() + "/data/getPageData";
        AppLogger.debug("url== " + API_GET_PAGE_DATA);
        AppLogger.info("url== " + API_GET_PAGE_DATA);
        HashMap<String, String> param = ParamFactory.pageDataParams(base64Key, appId, internalLibId, secKey);
        AppLogger.info("=============================");
        AppLogger.debug("=============================");
        ApiRequest request = new ApiRequest(
                1,
                API_GET_PAGE_DATA,
                response -> onPageDataSuccess(callback, param, response),
                error -> onPageDataError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }

        BaseApplication.instance.addRequest(request);
    }

    private static void onPageDataSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onPageDataError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Fixes appId to APP_ID, internalLibId to -1 and secKey to null; only the token and base64Key
     * come from the caller.
     */
    public static void getPageDataDefault(String token, String base64Key, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        getPageData(token, base64Key, APP_ID, callback, -1, null);
    }

    /**
     * Rx form of getPageData with the same ParamFactory call but without token or tag.
     */
    public static Single<Pair<String, Map<String, String>>> getPageDataObservable(
            String base64Key,
            int appId,
            int internalLibId,
            String secKey
    ) throws UnsupportedEncodingException, JSONException {
        AppLogger.info("=============================");
        final String API_GET_PAGE_DATA = DeviceInfo.getBaseUrl() + "/data/getPageData";
        AppLogger.info("url== " + API_GET_PAGE_DATA);
        HashMap<String, String> param = ParamFactory.pageDataParams(base64Key, appId, internalLibId, secKey);
        AppLogger.info("=============================");
        return RxRequests.post(API_GET_PAGE_DATA, param);
    }

    /**
     * Uses the getPageData path under /MicroLibData rather than /data, with
     * microLibPageDataParams. It is therefore a separate endpoint from getPageData, not an alias.
     */
    public static void getMicroLibPageData(String token, String base64Key, String secKey, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        final String API_GET_PAGE_DATA = DeviceInfo.getBaseUrl() + "/MicroLibData/getPageData";
        HashMap<String, String> param = ParamFactory.microLibPageDataParams(base64Key, secKey);

        ApiRequest request = new ApiRequest(
                1,
                API_GET_PAGE_DATA,
                response -> onMicroLibPageDataSuccess(callback, param, response),
                error -> onMicroLibPageDataError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
    }

    private static void onMicroLibPageDataSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onMicroLibPageDataError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Queues /MicroLibData/getMicroLibPage with base64Key and secKey; the token becomes the tag
     * when non-empty.
     */
    public static void getMicroLibPage(String token, String base64Key, String secKey, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        final String API_GET_MICRO_LIB_PAGE = DeviceInfo.getBaseUrl() + "/MicroLibData/getMicroLibPage";
        HashMap<String, String> param = ParamFactory.microLibPageParams(base64Key, secKey);

        ApiRequest request = new ApiRequest(
                1,
                API_GET_MICRO_LIB_PAGE,
                response -> onMicroLibPageSuccess(callback, param, response),
                error -> onMicroLibPageError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }

        BaseApplication.instance.addRequest(request);
    }

    private static void onMicroLibPageSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onMicroLibPageError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Converts money with String.valueOf and forwards every other argument unchanged. For example,
     * 1999 becomes "1999"; no scaling or formatting is applied.
     */
    public static void getPayOrderInfoByInt(
            String token,
            int order,
            int money,
            int couponId,
            int payWay,
            int platform,
            CourseRequestCallback callback,
            String wxOrderId,
            int vipCount,
            boolean isSubscribe,
            String wxSubscribeOrderId
    ) throws UnsupportedEncodingException, JSONException {
        getPayOrderInfo(
                token,
                order,
                String.valueOf(money),
                couponId,
                payWay,
                platform,
                callback,
                wxOrderId,
                vipCount,
                isSubscribe,
                wxSubscribeOrderId
        );
    }

    /**
     * Private core of the order request. Both public overloads end here, and the error handler
     * calls it again with all eleven values on a retry.
     */
    private static void getPayOrderInfo(
            String token,
            int order,
            String money,
            int couponId,
            int payWay,
            int platform,
            final CourseRequestCallback callback,
            String wxOrderId,
            int vipCount,
            boolean isSubscribe,
            String wxSubscribeOrderId
    ) throws UnsupportedEncodingException, JSONException {

        final String GET_PAY_ORDER_INFO = DeviceInfo.getBaseUrl() + "/data/getPayOrderInfo";
        AppLogger.log("API", " ============================================ ");
        AppLogger.log("API", " URL== " + GET_PAY_ORDER_INFO);
        // token is the only argument not forwarded to payOrderInfoParams; it is used for the tag
        // alone.
        HashMap<String, String> param = ParamFactory.payOrderInfoParams(
                order,
                money,
                couponId,
                payWay,
                platform,
                wxOrderId,
                vipCount,
                isSubscribe,
                wxSubscribeOrderId
        );

        AppLogger.log("API", " ============================================ ");

        ApiRequest request = new ApiRequest(
                1,
                GET_PAY_ORDER_INFO,
                response -> onPayOrderSuccess(callback, param, response),
                error -> onPayOrderError(
                        callback,
                        token,
                        order,
                        money,
                        couponId,
                        payWay,
                        platform,
                        wxOrderId,
                        vipCount,
                        isSubscribe,
                        wxSubscribeOrderId,
                        error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }

        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onPayOrderSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    /**
     * Keeps every argument so that a resend posts the same order. Unlike the other retry handlers,
     * exceptions from the resend are printed with printStackTrace rather than through
     * AppLogger.error.
     */
    private static void onPayOrderError(
            final CourseRequestCallback callback,
            String token,
            int order,
            String money,
            int couponId,
            int payWay,
            int platform,
            String wxOrderId,
            int vipCount,
            boolean isSubscribe,
            String wxSubscribeOrderId,
            final VolleyError error) {

        boolean needRetry = handleRequestError(callback, error);
        if (needRetry) {
            try {
                getPayOrderInfo(
                        token,
                        order,
                        money,
                        couponId,
                        payWay,
                        platform,
                        callback,
                        wxOrderId,
                        vipCount,
                        isSubscribe,
                        wxSubscribeOrderId
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills in a null token, so the request is untagged. It also fixes couponId 99, payWay 0,
     * platform 0, an empty wxOrderId, vipCount 0, no subscription and a null wxSubscribeOrderId.
     */
    public static void getPayOrderInfoSimple(
            int order,
            String money,
            CourseRequestCallback callback
    ) throws UnsupportedEncodingException, JSONException {
        getPayOrderInfo(
                null,
                order,
                money,
                99,
                0,
                0,
                callback,
                "",
                0,
                false,
                null
        );
    }

    /**
     * Queues /data/getRebateRecord with parameters from rebateRecordParams, which takes no
     * arguments. There is no token, so the request carries no tag.
     */
    public static void getRebateRecord(CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        String API_GET_REBATE_RECORD = DeviceInfo.getBaseUrl() + "/data/getRebateRecord";
        HashMap<String, String> param = ParamFactory.rebateRecordParams();

        ApiRequest request = new ApiRequest(
                1,
                API_GET_REBATE_RECORD,
                response -> onRebateSuccess(callback, param, response),
                error -> onRebateError(callback, error),
                param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onRebateSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onRebateError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Queues /data/getAppleCoin. appleCoinParams takes platform before type, the reverse of this
     * method's signature.
     */
    public static void getAppleCoin(int type, int platform, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String API_GET_APPLE_COIN = DeviceInfo.getBaseUrl() + "/data/getAppleCoin";
        AppLogger.log("API", " ================================== ");
        AppLogger.log("API", " URL== " + API_GET_APPLE_COIN);
        HashMap<String, String> param = ParamFactory.appleCoinParams(platform, type);
        AppLogger.log("API", " ================================== ");
        ApiRequest request = new ApiRequest(
                1,
                API_GET_APPLE_COIN,
                response -> onAppleCoinSuccess(callback, param, response),
                error -> onAppleCoinError(callback, error),
                param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onAppleCoinSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onAppleCoinError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Queues /data/getRechargeCoin with parameters from rechargeCoinParams, which takes no
     * arguments, after logging the URL between banner lines.
     */
    public static void getRechargeCoin(CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String API_GET_RECHARGE_COIN = DeviceInfo.getBaseUrl() + "/data/getRechargeCoin";
        AppLogger.log("API", " ================================== ");
        AppLogger.log("API", " URL== " + API_GET_RECHARGE_COIN);
        HashMap<String, String> param = ParamFactory.rechargeCoinParams();
        AppLogger.log("API", " ================================== ");
        ApiRequest request = new ApiRequest(
                1,
                API_GET_RECHARGE_COIN,
                response -> onRechargeCoinSuccess(callback, param, response),
                error -> onRechargeCoinError(callback, error),
                param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onRechargeCoinSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onRechargeCoinError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Queues /MicroLibData/getSearchData. page, size and type are sent as strings, so size 20, for
     * example, becomes "20".
     */
    public static void getSearchData(String token, CourseRequestCallback callback, String uUid, String manualId, String keyword,
                                     int page, int size, int type) throws UnsupportedEncodingException, JSONException {
        String API_GET_SEARCH_DATA = DeviceInfo.getBaseUrl() + "/MicroLibData/getSearchData";
        HashMap<String, String> param = ParamFactory.searchDataParams(uUid, manualId, keyword, String.valueOf(page),
                String.valueOf(size), String.valueOf(type));
        ApiRequest request = new ApiRequest(
                1,
                API_GET_SEARCH_DATA,
                response -> onSearchDataSuccess(callback, param, response),
                error -> onSearchDataError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
    }

    private static void onSearchDataSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onSearchDataError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Queues /data/getSeriesBook for one page of a library's series. The token is only the tag and
     * is not passed to ParamFactory.
     */
    public static void getSeriesBook(int appId, String uUid, int internalLibId, String secKey, int page, String token,
                                     CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String API_GET_SERIES_BOOK = DeviceInfo.getBaseUrl() + "/data/getSeriesBook";
        HashMap<String, String> param = ParamFactory.seriesBookParams(appId, uUid, internalLibId, secKey, page);
        ApiRequest request = new ApiRequest(
                1,
                API_GET_SERIES_BOOK,
                response -> onSeriesBookSuccess(callback, param, response),
                error -> onSeriesBookError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
    }

    private static void onSeriesBookSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onSeriesBookError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Queues /data/getSeriesInfo with the last seriesInfoParams flag false.
     * getSeriesInfoObservable sends the same fields with true.
     */
    public static void getSeriesInfo(
            boolean fromCache,
            int type,
            String modificationDate,
            int typeId,
            String identifier,
            String token,
            CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        final String API_GET_SERIES_INFO = DeviceInfo.getBaseUrl() + "/data/getSeriesInfo";
        HashMap<String, String> param = ParamFactory.seriesInfoParams(
                fromCache, type, modificationDate, typeId, identifier, false);

        ApiRequest request = new ApiRequest(
                1,
                API_GET_SERIES_INFO,
                response -> onSeriesInfoSuccess(callback, param, response),
                error -> onSeriesInfoError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
    }

    private static void onSeriesInfoSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onSeriesInfoError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Rx twin of getSeriesInfo, differing only in the final true flag and in having no token or
     * tag.
     */
    public static Single<Pair<String, Map<String, String>>> getSeriesInfoObservable(
            boolean fromCache,
            int type,
            String modificationDate,
            int typeId,
            String identifier
    ) throws UnsupportedEncodingException, JSONException {
        final String API_GET_SERIES_INFO = DeviceInfo.getBaseUrl() + "/data/getSeriesInfo";
        HashMap<String, String> param = ParamFactory.seriesInfoParams(fromCache, type, modificationDate, typeId, identifier, true);
        return RxRequests.post(API_GET_SERIES_INFO, param);
    }

    /**
     * bookId and seriesName fill the slots that getSeriesInfo uses for type and modificationDate,
     * and appInfo.id and appInfo.identifier fill typeId and identifier. fromCache and the last
     * flag are both false. A null appInfo throws before the Single is created.
     */
    public static Single<Pair<String, Map<String, String>>> getSeriesInfoByBookId(int bookId, String seriesName)
            throws UnsupportedEncodingException, JSONException {
        final String API_GET_SERIES_INFO = DeviceInfo.getBaseUrl() + "/data/getSeriesInfo";
        AppInfo appInfo = BaseApplication.instance.appInfo;
        return RxRequests.post(API_GET_SERIES_INFO, ParamFactory.seriesInfoParams(false, bookId, seriesName, appInfo.id, appInfo.identifier, false));
    }

    /**
     * Queues /data/getServiceInfo through serviceInfoParams. There is no token or tag, and
     * failures are not resent.
     */
    public static void getServiceInfo(int type, int typeId, int appId, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        String API_GET_SERVICE_INFO = DeviceInfo.getBaseUrl() + "/data/getServiceInfo";
        HashMap<String, String> param = ParamFactory.serviceInfoParams(type, typeId, appId);
        ApiRequest request = new ApiRequest(
                1,
                API_GET_SERVICE_INFO,
                response -> onServiceInfoSuccess(callback, param, response),
                error -> onServiceInfoError(callback, error),
                param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onServiceInfoSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onServiceInfoError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * The token is sent inside the parameters, with a fixed true alongside it, and is not set as a
     * tag. The request therefore carries no tag.
     */
    public static void getSessionById(String token, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String API_GET_SESSION_BY_ID = DeviceInfo.getBaseUrl() + "/data/getSessionById";

        HashMap<String, String> param = ParamFactory.sessionByIdParams(token, true);

        ApiRequest request = new ApiRequest(
                1,
                API_GET_SESSION_BY_ID,
                response -> onSessionByIdSuccess(callback, param, response),
                error -> onSessionByIdError(callback, error),
                param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onSessionByIdSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onSessionByIdError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Same pattern as getSessionById against /data/getSessionUserList: the token goes into the
     * parameters, and no tag is set.
     */
    public static void getSessionUserList(String token, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String API_GET_SESSION_USER_LIST = DeviceInfo.getBaseUrl() + "/data/getSessionUserList";

        HashMap<String, String> param = ParamFactory.sessionUserListParams(token, true);

        ApiRequest request = new ApiRequest(
                1,
                API_GET_SESSION_USER_LIST,
                response -> onSessionUserListSuccess(callback, param, response),
                error -> onSessionUserListError(callback, error),
                param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onSessionUserListSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onSessionUserListError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Queues /data/getShareUrl. sectionId is passed last to shareUrlParams, although it is the
     * fifth parameter of this method.
     */
    public static void getShareUrl(boolean fromCache, int isSection, int type, int typeId, int sectionId, int sortIndex,
                                   String modificationDate, String identifier, String token,
                                   CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {

        final String API_GET_SHARE_URL = DeviceInfo.getBaseUrl() + "/data/getShareUrl";

        HashMap<String, String> param = ParamFactory.shareUrlParams(fromCache, isSection, type, typeId, sortIndex,
                modificationDate, identifier, sectionId);

        ApiRequest request = new ApiRequest(
                1,
                API_GET_SHARE_URL,
                response -> onShareUrlSuccess(callback, param, response),
                error -> onShareUrlError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }

        BaseApplication.instance.addRequest(request);
    }

    private static void onShareUrlSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onShareUrlError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Queues /data/getSignedList for one time range type; the token is only the tag.
     */
    public static void getSignedList(String token, int timeType, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String API_GET_SIGNED_LIST = DeviceInfo.getBaseUrl() + "/data/getSignedList";

        HashMap<String, String> param = ParamFactory.signedListParams(timeType);
        ApiRequest request = new ApiRequest(
                1,
                API_GET_SIGNED_LIST,
                response -> onSignedListSuccess(callback, param, response),
                error -> onSignedListError(callback, error),
                param
        );

        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
    }

    private static void onSignedListSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onSignedListError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Posts /data/getStatAccessMethod with parameters from statAccessMethodParams, which takes no
     * arguments.
     */
    public static Single<Pair<String, Map<String, String>>> getStatAccessMethod() throws UnsupportedEncodingException, JSONException {
        String API_STAT_ACCESS_METHOD = DeviceInfo.getBaseUrl() + "/data/getStatAccessMethod";
        HashMap<String, String> param = ParamFactory.statAccessMethodParams();
        return RxRequests.post(API_STAT_ACCESS_METHOD, param);
    }

    /**
     * Posts /data/getStatConfig with parameters from statConfigParams, which takes no arguments.
     */
    public static Single<Pair<String, Map<String, String>>> getStatConfig() throws UnsupportedEncodingException, JSONException {
        String API_STAT_CONFIG = DeviceInfo.getBaseUrl() + "/data/getStatConfig";
        HashMap<String, String> param = ParamFactory.statConfigParams();
        return RxRequests.post(API_STAT_CONFIG, param);
    }

    /**
     * Posts /data/getBookInfo through bookInfoByAppParams. The token goes into the parameters, the
     * first argument is fixed at true and the sixth at false.
     */
    public static Single<Pair<String, Map<String, String>>> getBookInfoByApp(String token, String handIds, int type, int order, int appId)
            throws UnsupportedEncodingException, JSONException {
        final String API_GET_BOOK_INFO = DeviceInfo.getBaseUrl() + "/data/getBookInfo";
        HashMap<String, String> param = ParamFactory.bookInfoByAppParams(true, token, handIds, type, order, false, appId);
        return RxRequests.post(API_GET_BOOK_INFO, param);
    }

    /**
     * Declares no checked exceptions, like getBookInfoById. Setup failures are caught and only
     * logged through handleError, and the token is a parameter rather than a tag.
     */
    public static void getUpdatedMediaBook(int typeId, String token, int handId, String modificationDate,
                                           long updateTime, CourseRequestCallback callback) {
        try {
            AppLogger.debug("==================================");
            String API_GET_UPDATED_MEDIA_BOOKS = DeviceInfo.getBaseUrl() + "/data/getUpdatedMediaBook";
            AppLogger.debug("url==" + API_GET_UPDATED_MEDIA_BOOKS);
            HashMap<String, String> param = ParamFactory.updatedMediaBookParams(typeId, token, handId, modificationDate, updateTime);
            AppLogger.debug("==================================");
            ApiRequest request = new ApiRequest(
                    1,
                    API_GET_UPDATED_MEDIA_BOOKS,
                    response -> onUpdatedMediaBookSuccess(callback, param, response),
                    error -> onUpdatedMediaBookError(callback, error),
                    param
            );
            BaseApplication.instance.addRequest(request);
        } catch (Exception e) {
            handleError(e);
        }
    }

    private static void onUpdatedMediaBookSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onUpdatedMediaBookError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Posts /userData/getUserGradeMst with parameters from userGradeMstParams, which takes no
     * arguments, after logging the URL.
     */
    public static Single<Pair<String, Map<String, String>>> getUserGradeMst()
            throws UnsupportedEncodingException, JSONException {
        AppLogger.log("API", "=========================");
        String API_GET_USER_GRADE_MST = DeviceInfo.getBaseUrl() + "/userData/getUserGradeMst";
        AppLogger.log("API", "url== " + API_GET_USER_GRADE_MST);
        HashMap<String, String> param = ParamFactory.userGradeMstParams();
        AppLogger.log("API", "=========================");
        return RxRequests.post(API_GET_USER_GRADE_MST, param);
    }

    /**
     * Queues /data/getUserInfo with userInfoParams. A flagged failure is resent with the same
     * token through onUserInfoError.
     */
    public static void getUserInfo(String token, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        AppLogger.info("API ===================================== ");
        AppLogger.info("API get user info !");

        String API_GET_USER_INFO = DeviceInfo.getBaseUrl() + "/data/getUserInfo";
        AppLogger.info("API url==" + API_GET_USER_INFO);

        HashMap<String, String> param = ParamFactory.userInfoParams();

        ApiRequest request = new ApiRequest(
                1,
                API_GET_USER_INFO,
                response -> onUserInfoSuccess(callback, param, response),
                error -> onUserInfoError(callback, token, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }

        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onUserInfoSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    /**
     * On a retry, getUserInfo runs again and builds a new parameter map from the user state at
     * that moment.
     */
    private static void onUserInfoError(final CourseRequestCallback callback, final String token, final VolleyError error) {
        boolean needRetry = handleRequestError(callback, error);
        if (needRetry) {
            try {
                getUserInfo(token, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Requests /userData/createTokenByUid for the signed-in user. The token argument is used only
     * as the tag; the user id comes from BaseApplication.
     */
    public static void getUserToken(String token, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String API_CREATE_TOKEN_BY_UID = DeviceInfo.getBaseUrl() + "/userData/createTokenByUid";
        Log.v("RequestWorker", " <getUserToken>  url==" + API_CREATE_TOKEN_BY_UID);
        // BaseApplication.instance.getUserInfo() must be non-null. Otherwise this throws before any
        // request is queued, and the callback is not called.
        Log.v("RequestWorker", " <getUserToken>  userId==" + BaseApplication.instance.getUserInfo().id);
        Log.v("RequestWorker", " <getUserToken>  AppId==1544059443");
        // getUserInfo() is read here a second time, after the log line. A retry through
        // onUserTokenError reads it again, so the id sent follows the user current at each
        // attempt.
        HashMap<String, String> param = ParamFactory.userTokenParams(BaseApplication.instance.getUserInfo().id);
        ApiRequest request = new ApiRequest(
                1,
                API_CREATE_TOKEN_BY_UID,
                response -> onUserTokenSuccess(callback, param, response),
                error -> onUserTokenError(callback, token, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onUserTokenSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onUserTokenError(final CourseRequestCallback callback, final String token, final VolleyError error) {
        if (handleRequestError(callback, error)) {
            try {
                getUserToken(token, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Posts /data/getVipCardGoods with parameters from vipCardGoodsParams, which takes no
     * arguments.
     */
    public static Single<Pair<String, Map<String, String>>> getVipCardGoods() throws UnsupportedEncodingException, JSONException {
        AppLogger.log("API", "=========================");
        String API_GET_VIP_CARD_GOODS = DeviceInfo.getBaseUrl() + "/data/getVipCardGoods";
        AppLogger.log("API", "url== " + API_GET_VIP_CARD_GOODS);
        HashMap<String, String> param = ParamFactory.vipCardGoodsParams();
        AppLogger.log("API", "=========================");
        return RxRequests.post(API_GET_VIP_CARD_GOODS, param);
    }

    /**
     * Exchanges an OAuth authorization code for an access token at the configured weChatApiUrl
     * rather than the app's own base URL. The four parameters are built here instead of by
     * ParamFactory, and the same map, app secret included, is returned to the callback on success.
     */
    public static void getWXAccessToken(String code, String wxAppId, String wxAppSecret, final CourseRequestCallback callback) {

        final String API_GET_ACCESS_TOKEN_WX = BaseApplication.instance.appConfig.weChatApiUrl + "/sns/oauth2/access_token";
        HashMap<String, String> param = new HashMap<>();
        param.put("appid", wxAppId);
        param.put("secret", wxAppSecret);
        param.put("code", code);
        // grant_type "authorization_code" is the OAuth 2.0 value for exchanging a code.
        param.put("grant_type", "authorization_code");
        AppLogger.info("getWXAccessToken  url==" + API_GET_ACCESS_TOKEN_WX);

        ApiRequest request = new ApiRequest(
                1,
                API_GET_ACCESS_TOKEN_WX,
                response -> onWXAccessTokenSuccess(callback, param, response),
                error -> onWXAccessTokenError(callback, error),
                param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onWXAccessTokenSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onWXAccessTokenError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Reads the user profile from the configured weChatApiUrl with the access token and openid.
     * The map is built inline, there is no tag, and failures are not resent.
     */
    public static void getWXUserInfo(String accessToken, String openId, final CourseRequestCallback callback) {

        final String API_GET_USER_INFO_WX = BaseApplication.instance.appConfig.weChatApiUrl + "/sns/userinfo";
        HashMap<String, String> param = new HashMap<>();
        param.put("access_token", accessToken);
        param.put("openid", openId);
        ApiRequest request = new ApiRequest(
                1,
                API_GET_USER_INFO_WX,
                response -> onWXUserInfoSuccess(callback, param, response),
                error -> onWXUserInfoError(callback, error),
                param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onWXUserInfoSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onWXUserInfoError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Posts /data/getBookInfo with fromCache forced to false and the last flag false. There is no
     * tag, but a flagged failure is resent with the same inputs.
     */
    public static void getBookInfoWithRetry(int type, String modificationDate, int sortIndex, String ids, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        String API_GET_BOOKS_INFO = DeviceInfo.getBaseUrl() + "/data/getBookInfo";
        AppLogger.debug("=================================");
        AppLogger.debug("url== " + API_GET_BOOKS_INFO);
        // The arguments are reordered for ParamFactory: modificationDate, ids, sortIndex, then
        // type.
        HashMap<String, String> param = ParamFactory.bookInfoParams(false, modificationDate, ids, sortIndex, type, false);
        ApiRequest request = new ApiRequest(
                1,
                API_GET_BOOKS_INFO,
                response -> onBookInfoWithRetrySuccess(callback, param, response),
                error -> onBookInfoWithRetryError(callback, type, modificationDate, sortIndex, ids, error),
                param
        );
        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onBookInfoWithRetrySuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    /**
     * The resend passes the arguments back in this method's order (type, modificationDate,
     * sortIndex, ids), not in ParamFactory's order.
     */
    private static void onBookInfoWithRetryError(final CourseRequestCallback callback, int type, String modificationDate, int sortIndex,
                                                 String ids, final VolleyError error) {
        if (handleRequestError(callback, error)) {
            try {
                getBookInfoWithRetry(type, modificationDate, sortIndex, ids, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Queues /UserData/getUserWord. The tag comes from origin, not from a token, and progress is
     * written to both AppLogger and Logger.
     */
    public static void getUserWord(boolean fromCache, String userId, String word, String modifyTime, String origin, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        AppLogger.debug("==================================");
        Logger.log("==================================");

        final String API_GET_USER_WORD = DeviceInfo.getBaseUrl() + "/UserData/getUserWord";
        AppLogger.debug("url== " + API_GET_USER_WORD);
        Logger.log("url== " + API_GET_USER_WORD);

        HashMap<String, String> param = ParamFactory.userWordParams(fromCache, userId, word, modifyTime);

        AppLogger.debug("==================================");
        Logger.log("==================================");

        ApiRequest request = new ApiRequest(
                1,
                API_GET_USER_WORD,
                response -> onUserWordSuccess(callback, param, response),
                error -> onUserWordError(callback, error),
                param
        );
        // Requests started with the same origin share a tag; an empty origin leaves the request
        // untagged.
        if (!TextUtils.isEmpty(origin)) {
            request.setTag(origin);
        }

        BaseApplication.instance.addRequest(request);
    }

    private static void onUserWordSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onUserWordError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Queues /data/getQypxUserTrainingStat without a tag. A flagged failure is resent with the
     * same library, quiz and user ids.
     */
    public static void getQypxUserTrainingStat(int internalLibId, String quizId, String userId, final CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String API_GET_QYPX_USER_TRAINING_STAT = DeviceInfo.getBaseUrl() + "/data/getQypxUserTrainingStat";
        HashMap<String, String> param = ParamFactory.trainingStatParams(internalLibId, quizId, userId);
        ApiRequest request = new ApiRequest(
                1,
                API_GET_QYPX_USER_TRAINING_STAT,
                response -> onTrainingStatSuccess(callback, param, response),
                error -> onTrainingStatError(callback, internalLibId, quizId, userId, error),
                param
        );
        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onTrainingStatSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    /**
     * The resend goes through the public method, so it rebuilds trainingStatParams from the three
     * ids kept here.
     */
    private static void onTrainingStatError(final CourseRequestCallback callback, int internalLibId, String quizId, String userId, final VolleyError error) {
        boolean needRetry = handleRequestError(callback, error);
        if (needRetry) {
            try {
                getQypxUserTrainingStat(internalLibId, quizId, userId, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Rx form of getQypxUserTrainingStat with the same trainingStatParams call; errors are left to
     * the subscriber.
     */
    public static Single<Pair<String, Map<String, String>>> getQypxUserTrainingStatObservable(int internalLibId, String quizId, String userId) throws UnsupportedEncodingException, JSONException {
        String API_GET_QYPX_USER_TRAINING_STAT = DeviceInfo.getBaseUrl() + "/data/getQypxUserTrainingStat";
        Log.d("#10926", " ==============================");
        Log.d("#10926", " 请求API  Url==" + API_GET_QYPX_USER_TRAINING_STAT);
        return RxRequests.post(API_GET_QYPX_USER_TRAINING_STAT, ParamFactory.trainingStatParams(internalLibId, quizId, userId));
    }

    /**
     * Posts /userData/giveCoin with parameters from giveCoinParams, which takes no arguments.
     */
    public static Single<Pair<String, Map<String, String>>> giveCoin()
            throws UnsupportedEncodingException, JSONException {
        AppLogger.log("API", "=========================");
        String API_GIVE_COIN = DeviceInfo.getBaseUrl() + "/userData/giveCoin";
        AppLogger.log("API", "url== " + API_GIVE_COIN);
        HashMap<String, String> param = ParamFactory.giveCoinParams();
        AppLogger.log("API", "=========================");
        return RxRequests.post(API_GIVE_COIN, param);
    }

    /**
     * Posts the two JSON arrays to a caller-given URL, with no base URL added. No checked
     * exceptions are declared, so jsonArrayParams throws none.
     */
    public static Single<Pair<String, Map<String, String>>> requestWithJsonArrays(String url,
                                                                         JSONArray fail,
                                                                         JSONArray success) {
        return RxRequests.post(url, ParamFactory.jsonArrayParams(fail, success));
    }

    /**
     * Posts the course, subject, lesson and class ids through joinGradeParams to /data/joinGrade.
     */
    public static Single<Pair<String, Map<String, String>>> joinGrade(final String userCourse, String subjectsId, String lessonId, String classId)
            throws UnsupportedEncodingException, JSONException {
        String API_JOIN_GRADE = DeviceInfo.getBaseUrl() + "/data/joinGrade";
        HashMap<String, String> param = ParamFactory.joinGradeParams(userCourse, subjectsId, lessonId, classId);
        return RxRequests.post(API_JOIN_GRADE, param);
    }

    /**
     * Queues /data/login. The credentials and alibabaCloudToken go into the parameters, and the
     * token only sets the tag. The error handler keeps the credentials so that a flagged failure
     * can be resent unchanged.
     */
    public static void login(String token, String mobileOrMail, String password, String alibabaCloudToken, int type, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        String API_LOGIN = DeviceInfo.getBaseUrl() + "/data/login";

        HashMap<String, String> param = ParamFactory.loginParams(
                mobileOrMail,
                password,
                alibabaCloudToken,
                type);

        ApiRequest request = new ApiRequest(
                1,
                API_LOGIN,
                response -> onLoginSuccess(callback, param, response),
                error -> onLoginError(callback, token, mobileOrMail, password, alibabaCloudToken,
                        type, error),
                param
        );

        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }

        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onLoginSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    /**
     * pwdOrVerificationCode is the password argument of login under another name; it is passed
     * back in the same slot.
     */
    private static void onLoginError(final CourseRequestCallback callback,
                                     String token,
                                     String mobileOrMail,
                                     String pwdOrVerificationCode,
                                     String alibabaCloudToken,
                                     int type,
                                     final VolleyError error) {
        boolean needRetry = handleRequestError(callback, error);
        if (needRetry) {
            try {
                login(token, mobileOrMail, pwdOrVerificationCode, alibabaCloudToken, type, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Queues /data/logout with parameters from logoutParams, which takes no arguments. A flagged
     * failure is resent with the same token.
     */
    public static void logout(String token, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String API_LOGOUT = DeviceInfo.getBaseUrl() + "/data/logout";

        HashMap<String, String> param = ParamFactory.logoutParams();

        ApiRequest request = new ApiRequest(
                1,
                API_LOGOUT,
                response -> onLogoutSuccess(callback, param, response),
                error -> onLogoutError(callback, token, error),
                param
        );

        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }

        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onLogoutSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onLogoutError(final CourseRequestCallback callback, final String token, final VolleyError error) {
        boolean needRetry = handleRequestError(callback, error);
        if (needRetry) {
            try {
                logout(token, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Changes a password through /data/changePwd, with the account type derived from origin. The
     * eighth ParamFactory argument carries the caller's type.
     */
    public static void changePwd(String token, String origin, String code, String password, int type, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        // Email is tested first: 102 if ValidateUtils.isEmail(origin) returns true, otherwise 101
        // if isMobile returns true, otherwise 103. releaseDevice tests mobile first, so an input
        // that matches both checks gets different codes in the two methods.
        int accountCheckType = ValidateUtils.isEmail(origin) ? 102 : ValidateUtils.isMobile(origin) ? 101 : 103;

        String API_CHANGE_PWD = DeviceInfo.getBaseUrl() + "/data/changePwd";

        // The fourth argument is true here and false in findPwd. Verification key and param are
        // empty strings here, which findPwd fills in.
        HashMap<String, String> param = ParamFactory.changePwdParams(
                origin,
                code,
                password,
                true,
                "",
                "",
                accountCheckType,
                type,
                ""
        );

        ApiRequest request = new ApiRequest(
                1,
                API_CHANGE_PWD,
                response -> onChangePwdSuccess(callback, param, response),
                error -> onChangePwdError(callback, token, origin, code, password, type, error),
                param
        );

        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }

        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onChangePwdSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    /**
     * The retry calls changePwd again, so accountCheckType is recomputed from origin rather than
     * kept.
     */
    private static void onChangePwdError(final CourseRequestCallback callback,
                                         final String token,
                                         final String origin,
                                         final String code,
                                         final String password,
                                         int type,
                                         final VolleyError error) {
        boolean needRetry = handleRequestError(callback, error);
        if (needRetry) {
            try {
                changePwd(token, origin, code, password, type, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Queues /data/getMaterialRecord with inline lambdas instead of named handlers. The error
     * lambda resends the whole call when handleRequestError returns true.
     */
    public static void getMaterialRecord(String token,
                                         int manualId,
                                         int bookId,
                                         int backOrForward,
                                         int classId,
                                         int groupId,
                                         CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String API_GET_MATERIAL_RECORD = DeviceInfo.getBaseUrl() + "/data/getMaterialRecord";
        // materialRecordParams takes classId before backOrForward, a different order from this
        // method's parameters.
        HashMap<String, String> param = ParamFactory.materialRecordParams(manualId, bookId, classId, backOrForward, groupId);
        ApiRequest request = new ApiRequest(
                1,
                API_GET_MATERIAL_RECORD,
                response -> deliverResponse(callback, response, param),
                error -> {
                    if (handleRequestError(callback, error)) {
                        try {
                            getMaterialRecord(token, manualId, bookId, backOrForward, classId, groupId, callback);
                        } catch (Exception e) {
                            AppLogger.error(e);
                        }
                    }
                },
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    /**
     * Posts watching time to /data/liveTimeStat. liveTimeStatParams takes sectionId before
     * liveTime and beginTime, unlike this method's order.
     */
    public static Single<Pair<String, Map<String, String>>> liveTimeStat(int userId, int activityId, long liveTime, long beginTime, int sectionId, int appId)
            throws UnsupportedEncodingException, JSONException {
        String API_LIVE_TIME_STAT = DeviceInfo.getBaseUrl() + "/data/liveTimeStat";
        Log.e("Live_API", "sendLiveData: " + API_LIVE_TIME_STAT);
        return RxRequests.post(API_LIVE_TIME_STAT, ParamFactory.liveTimeStatParams(userId, activityId, sectionId, liveTime, beginTime, appId));
    }

    /**
     * Queues /UserData/saveUserWord. The tag comes from origin, and failures are reported once
     * without a resend.
     */
    public static void saveUserWord(boolean fromCache, String word, String time, String userId, String modifyTime, String method,
                                    String status, String extra, String origin, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        AppLogger.debug("==================================");

        final String API_SAVE_USER_WORD = DeviceInfo.getBaseUrl() + "/UserData/saveUserWord";
        AppLogger.debug("url== " + API_SAVE_USER_WORD);

        // Eight values go to ParamFactory; origin and callback are not among them.
        HashMap<String, String> param = ParamFactory.saveUserWordParams(fromCache, word, time, userId, modifyTime, method, status, extra);

        AppLogger.debug("==================================");

        ApiRequest request = new ApiRequest(
                1,
                API_SAVE_USER_WORD,
                response -> onSaveUserWordSuccess(callback, param, response),
                error -> onSaveUserWordError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(origin)) {
            request.setTag(origin);
        }

        BaseApplication.instance.addRequest(request);
    }

    private static void onSaveUserWordSuccess(CourseRequestCallback callback, HashMap<String, String> param, String str) {
        deliverResponse(callback, str, param);
    }

    private static void onSaveUserWordError(CourseRequestCallback callback, VolleyError volleyError) {
        handleRequestError(callback, volleyError);
    }

    /**
     * Queues /data/setToken. Only openId and token are sent, and the user argument is used solely
     * as the tag.
     */
    public static void setToken(String openId,
                                String token,
                                String user,
                                CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String API_SET_TOKEN = DeviceInfo.getBaseUrl() + "/data/setToken";
        HashMap<String, String> param = ParamFactory.setTokenParams(openId, token);
        ApiRequest request = new ApiRequest(
                1,
                API_SET_TOKEN,
                response -> onSetTokenSuccess(callback, param, response),
                error -> onSetTokenError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(user)) {
            request.setTag(user);
        }
        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onSetTokenSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onSetTokenError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Posts the school code through teachClassListParams to /data/teachClassList.
     */
    public static Single<Pair<String, Map<String, String>>> getTeachClassList(final String schoolCode)
            throws UnsupportedEncodingException, JSONException {
        String API_GET_TEACH_CLASS_LIST = DeviceInfo.getBaseUrl() + "/data/teachClassList";
        HashMap<String, String> param = ParamFactory.teachClassListParams(schoolCode);
        return RxRequests.post(API_GET_TEACH_CLASS_LIST, param);
    }

    /**
     * Returns false, without calling the callback, when the holder has no parameters. It returns
     * true once the Rx request is subscribed, so true means "sent", not "succeeded". A null holder
     * throws NullPointerException at the getParams call.
     */
    @SuppressLint("CheckResult")
    public static boolean loginWithThirdParty(ThirdLoginParams thirdLoginParams, CourseRequestCallback callback) {
        prepareRequest();
        if (thirdLoginParams.getParams() == null) return false;
        thirdLoginParams.setUrl(DeviceInfo.getBaseUrl() + "/data/thirdUserlogin");
        // No schedulers are set, so RxRequests.postParams decides which thread the callbacks run
        // on, and the dropped Disposable cannot be cancelled.
        RxRequests.postParams(thirdLoginParams)
                .subscribe(pair -> onThirdLoginSuccess(callback, pair), callback::onError);
        return true;
    }

    private static void onThirdLoginSuccess(CourseRequestCallback callback, Pair<String, Map<String, String>> pair) {
        callback.onResponse(pair.first, pair.second);
    }

    /**
     * Registers an account through /data/regist, a spelling that differs from the method name. All
     * the values sent are kept so that a flagged failure can be resent.
     */
    public static void register(String token, String account, String password, String verificationCode, String invitationCode,
                                int type, String extra, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        String API_REGISTER = DeviceInfo.getBaseUrl() + "/data/regist";

        HashMap<String, String> param = ParamFactory.registerParams(account, password, verificationCode, invitationCode, type, extra);

        ApiRequest request = new ApiRequest(
                1,
                API_REGISTER,
                response -> onRegisterSuccess(callback, param, response),
                error -> onRegisterError(callback, token, account, password, verificationCode, invitationCode, type, extra, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }

        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onRegisterSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onRegisterError(final CourseRequestCallback callback, String token, String account, String password,
                                        String verificationCode, String invitationCode, int type, String extra, final VolleyError error) {
        if (handleRequestError(callback, error)) {
            try {
                register(token, account, password, verificationCode, invitationCode, type, extra, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Queues /data/releaseDevice. The token is sent in the parameters rather than as a tag, and
     * failures are not resent.
     */
    public static void releaseDevice(CourseRequestCallback callback, String contact, String code, int type, String token) throws UnsupportedEncodingException, JSONException {
        // Mobile is tested first here (101), then email (102), with 103 otherwise; changePwd tests
        // email first.
        int releaseDeviceType = ValidateUtils.isMobile(contact) ? 101 : ValidateUtils.isEmail(contact) ? 102 : 103;

        String API_RELEASE_DEVICE = DeviceInfo.getBaseUrl() + "/data/releaseDevice";

        HashMap<String, String> param = ParamFactory.releaseDeviceParams(contact, code, type, token, releaseDeviceType);

        ApiRequest request = new ApiRequest(
                1,
                API_RELEASE_DEVICE,
                response -> onReleaseDeviceSuccess(callback, param, response),
                error -> onReleaseDeviceError(callback, error),
                param
        );

        BaseApplication.instance.addRequest(request);
    }

    private static void onReleaseDeviceSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onReleaseDeviceError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Queues /userData/replaceToken with userToken in the parameters. token is only the tag, and
     * both are kept for a resend.
     */
    public static void replaceToken(String token, CourseRequestCallback callback, String userToken) throws UnsupportedEncodingException, JSONException {
        String API_REPLACE_TOKEN = DeviceInfo.getBaseUrl() + "/userData/replaceToken";

        Log.v("RequestWorker", " <replaceToken>  url==" + API_REPLACE_TOKEN);

        HashMap<String, String> param = ParamFactory.replaceTokenParams(userToken);

        ApiRequest request = new ApiRequest(
                1,
                API_REPLACE_TOKEN,
                response -> onReplaceTokenSuccess(callback, param, response),
                error -> onReplaceTokenError(callback, token, userToken, error),
                param
        );

        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }

        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onReplaceTokenSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onReplaceTokenError(final CourseRequestCallback callback, final String token, final String userToken,
                                            final VolleyError error) {
        boolean needRetry = handleRequestError(callback, error);
        if (needRetry) {
            try {
                replaceToken(token, callback, userToken);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Posts the BabyInfo through saveBabyInfoParams to /BabyData/saveBabyInfo.
     */
    public static Single<Pair<String, Map<String, String>>> saveBabyInfo(final BabyInfo babyInfo) throws UnsupportedEncodingException, JSONException {
        String API_SAVE_BABY_INFO = DeviceInfo.getBaseUrl() + "/BabyData/saveBabyInfo";
        HashMap<String, String> param = ParamFactory.saveBabyInfoParams(babyInfo);
        return RxRequests.post(API_SAVE_BABY_INFO, param);
    }

    /**
     * Posts card id, type, book id, app id and content to /data/saveCardCollect in one expression.
     */
    public static Single<Pair<String, Map<String, String>>> saveCardCollect(int cardId, int type, int bookId, int appId, String content)
            throws UnsupportedEncodingException, JSONException {
        return RxRequests.post(DeviceInfo.getBaseUrl() + "/data/saveCardCollect", ParamFactory.saveCardCollectParams(cardId, type, bookId, appId, content));
    }

    /**
     * Posts a growth record to /BabyData/saveBabyGrowthRecord. isFirst is passed straight to
     * saveBabyGrowthRecordParams.
     */
    public static Single<Pair<String, Map<String, String>>> saveBabyGrowthRecord(BabyGrowthRecord growthRecord, boolean isFirst) throws UnsupportedEncodingException, JSONException {
        String API_SAVE_BABY_GROWTH_RECORD = DeviceInfo.getBaseUrl() + "/BabyData/saveBabyGrowthRecord";
        HashMap<String, String> param = ParamFactory.saveBabyGrowthRecordParams(growthRecord, isFirst);
        return RxRequests.post(API_SAVE_BABY_GROWTH_RECORD, param);
    }

    /**
     * Queues /data/saveNewsLikeCnt with the news id, like count and type. Failures are reported
     * once without a resend.
     */
    public static void saveNewsLikeCnt(String token, int newsId, CourseRequestCallback callback, int likeCnt, int type)
            throws UnsupportedEncodingException, JSONException {
        String API_SAVE_NEWS_LIKE_CNT = DeviceInfo.getBaseUrl() + "/data/saveNewsLikeCnt";
        HashMap<String, String> param = ParamFactory.newsLikeCntParams(newsId, likeCnt, type);
        ApiRequest request = new ApiRequest(
                1,
                API_SAVE_NEWS_LIKE_CNT,
                response -> onNewsLikeCntSuccess(callback, param, response),
                error -> onNewsLikeCntError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
    }

    private static void onNewsLikeCntSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onNewsLikeCntError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Saves a rating through /data/saveComment. A flagged failure is resent with the same access
     * method and section id.
     */
    public static void saveComment(String token, CourseRequestCallback callback, int accessMethod, int sectionId) throws UnsupportedEncodingException, JSONException {
        String API_SAVE_COMMENT = DeviceInfo.getBaseUrl() + "/data/saveComment";

        Log.i("评分Dialog", "(保存评分信息)getComment_API= " + API_SAVE_COMMENT);

        HashMap<String, String> param = ParamFactory.saveCommentParams(accessMethod, sectionId);
        ApiRequest request = new ApiRequest(
                1,
                API_SAVE_COMMENT,
                response -> onSaveCommentSuccess(callback, param, response),
                error -> onSaveCommentError(callback, token, accessMethod, sectionId, error),
                param
        );

        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }

        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onSaveCommentSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onSaveCommentError(final CourseRequestCallback callback, final String token, int accessMethod
            , int sectionId, final VolleyError error) {

        boolean needRetry = handleRequestError(callback, error);
        if (needRetry) {
            try {
                saveComment(token, callback, accessMethod, sectionId);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Sends user info through RxRequests.postParams. Unlike bindPn, the URL goes into ParamFactory
     * when the holder is built rather than being set afterwards. There is no null check on the
     * holder, no scheduler is set and the Disposable is dropped.
     */
    @SuppressLint("CheckResult")
    public static void saveUserInfo(
            int userType,
            Object userInfoObj,
            CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {

        prepareRequest();
        AppLogger.log("API", " ========================== ");
        final String API_GET_SAVE_USE_INFO = DeviceInfo.getBaseUrl() + "/data/saveUserInfo";
        AppLogger.log("API", " URL== " + API_GET_SAVE_USE_INFO);
        ThirdLoginParams thirdLoginParams = ParamFactory.saveUserInfoParams(API_GET_SAVE_USE_INFO, userType, userInfoObj);
        AppLogger.log("API", " ========================== ");
        RxRequests.postParams(thirdLoginParams)
                .subscribe(pair -> onPairSuccess(callback, pair), callback::onError);
    }

    /**
     * Same unpacking as the other pair handlers: first and second go to onResponse.
     */
    private static void onPairSuccess(CourseRequestCallback callback, Pair<String, Map<String, String>> pair) {
        callback.onResponse(pair.first, pair.second);
    }

    /**
     * Queues /data/searchByKeyWord for one page of keyword results; the token is only the tag.
     */
    public static void searchByKeyWord(String token, String keyword, int page, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        String API_SEARCH_BY_KEY_WORD = DeviceInfo.getBaseUrl() + "/data/searchByKeyWord";
        HashMap<String, String> param = ParamFactory.searchByKeyWordParams(keyword, page);
        ApiRequest request = new ApiRequest(
                1,
                API_SEARCH_BY_KEY_WORD,
                response -> onSearchByKeyWordSuccess(callback, param, response),
                error -> onSearchByKeyWordError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
    }

    private static void onSearchByKeyWordSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onSearchByKeyWordError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * isNews picks the path: "/data/searchNews" when true, "/data/searchByComponent" otherwise.
     * Both branches start from the same base URL, and the parameters do not depend on the choice.
     */
    public static void search(int type, String token, String keyword, int page, int pageSize, int appId, boolean isNews,
                              CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        StringBuilder builder;
        String path;
        if (isNews) {
            builder = new StringBuilder();
            builder.append(DeviceInfo.getBaseUrl());
            path = "/data/searchNews";
        } else {
            builder = new StringBuilder();
            builder.append(DeviceInfo.getBaseUrl());
            path = "/data/searchByComponent";
        }
        // The path is appended after the branch, so the URL is the base URL followed by the chosen
        // path.
        String API_SEARCH = builder.append(path).toString();
        HashMap<String, String> param = ParamFactory.searchParams(type, keyword, page, pageSize, appId);
        ApiRequest request = new ApiRequest(
                1,
                API_SEARCH,
                response -> onSearchSuccess(callback, param, response),
                error -> onSearchError(callback, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
    }

    private static void onSearchSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onSearchError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Queues /data/syncBookNode with book id, node id, content and time, all strings, without a
     * tag.
     */
    public static void syncBookNode(String bookId, String nodeId, String content, String time, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        String API_SYNC_BOOK_NODE = DeviceInfo.getBaseUrl() + "/data/syncBookNode";
        HashMap<String, String> param = ParamFactory.syncBookNodeParams(bookId, nodeId, content, time);
        ApiRequest request = new ApiRequest(
                1,
                API_SYNC_BOOK_NODE,
                response -> onSyncBookNodeSuccess(callback, param, response),
                error -> onSyncBookNodeError(callback, error),
                param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onSyncBookNodeSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onSyncBookNodeError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Posts the list of FrameworkCryptoConfig entries through userAssignmentBpParams to
     * /data/userAssignmentBp.
     */
    public static Single<Pair<String, Map<String, String>>> userAssignmentBp(List<FrameworkCryptoConfig> configArrayList)
            throws UnsupportedEncodingException, JSONException {
        return RxRequests.post(DeviceInfo.getBaseUrl() + "/data/userAssignmentBp", ParamFactory.userAssignmentBpParams(configArrayList));
    }

    /**
     * Unbinds mail through /UserData/unBindAuthMail using userInfoParams, the same map getUserInfo
     * sends; only the endpoint tells the server which binding to drop.
     */
    public static void unBindAuthMail(String token, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String API_UNBIND_AUTH_MAIL = DeviceInfo.getBaseUrl() + "/UserData/unBindAuthMail";
        HashMap<String, String> param = ParamFactory.userInfoParams();
        ApiRequest request = new ApiRequest(
                1,
                API_UNBIND_AUTH_MAIL,
                response -> onUnBindAuthMailSuccess(callback, param, response),
                error -> onUnBindAuthMailError(callback, token, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onUnBindAuthMailSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onUnBindAuthMailError(final CourseRequestCallback callback, final String token, final VolleyError error) {
        if (handleRequestError(callback, error)) {
            try {
                unBindAuthMail(token, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Same flow as unBindAuthMail against /UserData/unBindAuthQq, including the resend on a true
     * retry flag.
     */
    public static void unBindAuthQq(String token, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String API_UNBIND_AUTH_QQ = DeviceInfo.getBaseUrl() + "/UserData/unBindAuthQq";
        HashMap<String, String> param = ParamFactory.userInfoParams();
        ApiRequest request = new ApiRequest(
                1,
                API_UNBIND_AUTH_QQ,
                response -> onUnBindAuthQqSuccess(callback, param, response),
                error -> onUnBindAuthQqError(callback, token, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onUnBindAuthQqSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onUnBindAuthQqError(final CourseRequestCallback callback, final String token, final VolleyError error) {
        if (handleRequestError(callback, error)) {
            try {
                unBindAuthQq(token, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Same flow as unBindAuthMail against /UserData/unBindAuthWeixin.
     */
    public static void unBindAuthWeixin(String token, CourseRequestCallback callback) throws UnsupportedEncodingException, JSONException {
        String API_UNBIND_AUTH_WEIXIN = DeviceInfo.getBaseUrl() + "/UserData/unBindAuthWeixin";
        HashMap<String, String> param = ParamFactory.userInfoParams();
        ApiRequest request = new ApiRequest(
                1,
                API_UNBIND_AUTH_WEIXIN,
                response -> onUnBindAuthWeixinSuccess(callback, param, response),
                error -> onUnBindAuthWeixinError(callback, token, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onUnBindAuthWeixinSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onUnBindAuthWeixinError(final CourseRequestCallback callback, final String token, final VolleyError error) {
        if (handleRequestError(callback, error)) {
            try {
                unBindAuthWeixin(token, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Uploads answer and mark JSON to /data/scoreProducer. The final ParamFactory argument is
     * false, and the whole map is logged before queuing.
     */
    public static void uploadScoreHistory(JSONObject answerJ, JSONObject markJ, String remarkId, CourseRequestCallback callback) throws UnsupportedEncodingException,
            JSONException {
        String API_SCORE_PRODUCER = DeviceInfo.getBaseUrl() + "/data/scoreProducer";
        HashMap<String, String> param = ParamFactory.scoreProducerParams(answerJ, markJ, remarkId, false);
        AppLogger.info("【中考模拟】上传历史成绩 param=[" + param.toString() + "]");
        ApiRequest request = new ApiRequest(
                1,
                API_SCORE_PRODUCER,
                response -> onScoreUploadSuccess(callback, param, response),
                error -> onScoreUploadError(callback, error),
                param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onScoreUploadSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onScoreUploadError(final CourseRequestCallback callback, final VolleyError error) {
        handleRequestError(callback, error);
    }

    /**
     * Binds a mail address with a code through /UserData/bindAuthMail. A flagged failure is resent
     * with the same mail and code.
     */
    public static void bindAuthMail(String token, String mail, String code, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        String API_BIND_AUTH_MAIL = DeviceInfo.getBaseUrl() + "/UserData/bindAuthMail";
        HashMap<String, String> param = ParamFactory.bindAuthMailParams(mail, code);
        ApiRequest request = new ApiRequest(
                1,
                API_BIND_AUTH_MAIL,
                response -> onBindAuthMailSuccess(callback, param, response),
                error -> onBindAuthMailError(callback, token, mail, code, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onBindAuthMailSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onBindAuthMailError(final CourseRequestCallback callback, String token, String mail, String code, final VolleyError error) {
        if (handleRequestError(callback, error)) {
            try {
                bindAuthMail(token, mail, code, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Binds a phone number through /UserData/bindAuthPn with authPnParams, the same builder
     * unBindAuthPn uses.
     */
    public static void bindAuthPn(String token, String mobile, String code, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        String API_BIND_AUTH_PN = DeviceInfo.getBaseUrl() + "/UserData/bindAuthPn";
        HashMap<String, String> param = ParamFactory.authPnParams(mobile, code);
        ApiRequest request = new ApiRequest(
                1,
                API_BIND_AUTH_PN,
                response -> onBindAuthPnSuccess(callback, param, response),
                error -> onBindAuthPnError(callback, token, mobile, code, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onBindAuthPnSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onBindAuthPnError(final CourseRequestCallback callback, String token, String mobile, String code, final VolleyError error) {
        if (handleRequestError(callback, error)) {
            try {
                bindAuthPn(token, mobile, code, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Binds a QQ openId through /UserData/bindAuthQq.
     */
    public static void bindAuthQq(String token, String openId, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        String API_BIND_AUTH_QQ = DeviceInfo.getBaseUrl() + "/UserData/bindAuthQq";
        // unionId is passed as null here; bindAuthWeixin uses the same builder with a real
        // unionId.
        HashMap<String, String> param = ParamFactory.bindAuthParams(openId, null);
        ApiRequest request = new ApiRequest(
                1,
                API_BIND_AUTH_QQ,
                response -> onBindAuthQqSuccess(callback, param, response),
                error -> onBindAuthQqError(callback, token, openId, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onBindAuthQqSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onBindAuthQqError(final CourseRequestCallback callback, String token, String openId, final VolleyError error) {
        if (handleRequestError(callback, error)) {
            try {
                bindAuthQq(token, openId, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Binds a Weixin account through /UserData/bindAuthWeixin with both openId and unionId.
     */
    public static void bindAuthWeixin(String token, String openId, String unionId, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        String API_BIND_AUTH_WEIXIN = DeviceInfo.getBaseUrl() + "/UserData/bindAuthWeixin";
        HashMap<String, String> param = ParamFactory.bindAuthParams(openId, unionId);
        ApiRequest request = new ApiRequest(
                1,
                API_BIND_AUTH_WEIXIN,
                response -> onBindAuthWeixinSuccess(callback, param, response),
                error -> onBindAuthWeixinError(callback, token, openId, unionId, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onBindAuthWeixinSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onBindAuthWeixinError(final CourseRequestCallback callback, String token, String openId, String unionId,
                                              final VolleyError error) {
        if (handleRequestError(callback, error)) {
            try {
                bindAuthWeixin(token, openId, unionId, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Posts /data/cancelUser with parameters from cancelUserParams, which takes no arguments. The
     * caller handles the Single's result and errors.
     */
    public static Single<Pair<String, Map<String, String>>> cancelUser() throws UnsupportedEncodingException, JSONException {
        return RxRequests.post(DeviceInfo.getBaseUrl() + "/data/cancelUser", ParamFactory.cancelUserParams());
    }

    /**
     * Posts /data/userLearnList after logging the URL under a fixed debug tag.
     */
    public static Single<Pair<String, Map<String, String>>> getUserLearnList() throws UnsupportedEncodingException, JSONException {
        String API_GET_USER_LEARN_LIST = DeviceInfo.getBaseUrl() + "/data/userLearnList";
        Log.d("#10926", "================================");
        Log.d("#10926", "<请求API> url==" + API_GET_USER_LEARN_LIST);
        return RxRequests.post(API_GET_USER_LEARN_LIST, ParamFactory.userLearnListParams());
    }

    /**
     * Unbinds a phone number through /UserData/unBindAuthPn, building the map with the same
     * authPnParams as bindAuthPn.
     */
    public static void unBindAuthPn(String token, String mobile, String code, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        String API_UNBIND_AUTH_PN = DeviceInfo.getBaseUrl() + "/UserData/unBindAuthPn";
        HashMap<String, String> param = ParamFactory.authPnParams(mobile, code);
        ApiRequest request = new ApiRequest(
                1,
                API_UNBIND_AUTH_PN,
                response -> onUnBindAuthPnSuccess(callback, param, response),
                error -> onUnBindAuthPnError(callback, token, mobile, code, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onUnBindAuthPnSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onUnBindAuthPnError(final CourseRequestCallback callback, String token, String mobile, String code, final VolleyError error) {
        if (handleRequestError(callback, error)) {
            try {
                unBindAuthPn(token, mobile, code, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Checks a verification code through /data/verifyCode. type is a String here, not an int, and
     * a flagged failure is resent with all the inputs.
     */
    public static void verifyCode(String token, String account, String code, String password, String type, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        String API_VERIFY_CODE = DeviceInfo.getBaseUrl() + "/data/verifyCode";
        HashMap<String, String> param = ParamFactory.verifyCodeParams(account, code, password, type);
        ApiRequest request = new ApiRequest(
                1,
                API_VERIFY_CODE,
                response -> onVerifyCodeSuccess(callback, param, response),
                error -> onVerifyCodeError(callback, token, account, code, password, type, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onVerifyCodeSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onVerifyCodeError(final CourseRequestCallback callback, String token, String account, String code,
                                          String password, String type, final VolleyError error) {
        if (handleRequestError(callback, error)) {
            try {
                verifyCode(token, account, code, password, type, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Posts WalletInfo through verifyUserWalletParams to /data/verifyUserWallet.
     */
    public static Single<Pair<String, Map<String, String>>> verifyUserWallet(final WalletInfo walletInfo)
            throws UnsupportedEncodingException, JSONException {
        String API_VERIFY_USER_WALLET = DeviceInfo.getBaseUrl() + "/data/verifyUserWallet";
        HashMap<String, String> param = ParamFactory.verifyUserWalletParams(walletInfo);
        return RxRequests.post(API_VERIFY_USER_WALLET, param);
    }

    /**
     * Binds a phone number through /data/wxgzhbindpn with wxGzhBindPnParams. A flagged failure is
     * resent with the same mobile and code.
     */
    public static void wxGzhBindPn(String token, String mobile, String code, CourseRequestCallback callback)
            throws UnsupportedEncodingException, JSONException {
        String API_WX_GZH_BIND_PN = DeviceInfo.getBaseUrl() + "/data/wxgzhbindpn";
        HashMap<String, String> param = ParamFactory.wxGzhBindPnParams(mobile, code);
        ApiRequest request = new ApiRequest(
                1,
                API_WX_GZH_BIND_PN,
                response -> onWxGzhBindPnSuccess(callback, param, response),
                error -> onWxGzhBindPnError(callback, token, mobile, code, error),
                param
        );
        if (!TextUtils.isEmpty(token)) {
            request.setTag(token);
        }
        BaseApplication.instance.addRequest(request);
        prepareRequest();
    }

    private static void onWxGzhBindPnSuccess(final CourseRequestCallback callback, HashMap<String, String> param, final String response) {
        deliverResponse(callback, response, param);
    }

    private static void onWxGzhBindPnError(final CourseRequestCallback callback, String token, String mobile, String code, final VolleyError error) {
        if (handleRequestError(callback, error)) {
            try {
                wxGzhBindPn(token, mobile, code, callback);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
    }

    /**
     * Posts WalletInfo through payParams to /data/pay and returns the Single. No retry or logging
     * happens here.
     */
    public static Single<Pair<String, Map<String, String>>> pay(WalletInfo walletInfo)
            throws UnsupportedEncodingException, JSONException {
        String API_PAY = DeviceInfo.getBaseUrl() + "/data/pay";
        HashMap<String, String> param = ParamFactory.payParams(walletInfo);
        return RxRequests.post(API_PAY, param);
    }

    /**
     * Posts to a caller-given URL with the JSON object plus key, value, type and time. No checked
     * exceptions are declared, so jsonParams throws none.
     */
    public static Single<Pair<String, Map<String, String>>> requestWithJson(String url, JSONObject data, String key, String value,
                                                                    String type, String time) {
        return RxRequests.post(url, ParamFactory.jsonParams(data, key, value, type, time));
    }

    /**
     * Queues /data/readMessage for one message id. No callback is taken, and the handlers below
     * take no action, so the outcome is not reported.
     */
    public static void readMessage(int messageId) throws UnsupportedEncodingException, JSONException {
        String API_READ_MESSAGE = DeviceInfo.getBaseUrl() + "/data/readMessage";
        HashMap<String, String> param = ParamFactory.readMessageParams(messageId);
        ApiRequest request = new ApiRequest(
                1,
                API_READ_MESSAGE,
                response -> onReadMessageSuccess(response),
                error -> onReadMessageError(error),
                param
        );
        BaseApplication.instance.addRequest(request);
    }

    private static void onReadMessageSuccess(String response) {
    }

    private static void onReadMessageError(VolleyError error) {
    }

    /** The signed-in user's unread message count ({"count": n}); the tag lets cancelRequests drop the request. */
    public static void getMessageCount(String tag, CourseRequestCallback callback) {
        // Built before the request so the success lambda can return it; there is no retry, because
        // the error lambda drops handleRequestError's result.
        HashMap<String, String> param = ParamFactory.messageCountParams();
        ApiRequest request = new ApiRequest(
                1,
                DeviceInfo.getBaseUrl() + "/data/getMessageCount",
                response -> deliverResponse(callback, response, param),
                error -> handleRequestError(callback, error),
                param
        );
        // A non-empty tag is attached; with a null or empty tag the request goes out untagged.
        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }
        BaseApplication.instance.addRequest(request);
    }

    /** Whether an account (not a guest) is signed in. */
    public static boolean isLoggedIn() {
        model.AccountInfo user = BaseApplication.instance.getUserInfo();
        // A null user gives false without calling needsLogin; otherwise the result is the negation
        // of needsLogin().
        return user != null && !user.needsLogin();
    }
}
