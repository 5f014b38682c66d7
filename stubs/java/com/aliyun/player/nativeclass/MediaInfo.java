package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the Aliyun player SDK's MediaInfo (the vendor's own repository only): the played
 * source's id (its URL here); bitrates are not known, so 0 and no tracks.
 */
public class MediaInfo {
    private final String videoId;

    public MediaInfo(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getTotalBitrate() {
        return 0;
    }

    public List<TrackInfo> getTrackInfos() {
        return new ArrayList<>();
    }
}
