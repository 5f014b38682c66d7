package com.tencent.tauth;

import com.tencent.connect.auth.QQToken;

/**
 * Stand-in for the QQ SDK's Tencent (com.tencent.tauth, Tencent's open SDK, which no Maven registry serves): holds the
 * signed-in QQ user's open id and access token. Sign-in itself is not rebuilt.
 */
public class Tencent {

    private final QQToken token = new QQToken();

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
        token.expiresIn = expiresIn;
    }

    public String getOpenId() {
        return token.openId;
    }

    public QQToken getQQToken() {
        return token;
    }
}
