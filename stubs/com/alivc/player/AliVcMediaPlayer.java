// Stand-in for the AliVc player SDK's AliVcMediaPlayer (com.alivc.player, not served). It hands on to
// android.media.MediaPlayer, drawing on the SurfaceView given (or the Surface set by setVideoSurface):
//  - prepareAndPlay(url) prepares asynchronously and starts playing; called again with the same url while that url
//    is preparing, playing, paused or finished, it changes nothing (after stop() or an error it prepares anew);
//  - listeners get MediaPlayer's prepared, error, completion, seek, buffering and first-frame (frame info) events,
//    stop() reports onStopped; PCM data is never delivered, as MediaPlayer does not expose it;
//  - getAllDebugInfo() gives "create_player" (epoch ms) and the ms offsets "open-url" (data source set),
//    "find-stream" (prepared) and "open-stream" (first frame shown) of the last prepare;
//  - mute and play speed are kept and applied to each prepared stream.
package com.alivc.player;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.Map;

public class AliVcMediaPlayer implements MediaPlayer {

    private static final String TAG = "AliVcMediaPlayer";
    private static Context appContext;

    private enum State { IDLE, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, ERROR, RELEASED }

    private final Context context;
    private final SurfaceView surfaceView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final android.media.MediaPlayer player = new android.media.MediaPlayer();
    private State state = State.IDLE;
    private String url;
    private Surface surface;
    private boolean muted;
    private float speed = 1.0f;
    private boolean nativeLog;
    private final long createTime = System.currentTimeMillis();
    private final Map<String, String> debugInfo = new HashMap<>();

    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerPcmDataListener pcmDataListener;
    private MediaPlayerFrameInfoListener frameInfoListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayerStopedListener stopedListener;
    private MediaPlayerBufferingUpdateListener bufferingUpdateListener;

    public static void init(Context context, String businessId) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        this.context = context != null ? context : appContext;
        this.surfaceView = surfaceView;
        debugInfo.put("create_player", String.valueOf(createTime));
        player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                if (state != State.PREPARING) {
                    return;
                }
                state = State.PREPARED;
                debugInfo.put("find-stream", String.valueOf(System.currentTimeMillis() - createTime));
                player.start();
                state = State.STARTED;
                applyVolumeAndSpeed();
                log("prepared " + url);
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
        player.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                fail(what, "what=" + what + ",extra=" + extra);
                return true;
            }
        });
        player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                if (state == State.ERROR || state == State.RELEASED) {
                    return;
                }
                state = State.COMPLETED;
                if (completedListener != null) {
                    completedListener.onCompleted();
                }
            }
        });
        player.setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(android.media.MediaPlayer mp) {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekCompleted();
                }
            }
        });
        player.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
                if (bufferingUpdateListener != null) {
                    bufferingUpdateListener.onBufferingUpdateListener(percent);
                }
            }
        });
        player.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    debugInfo.put("open-stream", String.valueOf(System.currentTimeMillis() - createTime));
                    if (frameInfoListener != null) {
                        frameInfoListener.onFrameInfoListener();
                    }
                }
                return false;
            }
        });
    }

    public void prepareAndPlay(String url) {
        if (state == State.RELEASED) {
            return;
        }
        if (url != null && url.equals(this.url) && (state == State.PREPARING || state == State.PREPARED
                || state == State.STARTED || state == State.PAUSED || state == State.COMPLETED)) {
            return;
        }
        this.url = url;
        try {
            player.reset();
            attachDisplay();
            player.setDataSource(context, Uri.parse(url));
            debugInfo.put("open-url", String.valueOf(System.currentTimeMillis() - createTime));
            debugInfo.remove("find-stream");
            debugInfo.remove("open-stream");
            state = State.PREPARING;
            player.prepareAsync();
        } catch (Exception e) {
            final String message = e.getMessage() == null ? e.toString() : e.getMessage();
            state = State.ERROR;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fail(android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, message);
                }
            });
        }
    }

    public void play() {
        if (state == State.PREPARED || state == State.PAUSED || state == State.COMPLETED) {
            player.start();
            state = State.STARTED;
        }
    }

    public void pause() {
        if (state == State.STARTED) {
            player.pause();
            state = State.PAUSED;
        }
    }

    public void stop() {
        if (state == State.RELEASED) {
            return;
        }
        if (state == State.STARTED || state == State.PAUSED || state == State.PREPARED || state == State.COMPLETED) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // already stopped
            }
        }
        player.reset();
        state = State.IDLE;
        if (stopedListener != null) {
            stopedListener.onStopped();
        }
    }

    public void destroy() {
        if (state != State.RELEASED) {
            player.release();
            state = State.RELEASED;
        }
    }

    public boolean isPlaying() {
        return state == State.STARTED && player.isPlaying();
    }

    public int getCurrentPosition() {
        return hasStream() ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return hasStream() ? player.getDuration() : 0;
    }

    public void seekTo(int msec) {
        if (hasStream()) {
            player.seekTo(msec);
        }
    }

    public void setMuteMode(boolean mute) {
        this.muted = mute;
        if (hasStream()) {
            applyVolumeAndSpeed();
        }
    }

    public void setPlaySpeed(float speed) {
        this.speed = speed;
        if (hasStream()) {
            applyVolumeAndSpeed();
        }
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (state != State.RELEASED) {
            player.setSurface(surface);
        }
    }

    public void setSurfaceChanged() {
        if (state != State.RELEASED && surface != null && surface.isValid()) {
            player.setSurface(surface);
        }
    }

    /**
     * This only turns on this class's own Log.d lines under TAG, whereas the real SDK uses it to
     * enable its native player's logging.
     */
    public void enableNativeLog() {
        nativeLog = true;
    }

    public Map<String, String> getAllDebugInfo() {
        return new HashMap<>(debugInfo);
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setPcmDataListener(MediaPlayerPcmDataListener listener) {
        this.pcmDataListener = listener;
    }

    public void setFrameInfoListener(MediaPlayerFrameInfoListener listener) {
        this.frameInfoListener = listener;
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
        this.errorListener = listener;
    }

    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        this.completedListener = listener;
    }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    public void setStopedListener(MediaPlayerStopedListener listener) {
        this.stopedListener = listener;
    }

    public void setBufferingUpdateListener(MediaPlayerBufferingUpdateListener listener) {
        this.bufferingUpdateListener = listener;
    }

    private boolean hasStream() {
        return state == State.PREPARED || state == State.STARTED || state == State.PAUSED || state == State.COMPLETED;
    }

    private void attachDisplay() {
        if (surface != null && surface.isValid()) {
            player.setSurface(surface);
        } else if (surfaceView != null) {
            SurfaceHolder holder = surfaceView.getHolder();
            if (holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
                player.setDisplay(holder);
            }
        }
    }

    private void applyVolumeAndSpeed() {
        float volume = muted ? 0f : 1f;
        player.setVolume(volume, volume);
        if (Build.VERSION.SDK_INT >= 23 && state == State.STARTED) {
            try {
                player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
            } catch (RuntimeException e) {
                log("play speed not applied: " + e);
            }
        }
    }

    private void fail(int code, String message) {
        if (state == State.RELEASED) {
            return;
        }
        state = State.ERROR;
        log("error " + code + " " + message);
        if (errorListener != null) {
            errorListener.onError(code, message);
        }
    }

    private void log(String message) {
        if (nativeLog) {
            Log.d(TAG, message);
        }
    }
}
