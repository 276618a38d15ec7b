/*
 * Plays one sequel video in a dimmed popup with its own control bar, and lets the user add that
 * video to the adapter's selection. The player's state listener drives the flow. When prepared, it
 * sizes the seek bar to the duration in milliseconds, starts playback, hides the cover and starts
 * a 500 ms progress loop. On completion it stops the loop, restores the cover and releases the
 * player; on error it shows a toast and dismisses. All timing runs on one main-thread Handler, and
 * the prepared, userSeeking and controlsVisible flags are shared by the click handler, the seek
 * bar listener and the progress loop.
 */
package com.belmevel.baselib.pop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import app.ui.adapter.SequelVideoAdapter;

import com.belmevel.quatetor.widgets.QuateTorPersonSelectWidget;
import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.VideoSequelModelEntity;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.ViewAnimatorHelper;

import callbacks.DismissTask;

import razerdp.basepopup.BasePopupWindow;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 视频续作
 */
public class PopSequelVideoPlay extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeButton;
    public TextView useButton;
    public ImageView playButton;
    public ImageView stopIcon;
    public LinearLayoutCompat controlView;
    public ImageView coverImage;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public SeekBar seekBar;
    public ImageView audioButton;
    public CardView videoContainer;
    public VideoView videoView;
    /**
     * Holds the adapter passed to the constructor; onClick casts it back to SequelVideoAdapter, so
     * only that type may be stored here.
     */
    public SequelSelectListener listener;
    public VideoSequelModelEntity video;

    /**
     * Main-looper handler shared by the cover delay, the progress loop and the control auto-hide,
     * so all of them run on the UI thread and can be cancelled with removeCallbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public DismissTask hideControlsTask;
    /**
     * Set true by showControls and false by hideControls; taps on the video area toggle the bar
     * based on this flag.
     */
    public boolean controlsVisible;

    /**
     * userSeeking is true while the thumb is held, so the progress loop leaves the bar to the
     * user; prepared keeps play and stop-icon taps inert until STATE_PREPARED arrives.
     */
    public boolean userSeeking = false;
    public boolean prepared = false;

    public PopSequelVideoPlay(Context context, SequelVideoAdapter listener) {
        super(context);
        setContentView(R.layout.layout_pop_sequel_video_play);
        // Both outside taps and back press dismiss, and the dismiss override below also pauses and
        // releases the player.
        setOutSideDismiss(true);
        setBackPressEnable(true);
        this.listener = listener;
        setBackgroundColor(context.getColor(R.color.color_trans_black_80));
    }

    @Override
    public void onViewCreated(View contentView) {

        playButton = contentView.findViewById(R.id.small_video_play_control);
        currentTimeText = contentView.findViewById(R.id.tv_current_play_time);
        seekBar = contentView.findViewById(R.id.seek_bar);
        totalTimeText = contentView.findViewById(R.id.tv_total_play_time);
        stopIcon = contentView.findViewById(R.id.stop_video_icon);
        coverImage = contentView.findViewById(R.id.img_video_cover);
        controlView = contentView.findViewById(R.id.video_control_view);
        audioButton = contentView.findViewById(R.id.img_audio_door);
        videoContainer = contentView.findViewById(R.id.c_video_view);
        videoView = contentView.findViewById(R.id.video_view);
        useButton = contentView.findViewById(R.id.tv_use_btn);
        closeButton = contentView.findViewById(R.id.img_close);

        closeButton.setOnClickListener(this);
        useButton.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        playButton.setOnClickListener(this);
        stopIcon.setOnClickListener(this);
        audioButton.setOnClickListener(this);

        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                if (playState == VideoView.STATE_PREPARED) {
                    prepared = true;
                    // Duration and position are in milliseconds, so the seek bar works in ms: a
                    // 65,000 ms video gets max 65000 and the total reads 01:05.
                    int totalDuration = NetworkUtils.longToInt(videoView.getDuration());
                    seekBar.setMax(totalDuration);
                    totalTimeText.setText(formatTime(PopSequelVideoPlay.this, totalDuration));
                    videoView.start();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            coverImage.setVisibility(View.GONE);
                        }
                    }, 200);
                    showPlayIcon();
                    startProgressUpdates();
                    // showControls is called after start() because it schedules the 5 s auto-hide
                    // only while the player reports playing.
                    showControls();
                } else if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    handler.removeCallbacks(progressUpdater);
                    // Pinning progress and time to the max shows the full length even if the last
                    // 500 ms tick landed short of the end.
                    seekBar.setProgress(seekBar.getMax());
                    currentTimeText.setText(formatTime(PopSequelVideoPlay.this, seekBar.getMax()));
                    playButton.setImageResource(R.mipmap.stop_mode_video);
                    stopIcon.setVisibility(View.VISIBLE);
                    // The cover is restored only when a video entity is set, since its image comes
                    // from video.videoCover.
                    if (video != null) {
                        coverImage.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageWithCacheFlag(getContext(), coverImage, video.videoCover, true);
                    }
                    videoView.pause();
                    videoView.release();
                } else if (playState == VideoView.STATE_ERROR) {
                    Toast.makeText(getContext(), "视频播放失败，请检查网络后重试。", Toast.LENGTH_SHORT).show();
                    // dismiss() is overridden below to pause and release the player after super.dismiss().
                    dismiss();
                }
            }

            @Override
            public void onPlayerStateChanged(int playerState) {
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the text here; the progress loop writes the time text
                // itself after its own setProgress.
                if (fromUser) {
                    currentTimeText.setText(formatTime(PopSequelVideoPlay.this, progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                userSeeking = true;
                // Stopping the loop while dragging keeps its setProgress calls from pulling the
                // thumb back to the playing position.
                handler.removeCallbacks(progressUpdater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                userSeeking = false;
                // Progress is already in milliseconds, so it goes straight to seekTo, and the loop
                // restarts from the new position.
                videoView.seekTo(seekBar.getProgress());
                startProgressUpdates();
            }
        });

    }

    public void onClick(View view) {
        // Adds video to the adapter list only if it is absent, marking it chosen, then refreshes
        // its row and passes the whole list to the select listener; video must be non-null, since
        // isChoose is set without a check.
        if (view == useButton) {
            if (listener != null) {
                SequelVideoAdapter adapter = (SequelVideoAdapter) listener;
                if (!adapter.items.contains(video)) {
                    video.isChoose = true;
                    adapter.items.add(video);
                }
                // The index is looked up after the add, so both a new entry and one already in the
                // list get their row refreshed.
                int index = adapter.getItems().indexOf(video);
                if (index >= 0) {
                    adapter.notifyItemChanged(index);
                }
                SequelVideoAdapter.SequelItemListener selectListener = adapter.listener;
                // The select listener is cast to QuateTorPersonSelectWidget, so only that type may be
                // registered on the adapter.
                if (selectListener != null) {
                    ((QuateTorPersonSelectWidget) selectListener).refreshNameList(adapter.items);
                }
            }
            dismiss();
        } else if (view == closeButton) {
            dismiss();
        } else if (view == playButton) {
            // Ignored until the player has reported STATE_PREPARED.
            if (!prepared) return;

            // Pausing also cancels the pending auto-hide, so the control bar stays visible while
            // paused.
            if (videoView.isPlaying()) {
                videoView.pause();
                playButton.setImageResource(R.mipmap.stop_mode_video);
                stopIcon.setVisibility(View.VISIBLE);
                handler.removeCallbacks(progressUpdater);
                if (hideControlsTask != null) {
                    handler.removeCallbacks(hideControlsTask);
                }
            } else {
                videoView.start();
                showPlayIcon();
                startProgressUpdates();
            }
        } else if (view == videoContainer) {

            if (controlsVisible) {
                hideControls();
            } else {
                showControls();
            }

        } else if (view == stopIcon) {
            if (!prepared) return;

            // The stop icon only resumes playback; while the video is already playing, the tap
            // does nothing.
            if (!videoView.isPlaying()) {
                videoView.start();
                showPlayIcon();
                startProgressUpdates();

                // After resuming, the control bar is toggled exactly as a tap on the video area
                // would toggle it.
                if (controlsVisible) {
                    hideControls();
                } else {
                    showControls();
                }
            }
        } else if (view == audioButton) {
            // 静音和开启声音
            if (videoView.isMute()) {
                // The icon shows the new state: the open icon once sound is turned back on, the
                // closed icon once muted.
                audioButton.setImageResource(R.mipmap.video_audio_door_open);
                videoView.setMute(false);
            } else {
                audioButton.setImageResource(R.mipmap.video_audio_door_close);
                videoView.setMute(true);
            }

        }
    }

    /**
     * Slides the bar down by its own measured height over 300 ms; before the first layout that
     * height is 0, so the bar does not move.
     */
    public void hideControls() {
        ViewAnimatorHelper helper = new ViewAnimatorHelper();
        helper.init(getContext());
        helper.target = controlView;
        helper.addTranslationYAnimator(0, 0.0F, controlView.getMeasuredHeight());
        helper.startAnimation(300);
        controlsVisible = false;
    }

    /**
     * Runs the reverse slide from the measured height back to 0. While playing, it removes any
     * pending hideControlsTask and posts it again 5 s out, so repeated taps restart the countdown.
     */
    public void showControls() {
        ViewAnimatorHelper helper = new ViewAnimatorHelper();
        helper.init(getContext());
        helper.target = controlView;
        helper.addTranslationYAnimator(0, controlView.getMeasuredHeight(), 0.0F);
        helper.startAnimation(300);
        controlsVisible = true;

        if (videoView.isPlaying()) {
            if (hideControlsTask == null) {
                hideControlsTask = new DismissTask(this);
            }
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 5000);
        }

    }

    /**
     * Sets the playing-state button image and hides the overlay stop icon; called wherever
     * playback starts or resumes.
     */
    public void showPlayIcon() {
        playButton.setImageResource(R.mipmap.small_video_play);
        stopIcon.setVisibility(View.GONE);
    }

    /**
     * Removing before posting keeps a single loop chain; without it, each call would add another
     * 500 ms chain.
     */
    public void startProgressUpdates() {
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    /**
     * One shared instance, so removeCallbacks(progressUpdater) cancels exactly the chain that was
     * posted.
     */
    public final ProgressUpdater progressUpdater = new ProgressUpdater();

    /**
     * Reposts itself every 500 ms whatever the state, but updates the bar and time only while
     * prepared, playing and not being dragged; only removeCallbacks ends the loop.
     */
    private class ProgressUpdater implements Runnable {
        @Override
        public void run() {
            if (!userSeeking && prepared && videoView != null && videoView.isPlaying()) {
                int position = NetworkUtils.longToInt(videoView.getCurrentPosition());
                seekBar.setProgress(position);
                currentTimeText.setText(formatTime(PopSequelVideoPlay.this, position));
            }
            handler.postDelayed(this, 500);
        }
    }

    /**
     * Splits milliseconds into whole minutes and seconds, truncating: 65,999 ms gives 65 s, which
     * reads "01:05". Minutes are not wrapped into hours, so 3,600,000 ms reads "60:00".
     */
    public static String formatTime(PopSequelVideoPlay play, int totalMillis) {
        int totalSeconds = totalMillis / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        handler.removeCallbacks(progressUpdater);
        // After super.dismiss(), the player is paused and released. The null check covers a call before
        // r() bound the views.
        if (videoView != null) {
            videoView.pause();
            videoView.release();
        }
    }

    public interface SequelSelectListener {
    }


}
