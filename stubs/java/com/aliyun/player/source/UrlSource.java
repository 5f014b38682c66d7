package com.aliyun.player.source;

/**
 * STAND-IN for the Aliyun player SDK's UrlSource (the vendor's own repository only).
 */
public class UrlSource {
    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
