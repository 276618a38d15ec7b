/*
 * Plays the audio track of a video the user picked and shows how much of it is left, inside the
 * free-mode upload widget. processVideo is the entry point for a new pick: it stores a random
 * track icon in the saved self mode, turns silent videos away, and trims clips longer than 15
 * seconds before handing the path on. loadAudio configures the shared AudioRecordUtils player,
 * sizes the progress mask and reports the whole-second duration back to the registered upload
 * widget. The play button toggles playback and starts or stops ProgressRunnable, which redraws the
 * mask and the time every 10 ms. The cancel button rebuilds the layout and clears the upload
 * state.
 */
package com.privatro.libaipicsing.widgets;

import app.guide.AiFuncUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.m_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.aipic.UploadRefreshTask;
import app.dispatch.MultiTaskRunnable;
import app.dispatch.TaskRunnable;
import app.viewholder.BeltaRaViewHolder;

import com.privatro.libaipicsing.R;
import com.privatro.libaipicsing.pop.PopVideoNoSound;
import com.privatro.libaipicsing.pop.PopVideoTooLong;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.entities.CalnoVikSelfMode;
import com.belmevel.baselib.manager.MediaTask;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.utils.FileUtils;

import app.core.AppContext;

import java.io.File;
import java.util.Random;

import app.time.DurationLogger;

/**
 * 制作页-自由模式-播放控件
 */
