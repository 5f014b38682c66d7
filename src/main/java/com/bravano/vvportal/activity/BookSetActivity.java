/*
 * Builds the launcher screen on top of CourseActivity, so taps, search and the personal centre are
 * handled by that class's methods. onCreate picks one of two list adapters and then starts two
 * server requests: the app info and the home page data. The app-info answer is stored in
 * preferences and in BaseApplication. When no user is in memory, it also starts a chain that signs
 * in with the kept token or falls back to a guest account issued by the server. Requests sent with
 * REQUEST_TAG are cancelled when the screen is destroyed.
 */
package com.bravano.vvportal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.datasource.bean.AppInfo;
import com.bravano.vvportal.datasource.bean.AppInfoRespBean;
import com.fudanpress.aIVj1J1.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;

import java.util.List;
import java.util.Map;

import api.ApiRequests;
import api.BookJsonParser;
import api.CourseRequestCallback;
import app.adapter.BookSetAdapter;
import app.adapter.BookSetRestrictedAdapter;
import app.prefs.AppPreferences;
import app.pricing.ConfigUtils;
import app.session.ResponseParser;
import logging.AppLogger;
import model.AccountInfo;
import model.BookBlock;

/**
 * The launcher: the home blocks of the server's page data, all of them, or only the first when
 * the app is restricted or free-only.
 */
public class BookSetActivity extends CourseActivity {

    /** The key of the home page in the server's page data. */
    private static final String HOME_PAGE_KEY = "home";

