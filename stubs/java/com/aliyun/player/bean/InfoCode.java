package com.aliyun.player.bean;

/**
 * STAND-IN for the Aliyun player SDK's InfoCode (the vendor's own repository only).
 */
public enum InfoCode {
    /**
     * Only CurrentPosition exists here; the SDK's InfoCode has many more codes, such as
     * BufferedPosition.
     */
    CurrentPosition
}
