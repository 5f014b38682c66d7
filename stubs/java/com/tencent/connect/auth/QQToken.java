package com.tencent.connect.auth;

/** Stand-in for the QQ SDK's QQToken (not served by any Maven registry): the QQ user's open id and access token. */
public class QQToken {
    public String openId;
    public String accessToken;
    public String expiresIn;
}
