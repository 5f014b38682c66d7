/*
 * Drives sign-in through QQ and WeChat, turning provider callbacks into a server login and
 * reporting each outcome as an event on the event bus. The QQ path runs from the auth result to a
 * user info request and then a login request. The WeChat path runs from the auth request to an
 * access token, then to user info, or to a bind event when the application's bind tag is set, and
 * then to login; startWeChatLogin enters directly with a user-info JSON. Network callbacks pass
 * parsing to the application executor. parseThirdLoginResponse then prompts binding, parks an
 * unknown account on the application for registration, or stores the account and refreshes its
 * organization list.
 */
package app.session;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import model.AccountInfo;
import model.OrgSyncState;

import events.QqAuthResult;
import events.AuthFailureEvent;
import events.BindPromptEvent;
import events.LoginResultEvent;
import events.NewUserEvent;
import events.RefreshEvent;
import events.WeChatBindEvent;

import bus.EventBusHelper;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.database.BaseDatabase;
import com.bravano.vvportal.datasource.bean.OrgBean;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import logging.AppLogger;

import dict.holder.LabelState;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import util.ListUtils;

import sync.OrgSyncDao;

import api.ApiRequests;
import api.BookJsonParser;
import api.CourseRequestCallback;
import api.ParamFactory;
import api.ThirdLoginParams;

import cache.OrgCache;

import orgdata.OrgBeanDao;

import account.LoginAccountStore;

import storage.ClientSession;
import storage.DbManager;

import history.SearchRecorder;

public class ThirdPartyLogin {

    public static void handleQqAuthResult(Tencent tencent, QqAuthResult qqAuth) {
        // Returns immediately. The QQ work runs on the executor inside safeHandleQqAuth, so any
        // exception becomes an auth failure event.
        com.bravano.vvportal.BaseApplication.instance.executor.execute(() -> safeHandleQqAuth(tencent, qqAuth));
    }

    private static void postThirdLoginResult(Map<String, String> headers, String message, String openId, int type, int province, int gender, String nickname, Bitmap avatar, String json) {
        // The parameter order differs from parseThirdLoginResponse's, and the lambda reorders the
        // arguments, so a change to either signature must keep the two matched.
        com.bravano.vvportal.BaseApplication.instance.executor.execute(() -> parseThirdLoginResponse(headers, message, type, gender, openId, nickname, province, avatar, json));
    }

    public static void postLoginFailure() {
        EventBusHelper.getDefault().post(new LabelState(false));
    }

    /**
     * The success form carries the provider's open id and nickname, while the failure form carries
     * only false.
     */
    public static void postLoginSuccess(String openId, String nickname) {
        EventBusHelper.getDefault().post(new LabelState(true, openId, nickname));
    }

    private static void postNewUserEvent(AccountInfo user) {
        EventBusHelper.getDefault().post(new NewUserEvent(user));
    }

    public static void postAuthFailure() {
        EventBusHelper.getDefault().post(new AuthFailureEvent());
    }

    private static void postBindPrompt(AccountInfo user) {
        EventBusHelper.getDefault().post(new BindPromptEvent(user));
    }

    public static void postRefreshEvent() {
        EventBusHelper.getDefault().post(new RefreshEvent());
    }

    public static void postLoginResult(boolean isThirdPartyLogin) {
        EventBusHelper.getDefault().post(new LoginResultEvent(isThirdPartyLogin));
    }

    public static void sendWeChatAuth(IWXAPI iwxapi, int loginType) {
        // The state is a random UUID with a fixed suffix. The login type and the requested flag
        // are written to the application before sendReq, so they already hold the new values when
        // the request leaves.
        SendAuth.Req req = new SendAuth.Req();
        String state = UUID.randomUUID().toString();
        state += "examplevendor";
        req.scope = "snsapi_userinfo";
        req.state = state;
        com.bravano.vvportal.BaseApplication.instance.weChatLoginType = loginType;
        AppLogger.log("setType:" + loginType);
        com.bravano.vvportal.BaseApplication.instance.weChatAuthRequested = true;
        iwxapi.sendReq(req);
    }

