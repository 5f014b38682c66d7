package com.bravano.vvportal.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.datasource.bean.AppInfo;
import com.bravano.vvportal.datasource.bean.AppInfoRespBean;
import com.fudanpress.aIVj1J1.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import api.ApiRequests;
import api.CourseRequestCallback;
import app.prefs.AppPreferences;
import logging.AppLogger;
import model.AccountInfo;

/**
 * The launcher: the home blocks.
 */
public class BookSetActivity extends CourseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_set);
        loadAppInfo();
    }

    // --- app info at start (issue 3) ---

    private static final String REQUEST_TAG = "BookSetActivity";

    /** Asks the server for the app info, keeps it (settings and BaseApplication) and shows the app's name. */
    private void loadAppInfo() {
        try {
            ApiRequests.getAppInfo(REQUEST_TAG, new CourseRequestCallback() {
                @Override
                public void onResponse(String response, Map<String, String> headers) {
                    JsonObject data = JsonParser.parseString(response).getAsJsonObject().getAsJsonObject("data");
                    if (data == null) {
                        return;
                    }
                    Gson gson = new Gson();
                    AppPreferences.saveAppInfo(gson.fromJson(data, AppInfoRespBean.class));
                    AppInfo appInfo = gson.fromJson(data, AppInfo.class);
                    BaseApplication.instance.appInfo = appInfo;
                    if (appInfo.name != null) {
                        ((TextView) findViewById(R.id.book_set_title)).setText(appInfo.name);
                    }
                    if (BaseApplication.instance.getUserInfo() == null) {
                        loadGuestUser();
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

    /** With nobody signed in, the app runs as a guest account that the server hands out. */
    private void loadGuestUser() {
        try {
            ApiRequests.getGuestUserId(REQUEST_TAG, new CourseRequestCallback() {
                @Override
                public void onResponse(String response, Map<String, String> headers) {
                    JsonObject data = JsonParser.parseString(response).getAsJsonObject().getAsJsonObject("data");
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
        BaseApplication.instance.cancelRequests(REQUEST_TAG);
        super.onDestroy();
    }
}
