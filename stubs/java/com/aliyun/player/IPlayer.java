package com.aliyun.player;

import android.view.Surface;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;

/**
 * STAND-IN for the Aliyun player SDK's IPlayer (the vendor's own repository only): the members the
 * app's player view calls. States: 0 idle, 1 initialized, 2 prepared, 3 started, 4 paused,
 * 5 stopped, 6 completion, 7 error.
 */
public interface IPlayer {

    enum SeekMode {Accurate, Inaccurate}

    enum ScaleMode {SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL}

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnTrackReadyListener {
        void onTrackReady(MediaInfo info);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnStateChangedListener {
        void onStateChanged(int state);
    }

    interface OnInfoListener {
        void onInfo(InfoBean bean);
    }

    void setDataSource(UrlSource source);

    void setSurface(Surface surface);

    void setAutoPlay(boolean autoPlay);

    void prepare();

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(long positionMs, SeekMode mode);

    void setVolume(float volume);

    void setSpeed(float speed);

    long getDuration();

    MediaInfo getMediaInfo();

    int getVideoWidth();

    int getVideoHeight();

    void setScaleMode(ScaleMode mode);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnTrackReadyListener(OnTrackReadyListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnStateChangedListener(OnStateChangedListener listener);

    void setOnInfoListener(OnInfoListener listener);
}
