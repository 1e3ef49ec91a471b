/*
 * Plays a video from the intent's "url" extra in an AliVcMediaPlayer drawn on a SurfaceView, with
 * buttons for stop, pause/resume and restart, a fourth that prepares and plays again, a seek bar,
 * and touch gestures on the surface. onCreate calls initViews, which wires the controls and
 * surface callbacks, rebuilds the player with its listeners, reads the URL, registers a network
 * monitor and starts playback. Player callbacks and a one-second Handler loop share the completed
 * and seeking flags, which decide when refreshProgress may write the time labels and seek bar.
 * onDestroy stops and destroys the player and ends the loop.
 */
package com.wellenia.lykj.tsfplatform.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.wellenia.lykj.tsfplatform.R;
import com.wellenia.lykj.tsfplatform.app.BaseActivity;
import com.wellenia.lykj.tsfplatform.frame.view.LSCImageView;
import com.wellenia.lykj.tsfplatform.util.InputMethodUtils;
import com.wellenia.lykj.tsfplatform.util.NetworkMonitor;
import com.wellenia.lykj.tsfplatform.util.TimeFormatter;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 播放小视频
 */

public class PlayMediaActivity extends BaseActivity {
    /**
     * Set only by readVideoUrl, which must run before the first prepareAndPlay; the concatenation
     * there means it is never null afterwards.
     */
    private String videoUrl = null;

    private Button stopButton;   //停止按钮
    /**
     * Set by the completion callback and cleared by the restart button; while it is true, seek bar
     * drags leave seeking false so the refresh loop is not held back.
     */
    private boolean completed = false;   // 播放是否结束
    private Button playPauseButton;   // 暂停
    private AliVcMediaPlayer player;
    private SurfaceView surfaceView;