    /**
     * Set once in onCreate to either BookSetRestrictedAdapter or BookSetAdapter; showPageData
     * relies on it being one of exactly these two types when it casts.
     */
    private RecyclerView.Adapter<?> bookSetAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_set);
        RecyclerView bookSetView = findViewById(R.id.rv_book_set);
        bookSetView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter type is fixed here for the life of the screen, so a change to these config
        // flags takes effect only on a new onCreate.
        if (ConfigUtils.isRestricted() || ConfigUtils.isFreeOnly()) {
            bookSetAdapter = new BookSetRestrictedAdapter(this, this, null, null, this, this, this, null);
        } else {
            bookSetAdapter = new BookSetAdapter(this, 0, this, null, null, this, this, this, this, null);
        }
        bookSetView.setAdapter(bookSetAdapter);
        // showPersonalCentre is inherited from CourseActivity and adds the personal centre over
        // this screen at most once.
        findViewById(R.id.btn_personal).setOnClickListener(v -> showPersonalCentre());

        TextView searchField = findViewById(R.id.et_book_set_search);
        // The text is trimmed before the search, so input made only of spaces becomes empty and
        // showSearchResult ignores it.
        findViewById(R.id.btn_book_set_search).setOnClickListener(v -> showSearchResult(searchField.getText().toString().trim()));
        // Both requests are issued here one after the other; nothing in this class makes the page
        // data wait for the app info, so either answer may be handled first.
        loadAppInfo();
        loadPageData();
    }

    // The home blocks

    /** Asks the server for the home's page data and shows its blocks. */
    private void loadPageData() {
        // The outer catch covers only exceptions thrown while the request is being built or sent;
        // failures reported later arrive in onError.
        try {
            ApiRequests.getPageDataDefault(null, HOME_PAGE_KEY, new CourseRequestCallback() {
                @Override
                public void onResponse(String response, Map<String, String> headers) {
                    try {
                        // If the answer cannot be parsed, the error is logged and the list keeps
                        // whatever blocks it showed before.
                        showPageData(response);
                    } catch (JSONException e) {
                        AppLogger.error(e);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    AppLogger.error(error);
                }
            });
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /** Shows the blocks of a page-data answer. */
    public void showPageData(String response) throws JSONException {
        List<BookBlock> blocks = BookJsonParser.parsePageData(response);
        // The instanceof test chooses which adapter's updateBooks receives the blocks; both are
        // passed the same list and the same flag.
        if (bookSetAdapter instanceof BookSetRestrictedAdapter) {
            ((BookSetRestrictedAdapter) bookSetAdapter).updateBooks(blocks, true);
        } else {
            ((BookSetAdapter) bookSetAdapter).updateBooks(blocks, true);
        }
    }

    // App info at start

    private static final String REQUEST_TAG = "BookSetActivity";

    /** Asks the server for the app info, keeps it (settings and BaseApplication) and shows the app's name. */
    private void loadAppInfo() {
        try {
            ApiRequests.getAppInfo(REQUEST_TAG, new CourseRequestCallback() {
                @Override
                public void onResponse(String response, Map<String, String> headers) {
                    // JsonObject.getAsJsonObject returns null when the answer has no "data"
                    // member; in that case nothing is stored and no user is loaded.
                    JsonObject data = JsonParser.parseString(response).getAsJsonObject().getAsJsonObject("data");
                    if (data == null) {
                        return;
                    }
                    Gson gson = new Gson();
                    // The same "data" object is read twice: once as AppInfoRespBean, which goes
                    // into preferences, and once as AppInfo, which is kept in memory.
                    AppPreferences.saveAppInfo(gson.fromJson(data, AppInfoRespBean.class));
                    AppInfo appInfo = gson.fromJson(data, AppInfo.class);
                    if (data.has("personalStyle")) {
                        try {
                            // personalStyle is rebuilt as an org.json object from the JSON text of
                            // the Gson element; if that text cannot be parsed, the error is logged
                            // and the rest of the app info is still kept.
                            appInfo.personalStyle = new org.json.JSONObject(data.get("personalStyle").toString());
                        } catch (JSONException e) {
                            AppLogger.error(e);
                        }
                    }
                    BaseApplication.instance.appInfo = appInfo;
                    // The numeric app id is stored in the config as its decimal text; for example,
                    // id 15 becomes "15".
                    BaseApplication.instance.appConfig.appId = String.valueOf(appInfo.id);
                    if (appInfo.name != null) {
                        ((TextView) findViewById(R.id.book_set_title)).setText(appInfo.name);
                    }
                    // The user chain starts only when no user is in memory, so an existing
                    // signed-in or guest user is not replaced when the app info arrives.
                    if (BaseApplication.instance.getUserInfo() == null) {
                        loadKeptUser();
                    }
                }

                @Override
                public void onError(Throwable error) {
                    AppLogger.error(error);
                }
            });
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * The user of the token kept from the last sign-in is signed in again (getUserInfo with that token); without a
     * kept token, or when the server no longer knows it (then it is dropped), the app runs as a guest.
     */
    private void loadKeptUser() {
        String token = AppPreferences.getUserToken();
        if (TextUtils.isEmpty(token)) {
            loadGuestUser();
            return;
        }
        // A placeholder account that holds only the kept token is installed as the current user
        // before the request is made; the identity check in onResponse later compares against this
        // same object.
        AccountInfo kept = new AccountInfo();
        kept.token = token;
        BaseApplication.instance.setUser(kept);
        try {
            ApiRequests.getUserInfo(REQUEST_TAG, new CourseRequestCallback() {
                @Override
                public void onResponse(String response, Map<String, String> headers) {
                    ResponseParser.parseUserInfo(80, response, headers);
                    // If parseUserInfo left the placeholder in place (the same object), the answer
                    // is taken as not recognising the token: the token is cleared from preferences
                    // and a guest account is requested. Any other user object means the sign-in
                    // succeeded.
                    if (BaseApplication.instance.getUserInfo() == kept) {
                        AppPreferences.setUserToken("");
                        loadGuestUser();
                    }
                }

                @Override
                public void onError(Throwable error) {
                    AppLogger.error(error);
                    // A failed request also falls back to a guest, but the kept token is left in
                    // preferences, because only the answer path clears it.
                    loadGuestUser();
                }
            });
        } catch (Exception e) {
            // If the request cannot even be sent, the placeholder holding only the token stays as
            // the current user.
            AppLogger.error(e);
        }
    }

    /** With nobody signed in, the app runs as a guest account that the server hands out. */
    private void loadGuestUser() {
        try {
            ApiRequests.getGuestUserId(REQUEST_TAG, new CourseRequestCallback() {
                @Override
                public void onResponse(String response, Map<String, String> headers) {
                    JsonObject data = JsonParser.parseString(response).getAsJsonObject().getAsJsonObject("data");
                    // A missing "data" member leaves the current user unchanged.
                    if (data != null) {
                        BaseApplication.instance.setUser(new Gson().fromJson(data, AccountInfo.class));
                    }
                }

                @Override
                public void onError(Throwable error) {
                    AppLogger.error(error);
                }
            });
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the app-info, user and guest requests, which all share REQUEST_TAG; the
        // page-data request is sent with a null tag and so is not matched by this tag.
        BaseApplication.instance.cancelRequests(REQUEST_TAG);
        super.onDestroy();
    }

    // The personal centre

    /** The personal centre asks for the home to be shown again (e.g. after the user changed): its blocks reload. */
    @Override
    public void refreshHome() {
        // Only the page data is requested again; the app info and the user are not reloaded.
        loadPageData();
    }
}
