package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the QQ SDK's UserInfo (not served by any Maven registry). QQ's servers can't be reached here, so the
 * profile request answers a plain profile: a nickname, no gender or province, no picture.
 */
public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onComplete(new JSONObject(Map.of("nickname", "QQ用户", "gender", "", "province", "", "figureurl_qq_2", "")));
    }
}
