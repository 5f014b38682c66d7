/*
 * Wraps one Aliyun AliPlayer in a FrameLayout and routes its video to a child surface view. The
 * player is made once, in the constructor, and lives as long as this view. setSurfaceType must be
 * called to add a SurfaceView or TextureView. Its lifecycle callbacks hand the player a Surface
 * when one exists and clear it when it goes away. Every other public method passes straight
 * through to the player, so callers set listeners and a data source, then prepare, start and
 * finally release in the player's own order.
 */
package com.bravano.vvportal.aliyunplay.Aliyunplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;

/**
 * The player view: the Aliyun player drawing into a SurfaceView or a TextureView that fills this
 * view.
 */
public class AliyunRenderView extends FrameLayout {

    public enum SurfaceType {SURFACE_VIEW, TEXTURE_VIEW}

    /**
     * Created once and never replaced, so every pass-through method acts on the same player;
     * release() hands it back, and the view keeps no flag recording that.
     */
    private final AliPlayer aliPlayer;
    /**
     * The child that carries the video now; it stays null until setSurfaceType first runs, and
     * until then the player has no surface to draw on.
     */
    private View renderView;

    public AliyunRenderView(Context context) {
        this(context, null);
    }

    public AliyunRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The player gets the application context rather than the view's own context, so it does
        // not keep the inflating activity reachable.
        aliPlayer = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
    }

    /** Puts in the surface the video is drawn on. */
    public void setSurfaceType(SurfaceType type) {
        // Calling again swaps the surface: the old child is detached first, its destroyed callback
        // clears the player's surface, and only then is the new child added, so at most one render
        // view is ever a child.
        if (renderView != null) {
            removeView(renderView);
        }
        if (type == SurfaceType.TEXTURE_VIEW) {
            TextureView view = new TextureView(getContext());
            view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    // The texture only becomes available once the view is attached and laid out,
                    // so the player can be prepared before it has anywhere to draw.
                    aliPlayer.setSurface(new Surface(texture));
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    aliPlayer.setSurface(null);
                    // Returning true lets TextureView release the SurfaceTexture itself, after the
                    // player has been told to let go of it.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            renderView = view;
        } else {
            SurfaceView view = new SurfaceView(getContext());
            view.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // The holder's surface is valid from here until surfaceDestroyed, which is why
                    // it is handed over now and cleared there.
                    aliPlayer.setSurface(holder.getSurface());
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    aliPlayer.setSurface(null);
                }
            });
            renderView = view;
        }
        // Index 0 places the video beneath any other children of this layout, and MATCH_PARENT
        // makes it fill the view.
        addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AliPlayer getAliPlayer() {
        return aliPlayer;
    }

    public void setAutoPlay(boolean autoPlay) {
        aliPlayer.setAutoPlay(autoPlay);
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        aliPlayer.setOnPreparedListener(listener);
    }

    /** (The spelling is the player demo's, which the screens call.) */
    public void setOnTrackReadyListenenr(IPlayer.OnTrackReadyListener listener) {
        aliPlayer.setOnTrackReadyListener(listener);
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        aliPlayer.setOnCompletionListener(listener);
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        aliPlayer.setOnStateChangedListener(listener);
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        aliPlayer.setOnInfoListener(listener);
    }

    public void setDataSource(UrlSource source) {
        aliPlayer.setDataSource(source);
    }

    public void prepare() {
        aliPlayer.prepare();
    }

    public void start() {
        aliPlayer.start();
    }

    public void pause() {
        aliPlayer.pause();
    }

    public void stop() {
        aliPlayer.stop();
    }

    public void release() {
        aliPlayer.release();
    }

    public void seekTo(long positionMs, IPlayer.SeekMode mode) {
        aliPlayer.seekTo(positionMs, mode);
    }

    public void setVolume(float volume) {
        aliPlayer.setVolume(volume);
    }

    public void setSpeed(float speed) {
        aliPlayer.setSpeed(speed);
    }

    public long getDuration() {
        return aliPlayer.getDuration();
    }

    public MediaInfo getMediaInfo() {
        return aliPlayer.getMediaInfo();
    }
}