    public static void requestWeChatToken(SendAuth.Resp auth, String appId, String secret, int loginType) {
        // A null body and a transport error both post an auth failure and a login failure. A body
        // is parsed on the executor rather than on the callback thread.
        CourseRequestCallback weChatAccessTokenCallback = new CourseRequestCallback() {
            @Override
            public void onResponse(String message, Map<String, String> headers) {
                if (message != null) {
                    com.bravano.vvportal.BaseApplication.instance.executor.execute(() -> parseAccessToken(message, loginType));
                } else {
                    postAuthFailure();
                    postLoginFailure();
                }
            }

            @Override
            public void onError(Throwable error) {
                postAuthFailure();
                postLoginFailure();
            }
        };
        ApiRequests.getWXAccessToken(auth.code, appId, secret, weChatAccessTokenCallback);
    }

    private static void parseAccessToken(String json, int loginType) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws when access_token, openid or unionid is missing, so any absent
            // field ends in the catch with both failure events.
            String accessToken = jsonObject.getString("access_token");
            String openId = jsonObject.getString("openid");
            String unionId = jsonObject.getString("unionid");
            AppLogger.log("getWXAccessToken >>>> openid == " + openId);
            AppLogger.log("getWXAccessToken >>>> getWxlogintag == " + com.bravano.vvportal.BaseApplication.instance.getWxLoginTag());

