package com.aliyun.player.bean;

/**
 * STAND-IN for the Aliyun player SDK's InfoBean (the vendor's own repository only): what the
 * player reports and its value.
 */
public class InfoBean {
    private final InfoCode code;
    private final long extraValue;

    public InfoBean(InfoCode code, long extraValue) {
        this.code = code;
        this.extraValue = extraValue;
    }

    public InfoCode getCode() {
        return code;
    }

    public long getExtraValue() {
        return extraValue;
    }
}