public class CalnoVikModePlayWidget extends FrameLayout implements View.OnClickListener,
        AudioRecordUtils.PlaybackListener {

    public final Context context;
    public AudioRecordUtils audioRecorder;
    public ImageView cancelButton;
    public ImageView playButton;
    public TextView timeText;
    public View maskView;
    public AudioExecuteListener audioExecuteListener;
    public String audioFilePath;
    public boolean isPlaying;
    /**
     * Mask pixels per 10 ms of audio, set in loadAudio. For example, a 300 px mask over a 30000 ms
     * track gives 300 / 30000 * 10 = 0.1.
     */
    public float progressScale;
    public PopVideoTooLong tooLongPopup;
    public PopVideoNoSound noSoundPopup;
    /**
     * Mask width captured in loadAudio before playback shrinks it, so that onPlaybackCompleted can
     * put it back.
     */
    public int maskFullWidth;
    public BeltaRaViewHolder binding;
    /**
     * processVideo picks one of these at random with nextInt(5), giving an index from 0 to 4, and
     * stores the chosen resource id on the self mode as audioWave.
     */
    public final int[] audioTrackIcons = {R.mipmap.dance_sing_audiotrack_1, R.mipmap.dance_sing_audiotrack_2, R.mipmap.dance_sing_audiotrack_3, R.mipmap.dance_sing_audiotrack_4, R.mipmap.dance_sing_audiotrack_5};

    public CalnoVikModePlayWidget(Context context) {
        this(context, null);
    }

    public CalnoVikModePlayWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalnoVikModePlayWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context kept here is the one used for inflation, for the recorder singleton and for
        // the popups.
        this.context = (Context) AiFuncUtils.weakContext(context);

        initViews();
    }

    /**
     * Inflates the play layout, checks that each of its five required children exists and wires up
     * the play and cancel buttons. The lookups run in a fixed order and id always holds the one
     * just tried, so the first missing view stops the chain and the exception names its resource.
     * The cancel click also calls this method; there, removeAllViews keeps the fresh layout from
     * being stacked on top of the old one.
     */
    public final void initViews() {
        audioRecorder = AudioRecordUtils.getInstance(context);

        // 初始化控件
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_ai_pic_sing_mode_play, this, false);
        int id = R.id.img_audio_wave;
        ImageView audioWaveImage = (ImageView) ViewFinder.findChildView(id, rootView);
        if (audioWaveImage != null) {
            id = R.id.img_music_cancel;
            ImageView musicCancel = (ImageView) ViewFinder.findChildView(id, rootView);
            if (musicCancel != null) {
                id = R.id.img_music_play;
                ImageView musicPlay = (ImageView) ViewFinder.findChildView(id, rootView);
                if (musicPlay != null) {
                    id = R.id.tv_play_time;
                    TextView playTime = (TextView) ViewFinder.findChildView(id, rootView);
                    if (playTime != null) {
                        id = R.id.view_play_mask;
                        View playMask = ViewFinder.findChildView(id, rootView);
                        if (playMask != null) {
                            binding = new BeltaRaViewHolder((ConstraintLayout) rootView, audioWaveImage, musicCancel, musicPlay, playTime, playMask);
                            playButton = musicPlay;
                            maskView = playMask;
                            timeText = playTime;
                            cancelButton = musicCancel;

                            // 控件注册点击事件
                            playButton.setOnClickListener(this);
                            cancelButton.setOnClickListener(this);

                            // Each call makes a new instance. removeCallbacks only matches the
                            // exact object that was posted, so a queued runnable has to be removed
                            // before this method runs.
                            progressRunnable = new ProgressRunnable();

                            // 重置界面，添加布局
                            removeAllViews();
                            addView(binding.getRootLayout());
                            return;
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; at this point id is that missing view's id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * 设置音乐控件可操作播放
     *
     * @param audioWavePath 音频文件路径
     */
    public final void loadAudio(String audioWavePath) {
        // Kept so that onPlaybackCompleted can re-initialise the player with the same file once
        // the track ends.
        audioFilePath = audioWavePath;
        // Registers this widget as the playback listener, which is how onPlaybackCompleted gets
        // called at the end of the track.
        audioRecorder.initAudioConfig(audioFilePath, this);
        // 单位：毫秒
        int audioDuration = audioRecorder.getAudioDuration();
        // Only a positive fixed width is scaled. MATCH_PARENT (-1) and WRAP_CONTENT (-2) leave
        // progressScale at whatever value it held before.
        int maskViewWidth = maskView.getLayoutParams().width;
        maskFullWidth = maskViewWidth;
        if (maskViewWidth > 0) {
            progressScale = maskViewWidth / (float) audioDuration * 10;
        }
        // Truncates to whole seconds, so 45900 ms becomes 45. That value is both the time shown
        // and the number updatePoints multiplies.
        int audioDurationSec = audioRecorder.getAudioDuration() / 1000;
        String formatTime = DurationLogger.format(audioDurationSec);
        post(new TaskRunnable(this, 15, formatTime));
        // The listener must be an CalnoVikModeUploadWidget and the current activity a
        // BaseBindActivity. Anything else throws ClassCastException.
        if (audioExecuteListener != null) {
            // 音乐加载完成，刷新上传控件
            CalnoVikModeUploadWidget widget = (CalnoVikModeUploadWidget) audioExecuteListener;
            ((BaseBindActivity<?>) AppContext.getCurrentActivity()).hideLoading();
            widget.playWidget.post(new m_2(12, widget));
            widget.post(new UploadRefreshTask(widget, 1));
            // Points are charged per whole second, so a 45.9 s track is billed as 45.
            widget.updatePoints(audioDurationSec);
        }
    }

    /**
     * 处理选取的视频：随机音轨图，检查是否有声音，超过15秒则先截取
     *
     * @param videoPath 视频路径
     */
    public final void processVideo(String videoPath) {
        // A self mode is created only when none is saved. An existing one keeps its earlier
        // videoPath, and only its audioWave is changed below.
        if (UserManage.getRalriTraSelfMode() == null) {
            CalnoVikSelfMode newMode = new CalnoVikSelfMode();
            newMode.videoPath = videoPath;
            UserManage.setRalriTraSelfMode(newMode);
        }
        int iconIndex = new Random().nextInt(audioTrackIcons.length);
        int iconRes = audioTrackIcons[iconIndex];
        ((ImageView) binding.imageView).setImageResource(iconRes);
        CalnoVikSelfMode mode = UserManage.getRalriTraSelfMode();
        mode.audioWave = iconRes;
        UserManage.setRalriTraSelfMode(mode);
        VideoManager videoManager = VideoManager.getInstance();
        // One fixed output path is reused for every crop; a file left over from a previous pick is
        // deleted before the new one is written.
        String cropPath = FileUtils.getQuatetorDir(context, "download_resources").concat(File.separator).concat("crop_video.mp4");
        // 单位：秒
        float durationSec = VideoManager.getVideoDuration(videoPath) / 1000.0F;
        boolean hasSound = audioRecorder.checkIfAudioHasSound(videoPath);
        // A silent video stops here. Loading is hidden and the popup is shown; it is created on
        // first use and reused after that. When an upload widget is registered, its views are
        // reset, its points drop to 0 and the recorder's path is cleared.
        if (!hasSound) {
            ((BaseBindActivity<?>) AppContext.getCurrentActivity()).hideLoading();
            if (noSoundPopup == null) {
                noSoundPopup = new PopVideoNoSound(context);
            }
            noSoundPopup.showPopupWindow();
            if (audioExecuteListener != null) {
                CalnoVikModeUploadWidget widget = (CalnoVikModeUploadWidget) audioExecuteListener;
                widget.initViews();
                widget.updatePoints(0);
                audioRecorder.audioFilePath = "";
            }
            return;
        }
        // Clips of 15 seconds or less skip the crop and are handed on after 300 ms with their own
        // path.
        if (durationSec <= 15.0F) {
            postDelayed(new MultiTaskRunnable(this, 22, videoPath), 300L);
            return;
        }
        // Receives the crop path on success, or an empty string from the catch below; both cases
        // post the same follow-up work with the path they were given.
        FileUtils.ResultCallback cropCallback = new FileUtils.ResultCallback() {
            @Override
            public final void onResult(String path) {
                CalnoVikModePlayWidget.this.post(new m_2(11, CalnoVikModePlayWidget.this));
                CalnoVikModePlayWidget.this.postDelayed(new MultiTaskRunnable(CalnoVikModePlayWidget.this, 22, path), 300L);
            }
        };
        try {
            Activity activity = AppContext.getCurrentActivity();
            File cropFile = new File(cropPath);
            // Removes a leftover crop so that the new command writes a fresh file rather than
            // running into an existing one.
            if (cropFile.exists()) {
                cropFile.delete();
            }
            // 截取视频前15.5秒
            String[] command = {"ffmpeg", "-i", videoPath, "-t", String.valueOf(15.5F), "-c", "copy", cropPath};
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < 8; index++) {
                builder.append(command[index]);
                builder.append(" ");
            }
            builder.toString();
            // Runs the trim as a MediaTask on VideoManager's executor, with cropCallback::onResult
            // passed as its completion callback.
            videoManager.getExecutor().submit(new MediaTask(videoManager, command, cropPath, activity, cropCallback::onResult));
        } catch (Exception e) {
            e.printStackTrace();
            // If the trim fails to start, the callback still runs, with an empty path in place of
            // the crop.
            cropCallback.onResult("");
        }
    }

    /**
     * Replaced by each initViews call. Whichever instance is current is posted on play and removed
     * on pause, on cancel and when playback completes.
     */
    public ProgressRunnable progressRunnable;

    /**
     * 播放中：按剩余时长缩放遮罩宽度，并显示剩余播放时间
     */
    public final class ProgressRunnable implements Runnable {
        @Override
        public void run() {
            int currentPosition = audioRecorder.getCurrentPosition();
            int remainingTime = audioRecorder.getAudioDuration() - currentPosition;
            // The width follows the remaining time. With progressScale at 0.1 and 15000 ms left,
            // (15000 / 10) * 0.1 = 150 px, which is half of a 300 px mask.
            int width = (int) ((remainingTime / 10f) * progressScale);
            ViewGroup.LayoutParams layoutParams = maskView.getLayoutParams();
            layoutParams.width = width;
            maskView.setLayoutParams(layoutParams);
            // Remaining seconds are truncated, so 1999 ms left shows as 1 second.
            String formatTime = DurationLogger.format(remainingTime / 1000);
            timeText.setText(formatTime);
            // Reposts itself every 10 ms and keeps running until removeCallbacks is called with
            // this same instance.
            postDelayed(this, 10);
        }
    }

    /**
     * Declares no methods. The play widget reaches the registered listener by casting it to
     * CalnoVikModeUploadWidget.
     */
    public interface AudioExecuteListener {
    }

    /**
     * 设置音频处理回调
     *
     * @param listener 回调
     */
    public void setOnAudioExecuteListener(AudioExecuteListener listener) {
        this.audioExecuteListener = listener;
    }

    /**
     * 点击事件
     *
     * @param v 点击控件
     */
    @Override
    public final void onClick(View v) {
        // The play button flips isPlaying first, then either starts the recorder and the refresh
        // loop or pauses through pausePlayback.
        if (v == playButton) {
            // 切换播放状态及按钮图标
            isPlaying = !isPlaying;
            if (isPlaying) {
                playButton.setImageResource(R.mipmap.music_voice_stop);
            } else {
                playButton.setImageResource(R.mipmap.music_voice_play);
            }

            if (isPlaying) {
                playButton.setImageResource(R.mipmap.music_voice_stop);
                //状态标记播放中
                isPlaying = true;
                // 开始播放音频
                audioRecorder.playAudio();

                post(progressRunnable);
            } else {
                // 暂停播放音频
                pausePlayback();
            }
        } else if (v == cancelButton) {
            isPlaying = false;
            //原进度调度任务立即从消息队列中移除
            removeCallbacks(progressRunnable);
            // Must come after removeCallbacks. initViews creates a new progressRunnable, and after
            // that the old queued instance could no longer be matched and removed.
            initViews();
            audioRecorder.stopAudioPlay();
            if (audioExecuteListener != null) {
                CalnoVikModeUploadWidget widget = (CalnoVikModeUploadWidget) audioExecuteListener;
                widget.initViews();
                widget.updatePoints(0);
                audioRecorder.audioFilePath = "";
            }
        }
    }

    @Override
    public final void onPlaybackPrepared(int duration) {

    }

    /**
     * Called by AudioRecordUtils when the track ends. It stops the refresh loop, resets the button
     * and, when a path is loaded, re-initialises the player from audioFilePath so the next play
     * starts from a fresh configuration.
     */
    @Override
    public final void onPlaybackCompleted(int currentDuration) {
        // 更新播放按钮状态
        isPlaying = false;
        playButton.setImageResource(R.mipmap.music_voice_play);
        //原进度调度任务立即从消息队列中移除
        removeCallbacks(progressRunnable);
        if (!TextUtils.isEmpty(audioFilePath)) {
            audioRecorder.initAudioConfig(audioFilePath, this);
        }
        // Shows the full duration again, in whole seconds.
        String formatTime = DurationLogger.format(audioRecorder.getAudioDuration() / 1000);
        timeText.setText(formatTime);
        // 重置进度条
        ViewGroup.LayoutParams layoutParams = maskView.getLayoutParams();
        layoutParams.width = maskFullWidth;
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }

    /**
     * Used by the play toggle. Stopping the refresh loop leaves the mask and the time where they
     * were at the moment of pausing.
     */
    public final void pausePlayback() {
        // 更新播放按钮状态
        playButton.setImageResource(R.mipmap.music_voice_play);
        isPlaying = false;
        // 暂停播放音频
        audioRecorder.pauseAudio();
        //原进度调度任务立即从消息队列中移除
        removeCallbacks(progressRunnable);
    }
}
