package com.aliyun.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;

/**
 * STAND-IN for the Aliyun player SDK's AliPlayerFactory (the vendor's own repository only). Its
 * player plays through Android's own MediaPlayer and reports the SDK's states and the play
 * position (InfoCode.CurrentPosition, in ms, every 500 ms while playing).
 */
public final class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new MediaAliPlayer();
    }

    private static final class MediaAliPlayer implements AliPlayer {
        private final MediaPlayer player = new MediaPlayer();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private OnPreparedListener onPrepared;
        private OnTrackReadyListener onTrackReady;
        private OnCompletionListener onCompletion;
        private OnStateChangedListener onStateChanged;
        private OnInfoListener onInfo;
        private boolean autoPlay;
        private boolean prepared;
        private boolean startWhenPrepared;
        private String videoId;
        private int state;

        private final Runnable positionTick = new Runnable() {
            @Override
            public void run() {
                if (state == 3) {
                    if (onInfo != null) {
                        onInfo.onInfo(new InfoBean(InfoCode.CurrentPosition, player.getCurrentPosition()));
                    }
                    handler.postDelayed(this, 500);
                }
            }
        };

        MediaAliPlayer() {
            player.setOnPreparedListener(mp -> {
                prepared = true;
                setState(2);
                if (onPrepared != null) onPrepared.onPrepared();
                if (onTrackReady != null) onTrackReady.onTrackReady(getMediaInfo());
                if (autoPlay || startWhenPrepared) start();
            });
            player.setOnCompletionListener(mp -> {
                setState(6);
                if (onCompletion != null) onCompletion.onCompletion();
            });
            player.setOnErrorListener((mp, what, extra) -> {
                setState(7);
                return true;
            });
        }

        private void setState(int newState) {
            state = newState;
            if (onStateChanged != null) onStateChanged.onStateChanged(newState);
            if (newState == 3) {
                handler.removeCallbacks(positionTick);
                handler.post(positionTick);
            }
        }

        @Override
        public void setDataSource(UrlSource source) {
            try {
                player.reset();
                prepared = false;
                startWhenPrepared = false;
                videoId = source.getUri();
                player.setDataSource(source.getUri());
                setState(1);
            } catch (Exception e) {
                setState(7);
            }
        }

        @Override
        public void setSurface(Surface surface) {
            player.setSurface(surface);
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        @Override
        public void prepare() {
            if (state == 7) return;
            if (state == 6) {
                player.seekTo(0);
                setState(2);
                return;
            }
            try {
                player.prepareAsync();
            } catch (IllegalStateException e) {
                setState(7);
            }
        }

        @Override
        public void start() {
            if (!prepared) {
                startWhenPrepared = true;
                return;
            }
            player.start();
            setState(3);
        }

        @Override
        public void pause() {
            if (state == 3) {
                player.pause();
                setState(4);
            }
        }

        @Override
        public void stop() {
            if (prepared) {
                player.stop();
                prepared = false;
            }
            setState(5);
        }

        @Override
        public void release() {
            handler.removeCallbacks(positionTick);
            player.release();
            state = 0;
        }

        @Override
        public void seekTo(long positionMs, SeekMode mode) {
            // The mode is ignored, so an Accurate seek lands where MediaPlayer.seekTo(int) puts
            // it, on a sync frame at or before the position, not on the exact frame the SDK's
            // Accurate mode seeks to.
            if (prepared) player.seekTo((int) positionMs);
        }

        @Override
        public void setVolume(float volume) {
            player.setVolume(volume, volume);
        }

        @Override
        public void setSpeed(float speed) {
            if (state == 3) player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        }

        @Override
        public long getDuration() {
            return prepared ? player.getDuration() : 0;
        }

        @Override
        public MediaInfo getMediaInfo() {
            return prepared ? new MediaInfo(videoId) : null;
        }

        @Override
        public int getVideoWidth() {
            return prepared ? player.getVideoWidth() : 0;
        }

        @Override
        public int getVideoHeight() {
            return prepared ? player.getVideoHeight() : 0;
        }

        @Override
        public void setScaleMode(ScaleMode mode) {
            // SCALE_TO_FILL gets MediaPlayer's cropping mode, and both aspect modes get its
            // stretching mode, whereas the SDK stretches for SCALE_TO_FILL, letterboxes for
            // SCALE_ASPECT_FIT and crops for SCALE_ASPECT_FILL.
            player.setVideoScalingMode(mode == ScaleMode.SCALE_TO_FILL
                    ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            onPrepared = listener;
        }

        @Override
        public void setOnTrackReadyListener(OnTrackReadyListener listener) {
            onTrackReady = listener;
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
            onCompletion = listener;
        }

        @Override
        public void setOnStateChangedListener(OnStateChangedListener listener) {
            onStateChanged = listener;
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
            onInfo = listener;
        }
    }
}