            // When the tag is set the token only binds WeChat to the current account
            if (com.bravano.vvportal.BaseApplication.instance.getWxLoginTag()) {
                WeChatBindEvent bindEvent = new WeChatBindEvent(openId, unionId);
                EventBusHelper.getDefault().post(bindEvent);
                // The tag is cleared after one bind, so the next token takes the login path unless
                // the tag is set again.
                com.bravano.vvportal.BaseApplication.instance.setWxLoginTag(false);
            } else {
                requestWeChatUserInfo(accessToken, openId, loginType);
            }
        } catch (Exception e) {
            postAuthFailure();
            postLoginFailure();
            e.printStackTrace();
        }
    }

    private static void requestWeChatUserInfo(String accessToken, String openId, int loginType) {
        CourseRequestCallback userInfoCallback = new CourseRequestCallback() {
            @Override
            public void onResponse(String message, Map<String, String> headers) {
                // Any body, even null, goes on with fromGuide false. A null body throws inside
                // parseWeChatInfo and ends in its catch with failure events.
                dispatchWeChatInfo(message, false, loginType);
            }

            @Override
            public void onError(Throwable error) {
                postAuthFailure();
                postLoginFailure();
            }
        };
        ApiRequests.getWXUserInfo(accessToken, openId, userInfoCallback);
    }

    private static void bindWeChatUser(String openId, String nickname) {
        // Used for any login type other than 2: it reports success with the id and nickname and
        // makes no server request.
        postLoginSuccess(openId, nickname);
    }

    private static void loginWithWeChat(String json, boolean fromGuide, String openId, String unionId, String nickname, String headImgUrl, String province, int gender)
            throws UnsupportedEncodingException, JSONException {
        // The download blocks, which is acceptable because this method is reached only through the
        // executor. An empty URL or a failed download leaves the avatar null.
        Bitmap avatar = TextUtils.isEmpty(headImgUrl) ? null : downloadBitmap(headImgUrl);

        // Province codes are 1-based positions in the pinyin list; unknown provinces fall back to 1
        int provinceCode = 1;
        if (!TextUtils.isEmpty(province)) {
            String[] provinceList = com.bravano.vvportal.BaseApplication.instance.getResources().getStringArray(R.array.province_pinyin);
            for (int i = 0; i < provinceList.length; i++) {
                if (province.equals(provinceList[i])) {
                    // For example, a match at index 0 gives code 1 and a match at index 4 gives
                    // code 5.
                    provinceCode = i + 1;
                    break;
                }
            }
        }

        // Source type 5 is chosen when web login is configured, or when app login is off and the
        // call came from startWeChatLogin; otherwise the type is 4.
        int sourceType = (com.bravano.vvportal.BaseApplication.instance.appConfig.isWeChatWebLogin() || (!com.bravano.vvportal.BaseApplication.instance.appConfig.isWeChatAppLogin() && fromGuide)) ? 5 : 4;

        final int finalProvinceCode = provinceCode;
        // The request is built once and reused by onError, so a retry sends the same parameters.
        ThirdLoginParams requestTask = ParamFactory.createThirdLoginRequest(openId, unionId, sourceType, finalProvinceCode, gender, nickname, avatar, null, null, "72921");
        final int finalSourceType = sourceType;
        CourseRequestCallback loginCallback = new CourseRequestCallback() {
            @Override
            public void onError(Throwable error) {
                // handleThrowable decides whether to retry. A retry passes this same callback, so
                // repeated errors keep retrying for as long as it returns true.
                if (ApiRequests.handleThrowable(error)) {
                    ApiRequests.loginWithThirdParty(requestTask, this);
                } else {
                    postAuthFailure();
                }
            }

            @Override
            public void onResponse(String message, Map<String, String> headers) {
                postThirdLoginResult(headers, message, openId, finalSourceType, finalProvinceCode, gender, nickname, avatar, json);
            }
        };
        // A false return from loginWithThirdParty posts only an auth failure, with no login
        // failure event.
        if (!ApiRequests.loginWithThirdParty(requestTask, loginCallback)) {
            postAuthFailure();
        }
    }

    /**
     * I/O errors and OutOfMemoryError are caught and give null, and so does a stream that
     * BitmapFactory cannot decode.
     */
    private static Bitmap downloadBitmap(String imageUrl) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (OutOfMemoryError | IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private static int parseGender(String sex) {
        // The value is compared with two localized strings: the first gives 1, the second gives 2,
        // and anything else gives 0. Callers pass optString output, which is never null.
        return sex.equals(com.bravano.vvportal.BaseApplication.instance.getResources().getString(R.string.sts_15010)) ? 1
                : (sex.equals(com.bravano.vvportal.BaseApplication.instance.getResources().getString(R.string.sts_15013)) ? 2 : 0);
    }

    private static void loadOrgList(int memberId) {
        // Publishes the member's locally stored orgs; used when no fetch is needed or when the
        // fetch failed.
        OrgBeanDao orgBeanDao = BaseDatabase.getInstance(com.bravano.vvportal.BaseApplication.instance).orgDao();
        List<OrgBean> orgList = orgBeanDao.getOrgs(memberId);
        com.bravano.vvportal.BaseApplication.instance.setOrgList(orgList);
    }

    private static void fetchQqUserInfo(Tencent tencent, QqAuthResult qqAuth) {
        // The cast requires the auth response to be a JSONObject. The open id, token and expiry
        // are loaded into the Tencent client before user info is requested, since UserInfo is
        // built from that client's token.
        JSONObject jsonObject = (JSONObject) qqAuth.response;
        String openId = jsonObject.optString("openid");
        String accessToken = jsonObject.optString("access_token");
        String expires = jsonObject.optString("expires_in");
        tencent.setOpenId(openId);
        tencent.setAccessToken(accessToken, expires);
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object json) {
                handleQqUserInfo(json, tencent);
            }

            @Override
            public void onError(UiError uiError) {
                // Both an SDK error and a cancel post only an auth failure.
                postAuthFailure();
            }

            @Override
            public void onCancel() {
                postAuthFailure();
            }
        };
        UserInfo userInfo = new UserInfo(com.bravano.vvportal.BaseApplication.instance, tencent.getQQToken());
        userInfo.getUserInfo(listener);
    }

    private static void handleQqUserInfo(Object json, Tencent tencent) {
        // The SDK callback hands off to the executor because the avatar download and the login
        // request that follow do blocking work.
        com.bravano.vvportal.BaseApplication.instance.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String openId = tencent.getOpenId();
                    JSONObject jsonObject = (JSONObject) json;
                    String nickname = jsonObject.optString("nickname");
                    String avatarUrl = jsonObject.optString("figureurl_qq_2");
                    String province = jsonObject.optString("province");
                    int gender = parseGender(jsonObject.optString("gender"));
                    Bitmap avatar = TextUtils.isEmpty(avatarUrl) ? null : downloadBitmap(avatarUrl);

                    int provinceCode = 1;
                    if (!TextUtils.isEmpty(province)) {
                        // Unlike the WeChat path, the province is matched against R.array.province
                        // rather than the pinyin list, with the same 1-based code and a default of
                        // 1.
                        String[] provinceList = com.bravano.vvportal.BaseApplication.instance.getResources().getStringArray(R.array.province);
                        for (int i = 0; i < provinceList.length; i++) {
                            if (province.equals(provinceList[i])) {
                                provinceCode = i + 1;
                                break;
                            }
                        }
                    }

                    final int finalProvinceCode = provinceCode;
                    // QQ requests always use source type 3 and an empty union id, and 3 is also
                    // passed to the result handler as the account type.
                    ThirdLoginParams requestTask = ParamFactory.createThirdLoginRequest(openId, "", 3, provinceCode, gender, nickname, avatar, null, null, "72921");
                    CourseRequestCallback callback = new CourseRequestCallback() {
                        @Override
                        public void onResponse(String message, Map<String, String> headers) {
                            postThirdLoginResult(headers, message, openId, 3, finalProvinceCode, gender, nickname, avatar, null);
                        }

                        @Override
                        public void onError(Throwable error) {
                            if (ApiRequests.handleThrowable(error)) {
                                ApiRequests.loginWithThirdParty(requestTask, this);
                            } else {
                                postAuthFailure();
                            }
                        }
                    };
                    if (!ApiRequests.loginWithThirdParty(requestTask, callback)) {
                        postAuthFailure();
                    }
                } catch (Exception e) {
                    AppLogger.logError(e);
                    postAuthFailure();
                }
            }
        });
    }

    public static void startWeChatLogin(String weChatJson) {
        // Passes fromGuide true and login type 2, so parseWeChatInfo always takes the login
        // branch.
        dispatchWeChatInfo(weChatJson, true, 2);
    }

    private static void dispatchWeChatInfo(String json, boolean fromGuide, int loginType) {
        com.bravano.vvportal.BaseApplication.instance.executor.execute(() -> parseWeChatInfo(json, loginType, fromGuide));
    }

    private static void saveOrgList(AccountInfo user, OrgSyncDao dao, Pair pair, Throwable error) {
        // Called by the org fetch subscription with either a result or an error. A parsed list
        // replaces the member's stored orgs. An empty list still deletes the old rows and
        // publishes an empty list, but records no sync state. A null parse result changes nothing.
        // On error the stored list is published instead.
        if (pair != null) {
            OrgBeanDao orgBeanDao = BaseDatabase.getInstance(com.bravano.vvportal.BaseApplication.instance).orgDao();
            List<OrgBean> orgList = BookJsonParser.parseOrgList(pair);
            if (orgList != null) {
                // Read before the delete so that the previous selection survives the replace.
                OrgBean oldOrg = orgBeanDao.getSelectedOrg(user.memberId);
                orgBeanDao.deleteOrgs(user.memberId);
                if (ListUtils.isNotEmpty(orgList)) {
                    // handleOrgInfo later looks up this kind-1 record and checks it for expiry.
                    dao.insert(new OrgSyncState(1, System.currentTimeMillis(), user.memberId));
                    for (int i = 0; i < orgList.size(); i++) {
                        OrgBean org = orgList.get(i);
                        org.setMemberId(user.memberId);
                        if (TextUtils.isEmpty(org.getKey())) {
                            org.generateKey();
                        }
                        // Keep the previously selected org; otherwise the first one becomes the default
                        boolean isDefault = (oldOrg != null) ? (oldOrg.getOrgId() == org.getOrgId()) : (i == 0);
                        // For example, with org 7 stored as selected among orgs 3, 7 and 9, only
                        // org 7 gets flag 1; with no stored selection, org 3 gets it.
                        org.setDefaultFlag(isDefault ? 1 : 0);
                    }
                    orgBeanDao.insertOrgs(orgList);
                }
                com.bravano.vvportal.BaseApplication.instance.setOrgList(orgList);
            }
        }
        if (error != null) {
            AppLogger.logError(error);
            loadOrgList(user.memberId);
        }
    }

    private static void parseWeChatInfo(String json, int loginType, boolean fromGuide) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String openId = jsonObject.getString("openid");
            String unionId = jsonObject.getString("unionid");
            // The nickname's characters are taken as ISO-8859-1 bytes and read again as UTF-8.
            // This restores text whose UTF-8 bytes were read as Latin-1.
            String nickname = new String(jsonObject.optString("nickname").getBytes("ISO-8859-1"), "UTF-8");
            String avatarUrl = jsonObject.optString("headimgurl");
            String province = jsonObject.optString("province");
            int gender = jsonObject.optInt("sex");
            AppLogger.log("handleWeiXinInfo >>> " + jsonObject.toString());
            // Type 2 goes to the server login, and any other type only reports the WeChat
            // identity.
            if (loginType == 2) {
                AppLogger.log(" for login");
                loginWithWeChat(json, fromGuide, openId, unionId, nickname, avatarUrl, province, gender);
            } else {
                AppLogger.log(" for checkout");
                bindWeChatUser(openId, nickname);
            }
        } catch (Exception e) {
            AppLogger.logError(e);
            postAuthFailure();
            postLoginFailure();
        }
    }

    public static void saveLoginAccount(ClientSession session, AccountInfo account) {
        // The order matters. The account id is stored, search history learns of the user, and the
        // user is set on the application; only then does handleOrgInfo read that user and force an
        // org fetch.
        LoginAccountStore.getInstance().save(session, account.memberId);
        SearchRecorder.onUserLogin(account);
        com.bravano.vvportal.BaseApplication.instance.setUser(account);
        handleOrgInfo(true);
    }

    private static void safeHandleQqAuth(Tencent tencent, QqAuthResult qqAuth) {
        try {
            // Any exception thrown while reading the auth response or starting the request posts
            // an auth failure.
            fetchQqUserInfo(tencent, qqAuth);
        } catch (Exception e) {
            postAuthFailure();
            AppLogger.logError(e);
        }
    }

    public static void handleOrgInfo(boolean fromLogin) {
        try {
            AccountInfo user = com.bravano.vvportal.BaseApplication.instance.getUserInfo();
            // With no user, a guest user or orgs disabled in the config, the org list is cleared.
            // fromLogin forces a server fetch. Otherwise a fetch happens only when a sync record
            // exists and has expired; with no record, the local list is loaded.
            if (user == null || user.isGuest() || !com.bravano.vvportal.BaseApplication.instance.appConfig.isOrgEnabled()) {
                com.bravano.vvportal.BaseApplication.instance.setOrgList(null);
                return;
            }

            Log.e("Bug追踪", "  <handleOrgInfo>    ");
            OrgCache.reset(user.memberId);
            OrgSyncDao orgSyncDao = BaseDatabase.getInstance(com.bravano.vvportal.BaseApplication.instance).orgSyncDao();
            OrgSyncState syncState = orgSyncDao.find(user.memberId, 1);

            boolean needFetch = fromLogin;
            if (!needFetch && syncState != null) {
                needFetch = syncState.isExpired();
            }

            if (needFetch) {
                // The result is handled later in saveOrgList, after this method has returned.
                ApiRequests.getEnterpriseByUser().subscribe((pair, t) -> saveOrgList(user, orgSyncDao, pair, t));
            } else {
                loadOrgList(user.memberId);
            }
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
    }

    private static void parseThirdLoginResponse(Map headers, String body, int type, int gender, String openId, String nickname, int province, Bitmap avatar, String bindJson) {
        // Runs on the executor with a database session held open until finally. parseThirdLogin
        // gives the account at index 0 and the status code at index 1.
        ClientSession session = DbManager.getInstance().open();
        try {
            Object[] loginResult = BookJsonParser.parseThirdLogin(headers, body);
            AccountInfo account = (AccountInfo) loginResult[0];
            int code = (int) loginResult[1];
            AppLogger.log("parseThirdLoginFromVVP >>>> status==" + code);

            // The code is checked before the account, so codes 1216 and 4013 take precedence even
            // when an account was parsed.
            if (code == 1216) {
                postBindPrompt(account);
            } else if (code == 4013) {
                // Unknown third-party account: keep its data for registration
                AccountInfo newUser = new AccountInfo(0, type, gender, 0L, 0.0d, "", openId, nickname, "", "", "", "", province, 0, 0L, 0, "", 0, 0L, 0L, "", 0L, null, "");
                // The pending user, avatar and raw WeChat JSON are placed on the application
                // before NewUserEvent is posted.
                com.bravano.vvportal.BaseApplication.instance.pendingUser = newUser;
                com.bravano.vvportal.BaseApplication.instance.pendingAvatar = avatar;
                com.bravano.vvportal.BaseApplication.instance.pendingUserInfo = bindJson;
                // A QQ sign-in passes no bind JSON: its union id is empty.
                JSONObject jsonObject = new JSONObject(bindJson != null ? bindJson : "{\"unionid\": \"\"}");
                // getString throws if a WeChat JSON lacks unionid. That ends in the catch as an
                // auth failure, after the pending fields were already set.
                String unionId = jsonObject.getString("unionid");
                com.bravano.vvportal.BaseApplication.instance.pendingUser.unionId = unionId;
                postNewUserEvent(newUser);
            } else if (account != null) {
                // A known account is saved with the session opened above, and the result event
                // follows.
                saveLoginAccount(session, account);
                postLoginResult(false);
            } else {
                postAuthFailure();
            }
        } catch (Exception e) {
            AppLogger.logError(e);
            postAuthFailure();
        } finally {
            DbManager.getInstance().close();
        }
    }
}
