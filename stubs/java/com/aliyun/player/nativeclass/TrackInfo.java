package com.aliyun.player.nativeclass;

/**
 * STAND-IN for the Aliyun player SDK's TrackInfo (the vendor's own repository only).
 */
public class TrackInfo {
    public int videoBitrate;
}