    /**
     * Returns the display width in pixels; the context must be an Activity or the cast throws
     * ClassCastException.
     */
    public static int getWight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        Activity ac = (Activity) context;
        ac.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reads the orientation from the activity's resources rather than from newConfig; both
        // branches edit the surface's existing LayoutParams object in place.
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            ViewGroup.LayoutParams mLayoutParams = surfaceView.getLayoutParams();
            // Portrait gives a full-width 16:9 box: a 1080-pixel-wide display gives 1080 × 9/16 =
            // 607.5, truncated to 607 pixels high.
            mLayoutParams.height = (int) (getWight(this) * (9f / 16f));
            mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Landscape hides the status and navigation bars and lets the surface fill both
            // dimensions.
            surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            ViewGroup.LayoutParams mLayoutParams = surfaceView.getLayoutParams();
            mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mini_video_activity);


        surfaceView = (SurfaceView) findViewById(R.id.surface_view);

        // Main-thread handler used only to hide the volume label after a volume gesture.
        handler = new Handler();
        //触摸监听
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                float distanceY;
                float distanceX;

                // Each move is compared with the point captured on ACTION_DOWN; vertical travel
                // that starts in the right-hand 200-pixel strip changes the volume, horizontal
                // travel anywhere seeks, and swipeThreshold (100 pixels) is the minimum travel on
                // the main axis while the cross axis must stay under 50.
                switch (event.getAction()) {
                    //按下的时候记住按下的位置
                    case MotionEvent.ACTION_DOWN:
                        screenWidth = v.getWidth();
                        touchStartX = event.getX();
                        touchStartY = event.getY();
                        break;
                    //触摸过程中计算位移差
                    case MotionEvent.ACTION_MOVE:
                        // Example: on a 1080-pixel-wide view the gesture must start beyond x = 880
                        // to change volume; because the start point is not reset on that path,
                        // every further move event past 100 pixels steps the volume again.
                        distanceX = event.getX() - touchStartX;
                        distanceY = event.getY() - touchStartY;

                        //距离右边小于200，x轴移动小于50，并且y轴移动超过阈值，表示在右边上下滑动
                        if (touchStartX > screenWidth - 200 && Math.abs(distanceX) < 50 && distanceY > swipeThreshold) {
                            //表示下滑音量减小事件
                            adjustVolume(false);

                        } else if (touchStartX > screenWidth - 200 && Math.abs(distanceX) < 50 && distanceY < -swipeThreshold) {
                            //表示上滑音量增大事件
                            adjustVolume(true);
                        }

                        //x轴移动超过阈值，y轴移动小于50，表示在x轴滑动
                        if (Math.abs(distanceY) < 50 && distanceX > swipeThreshold) {
                            //表示向右滑动快进事件,单位毫秒
                            int msec = player.getCurrentPosition();
                            // Jumps forward 5 × 3000 = 15000 ms, 15 seconds, from the current
                            // position; resetting the start point afterwards means another 100
                            // pixels of travel is needed for the next jump.
                            player.seekTo(msec + 5 * 3000);

                            //重置起始位移
                            touchStartX = event.getX();
                            touchStartY = event.getY();
                            Log.i("info", "distanceX快进=" + distanceX);
                        } else if (Math.abs(distanceY) < 50 && distanceX < -swipeThreshold) {
                            //表示向左滑动后退事件，单位毫秒
                            int msec = player.getCurrentPosition();
                            // Mirrors the forward jump: 15 seconds back per 100 pixels of leftward
                            // travel.
                            player.seekTo(msec - 5 * 3000);


                            //重置起始位移
                            touchStartX = event.getX();
                            touchStartY = event.getY();
                            Log.i("info", "distanceX=" + distanceX);
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Consuming every event, including ACTION_DOWN, keeps the following ACTION_MOVE
                // events coming to this listener.
                return true;
            }
        });


        // This instance gets no listeners; initViews calls initPlayer, which destroys it and
        // builds the player the rest of the class uses.
        player = new AliVcMediaPlayer(this, surfaceView);
        volumeLabel = (TextView) findViewById(R.id.volumeLabel);


        LSCImageView playBack = findViewById(R.id.playBack);

        // Must come after surfaceView is found, since initViews adds the surface callback and
        // builds the player on that view.
        initViews();
    }


    @Override
    protected void onDestroy() {
        // Teardown order: stop, release the player through applyWindowFlags, then drop the pending
        // progress tick before nulling progressHandler, because cancelProgressUpdate and
        // scheduleProgressUpdate dereference it.
        stopPlayback();
        applyWindowFlags();
        cancelProgressUpdate();
        progressHandler = null;
        // Pairs with the register call at the end of initViews.
        networkMonitor.unregister();
        InputMethodUtils.fixInputMethodLeak(this);
        super.onDestroy();
    }


    // Activity进入stop状态之后暂停播放
    @Override
    protected void onStop() {
        super.onStop();
        pauseIfPlaying();// 暂停
    }

    private Button bookmarkButton;
    private Button restartButton;  // 重新开始

    // 两个TextView一个显示当前时间，一个显示总时长
    private TextView timeLabel;
    private TextView durationLabel;

    // 进度条
    private SeekBar progressBar;
    // 事件信息列表
    private List<String> eventLog = new ArrayList<>();
    // 记录当前的状态，是否正在快进或者快退过程中
    private boolean seeking = false;

    /**
     * Start point of the current gesture in view pixels, set on ACTION_DOWN and moved forward
     * after each seek jump.
     */
    private float touchStartX;
    private float touchStartY;
    private Handler handler;
    /**
     * Width of the touched view, captured on each ACTION_DOWN for the right-edge volume strip
     * test.
     */
    private int screenWidth;
    // 触发滑动操作的最小距离
    private int swipeThreshold = 100;
    private NetworkMonitor networkMonitor;


    /**
     * Converts the buffering percentage into the seek bar's millisecond scale, since
     * refreshProgress sets its max to the duration: 25% of a 60000 ms video gives 15000.
     */
    private void updateSecondaryProgress(int progress) {
        int secondProgress = (int) (player.getDuration() * progress * 1.0f / 100);
        progressBar.setSecondaryProgress(secondProgress);
    }

    private void initViews() {
        bookmarkButton = findViewById(R.id.video_favor);
        stopButton = findViewById(R.id.video_stop);
        playPauseButton = findViewById(R.id.video_pause);
        restartButton = findViewById(R.id.video_restart);
        timeLabel = findViewById(R.id.curtime);
        durationLabel = findViewById(R.id.totaltime);
        progressBar = findViewById(R.id.progresbar);

        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the startup sequence from initViews: log, prepare and play the same URL,
                // then reapply mute and speed.
                eventLog.add(timeFormat.format(new Date())+getString(R.string.begin_prepare));
                // 准备并且播放
                prepareAndPlay();

                if (muted) {
                    player.setMuteMode(muted);
                }
                // 设置播放速度
                player.setPlaySpeed(playSpeed);
                eventLog.add(timeFormat.format(new Date()) + getString(R.string.call_prepare));
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击停止按钮，停止播放
                stopPlayback();
            }
        });
        playPauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    // 如果正在播放状态，则暂停播放
                    pausePlayback();
                    playPauseButton.setText(R.string.seekcontinue);
                } else {
                    // 如果非正在播放状态，则继续播放
                    resumePlayback();
                    playPauseButton.setText(R.string.seekpause);
                }
            }
        });
        restartButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing both flags first lets refreshProgress write to the UI again once the
                // new playback is playing.
                completed = false;
                seeking = false;
                // 点击重新开始按钮，则停止播放，准备播放
                restartPlayback();
                // Restarts the one-second refresh loop, which the completion callback may have
                // cancelled.
                refreshProgress();
            }
        });


        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress is in milliseconds because setMax was given the duration, so it goes
                // straight to seekTo; fromUser limits this to drags, not the setProgress calls
                // made by refreshProgress.
                if (fromUser && player != null) {
                    player.seekTo(progress);
                    eventLog.add(timeFormat.format(new Date())+getString(R.string.call_seek_started));
                    // While seeking is true refreshProgress leaves the labels and bar alone; it is
                    // cleared by the seek-complete, prepared and restart paths, and after
                    // completion it is not set at all.
                    if (completed) {
                        seeking = false;
                    } else {
                        seeking = true;
                    }
                    Log.d("lfj0929", "onProgressChanged , inSeek= " + seeking);
                }
            }
        });


        Log.e("lfj0930", "VodmodeAtivity onCreate()");
        // 设置回调，Surface生命周期的管理
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Keeps the screen on while the surface exists and points the player at each newly
                // created surface.
                holder.setKeepScreenOn(true);
                Log.e("lfj0930", "surfaceCreated ");

                // 设置surface
                if (player != null) {
                    player.setVideoSurface(holder.getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {

                Log.e("lfj0930", "surfaceChanged ");
                if (player != null) {
                    // 重新设置surface画布的尺寸大小
                    player.setSurfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.e("lfj0930", "surfaceDestroyed ");
            }
        });

        // 初始化MediaPlayer
        initPlayer();
        // 读取播放地址
        readVideoUrl();

        // Wi-Fi and disconnection only show a toast; a mobile connection pauses playback and asks
        // before playing on.
        networkMonitor = new NetworkMonitor(this);
        networkMonitor.setListener(new NetworkMonitor.NetworkListener() {
            @Override
            public void onWifiConnected() {
                // A duration of 0 equals Toast.LENGTH_SHORT.
                Toast.makeText(getApplicationContext(),R.string.network_connect_tips,0).show();
            }

            @Override
            public void onMobileConnected() {
                // 暂停播放
                if (player.isPlaying()) {
                    pausePlayback();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(PlayMediaActivity.this);
                builder.setTitle(getString(R.string.continue_tips_title));
                builder.setMessage(getString(R.string.continue_tips_message));
                builder.setPositiveButton(getString(R.string.continue_tips_positive),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming calls prepareAndPlay with the URL again rather than
                                // resumePlayback.
                                prepareAndPlay();
                            }
                        });
                // A null listener just closes the dialog, leaving the player paused.
                builder.setNegativeButton(getString(R.string.continue_tips_nevative), null);
                AlertDialog alert = builder.create();
                alert.show();

                Toast.makeText(getApplicationContext(),R.string.continue_tips_title,0).show();
            }

            @Override
            public void onDisconnected() {
                // 断网提示
                Toast.makeText(getApplicationContext(),R.string.network_unconnect_tips,0).show();
            }
        });
        // Registered after the listener is set, so the first change already reaches it.
        networkMonitor.register();

        // 最开始打开即开始播放
        eventLog.add(timeFormat.format(new Date()) + getString(R.string.begin_prepare));
        // 准备并且播放
        prepareAndPlay();

        // Mute and speed are applied after prepareAndPlay; setMuteMode is sent only when muted is
        // true, and neither field is changed elsewhere in this class.
        if (muted) {
            player.setMuteMode(muted);
        }
        // 设置播放速度
        player.setPlaySpeed(playSpeed);
        eventLog.add(timeFormat.format(new Date()) + getString(R.string.call_prepare));
    }

    /**
     * Destroys any existing player, builds a fresh one on the same surface and attaches every
     * callback; onPrepared is what starts the progress loop.
     */
    private void initPlayer() {
        if (player != null) {
            player.destroy();
        }
        player = new AliVcMediaPlayer(this, surfaceView);
        // 设置准备完成监听
        player.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {

            @Override
            public void onPrepared() {
                Toast.makeText(getApplicationContext(), R.string.info_prepare_success,
                        Toast.LENGTH_SHORT).show();
                eventLog.add(timeFormat.format(new Date())+getString(R.string.training_prepared));
                // A fresh preparation clears any leftover seek state before the first refresh.
                seeking = false;
                // 刷新进度
                refreshProgress();
            }
        });
        // 设置PCM数据监听
        player.setPcmDataListener(new MediaPlayer.MediaPlayerPcmDataListener() {
            @Override
            public void onPcmData(byte[] data, int size) {
                // 可获取到原声数据，对音频做特殊处理
            }
        });
        // 设置帧信息监听
        player.setFrameInfoListener(new FrameInfoListener(this));
        // 设置错误监听
        player.setErrorListener(new MediaPlayer.MediaPlayerErrorListener() {

            @Override
            public void onError(int errorCode, String errorMessage) {
                // 出错时停止播放
                player.stop();
                // 显示错误提示
                Toast.makeText(getApplicationContext(), getString(R.string.info_play_error) + errorMessage, Toast.LENGTH_SHORT)
                        .show();
            }
        });
        // 设置播放结束监听
        player.setCompletedListener(new MediaPlayer.MediaPlayerCompletedListener() {

            @Override
            public void onCompleted() {
                // Order matters: refreshProgress queues another tick and cancelProgressUpdate
                // right after removes it, ending the loop; swapping the two calls would leave the
                // loop running.
                completed = true;
                refreshProgress();
                cancelProgressUpdate();
            }
        });
        // 设置seek结束监听
        player.setSeekCompleteListener(new MediaPlayer.MediaPlayerSeekCompleteListener() {

            @Override
            public void onSeekCompleted() {
                eventLog.add(timeFormat.format(new Date())+getString(R.string.call_seek_complete));
                seeking = false;
                Log.d("lfj0929", "MediaPlayerSeekCompleteListener inSeek = " + seeking);
            }
        });
        // 设置停止监听
        player.setStopedListener(new MediaPlayer.MediaPlayerStopedListener() {

            @Override
            public void onStopped() {
                eventLog.add(timeFormat.format(new Date()) + getString(R.string.call_stop_success));
            }
        });
        // 设置缓冲进度监听
        player.setBufferingUpdateListener(new MediaPlayer.MediaPlayerBufferingUpdateListener() {
            @Override
            public void onBufferingUpdateListener(int percent) {
                updateSecondaryProgress(percent);
            }
        });
        // 设置使能native log打印
        player.enableNativeLog();
    }

    //暂停播放。
    private void pausePlayback() {
        // The label change here makes the pause button show its resume text whichever path paused
        // playback.
        if (player != null) {
            player.pause();
            playPauseButton.setText(R.string.seekcontinue);
        }
    }

    //重新开始播放。
    private void restartPlayback() {
        // A restart stops the player and prepares the URL anew instead of seeking to zero.
        stopPlayback();
        prepareAndPlay();

    }

    //继续播放
    private void resumePlayback() {
        if (player != null) {
            player.play();
            playPauseButton.setText(R.string.seekpause);
        }
    }

    //暂停
    private void pauseIfPlaying() {
        // 在onStop时暂停
        if (player.isPlaying()) {
            pausePlayback();
        }
    }

    /**
     * 读取地址
     */
    private void readVideoUrl() {
        videoUrl = getIntent().getStringExtra("url");
        // Prefixing an empty string makes the field non-null; a missing "url" extra becomes the
        // four-character text "null".
        videoUrl = "" + videoUrl;
    }

    /**
     * 界面上的进度，包括当前时间、总时间、进度条等
     */
    private void refreshProgress() {
        // 获取当前播放位置
        int curPosition = player.getCurrentPosition();
        //获取视频总时长
        int duration = player.getDuration();
        Log.d("lfj0929", "curPosition = " + curPosition + " , duration = " + duration + " ，" +
                " inSeek = " + seeking);
        // player正在播放，并且不是seek状态中
        if (player.isPlaying() && !seeking) {
            // The labels and bar change only while playing and not seeking, so a pause freezes
            // them; the bar's max is reset to the duration on every tick.
            timeLabel.setText(TimeFormatter.formatDuration(curPosition));
            durationLabel.setText(TimeFormatter.formatDuration(duration));
            progressBar.setMax(duration);
            progressBar.setProgress(curPosition);
        }

        // Rescheduling happens whether or not the UI was updated, so the loop runs through pauses
        // until cancelProgressUpdate removes the pending tick.
        scheduleProgressUpdate();
    }

    /**
     * 开始播放
     */
    private void prepareAndPlay() {
        if (player != null) {
            // Uses whatever videoUrl holds at the time, so readVideoUrl must already have run.
            player.prepareAndPlay(videoUrl);
            playPauseButton.setText(R.string.seekpause);
        }

    }
    /**
     * Every message triggers refreshProgress; the no-argument Handler binds to the looper of the
     * thread constructing the activity, the main thread, so the view updates inside are allowed.
     */
    private  Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            refreshProgress();
        }

    };

    private void scheduleProgressUpdate() {
        // Removing pending what-0 messages first keeps at most one tick queued even when
        // refreshProgress is called from several places, such as the prepared callback and the
        // restart button.
        progressHandler.removeMessages(0);
        progressHandler.sendEmptyMessageDelayed(0, 1000);
    }




    private float playSpeed = 1.0f;  // 默认速度是1
    private boolean muted = false;  // 是否静音
    /**
     * SS is the milliseconds field; formats both wall-clock times and the player's debug
     * timestamps.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SS");



    /**
     * Forwards the player's frame-info callback to recordDebugTimings, reaching the activity
     * through a WeakReference and doing nothing once it has been cleared.
     */
    private class FrameInfoListener implements MediaPlayer.MediaPlayerFrameInfoListener {
        private WeakReference<PlayMediaActivity> activityRef;

        public FrameInfoListener(PlayMediaActivity activity) {
            this.activityRef = new WeakReference<PlayMediaActivity>(activity);
        }

        @Override
        public void onFrameInfoListener() {
            PlayMediaActivity activity = activityRef.get();
            if (activity != null) {
                activity.recordDebugTimings();

            }
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayback() {
        if (player != null) {
            player.stop();
        }

    }

    private void cancelProgressUpdate() {
        progressHandler.removeMessages(0);
    }

    // 获取各种延时，记录事件信息
    private void recordDebugTimings() {
        // create_player is read as an absolute time in milliseconds and the later entries as
        // offsets from it: "1000.0" and "250.7" log times 1000 and 1250, the fraction dropped by
        // the long cast; without create_player the offsets are added to 0.
        Map<String, String> items = player.getAllDebugInfo();
        long startTime = 0;
        if (items.get("create_player") != null) {
            startTime = (long)Double.parseDouble(items.get("create_player"));
            eventLog.add(timeFormat.format(new Date(startTime)) + getString(R.string.call_start));
        }

        if (items.get("open-url") != null) {
            long time = (long)Double.parseDouble(items.get("open-url"));
            eventLog.add(timeFormat.format(new Date(startTime + time)) + getString(R.string.url_parsered));
        }

        if (items.get("find-stream") != null) {
            long time = (long)Double.parseDouble(items.get("find-stream"));
            eventLog.add(timeFormat.format(new Date(startTime + time)) + getString(R.string.stream_got));
        }

        if (items.get("open-stream") != null) {
            long time = (long)Double.parseDouble(items.get("open-stream"));
            eventLog.add(timeFormat.format(new Date(startTime + time)) + getString(R.string.stream_opened));
        }
        // This last entry uses the current clock, not the debug info.
        eventLog.add(timeFormat.format(new Date()) + getString(R.string.call_prared_success));
    }

    // 释放播放器
    private void applyWindowFlags() {
        // Releases the player in order: surface notice, stop, then destroy.
        if (player != null) {
            player.setSurfaceChanged();
            player.stop();
            player.destroy();
        }
    }

    private TextView volumeLabel;

    /**
     * 调节音量 , up =true 为增加音量，false为减小音量
     *
     * @param up
     */
    private void adjustVolume(boolean up) {
        // Moves the media stream volume one step from its current level and passes the result to
        // setStreamVolume as computed; FLAG_SHOW_UI shows the system volume slider as well.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int normalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (up) {
            //增大音量加1
            normalVolume++;
        } else {
            //减小音量减1
            normalVolume--;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, normalVolume, AudioManager.FLAG_SHOW_UI);
        // The label shows the computed value and is hidden 1000 ms later; each call posts its own
        // hide, so after several quick calls the first pending hide removes it.
        volumeLabel.setVisibility(View.VISIBLE);
        volumeLabel.setText("音量:" + normalVolume);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                volumeLabel.setVisibility(View.GONE);
            }
        }, 1000);
    }

}
