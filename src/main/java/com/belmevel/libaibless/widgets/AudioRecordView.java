/*
 * Records a voice clip of at least 5 and at most 10 seconds, plays it back and uploads it.
 * initViews inflates the layout, wires clicks, configures the shared recorder singletons and
 * observes the activity-scoped PageViewModel. uiHandler drives two loops: what 1001 ticks once a
 * second while recording and stops the recorder at 10, and what 1002 refreshes the playback time
 * every 500 ms while playing. The adjust button either ends recording or toggles playback,
 * depending on whether audioFile is set. getRecordState derives a state number from audioFile,
 * isRecording and mediaPlayer, and setAudioReport posts the file as a multipart form.
 */
package com.belmevel.libaibless.widgets;

import app.lorbevik.RecordController;
import app.dallavo.LiveDataObserver;
import app.logging.AudioFlags;
import app.callback.StateCallback;
import app.text.TextBuilder;
import app.core.AppContext;
import app.dialog.PermissionSettingDialog;
import app.dispatch.RecordEventHandler;
import app.dispatch.SwitchDispatcher;
import app.lifecycle.ViewModelFactory;
import app.adapter.ItemClickListener2;
import app.viewmodel.CoverCallback;
import app.viewmodel.PageViewModel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.DispatchingObserver;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopPermissionTipWindow;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.UiTaskRunnable;
import com.belmevel.libaibless.R;
import com.belmevel.libaibless.recorder.RecordConfig;
import com.belmevel.libaibless.recorder.RecordService;
import com.belmevel.libaibless.recorder.RecorderController;

import bless.ui.BlessVoiceDialog;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AudioRecordView extends LinearLayout implements View.OnClickListener {

    public static final int DEFAULT_FLAG = 0;


    public TextView timeText, tipText, reRecordText;//时间文本视图、提示文本视图、重新录音文本视图
    public ImageView adjustButton;//调整按钮
    public LottieAnimationView waveAnimation;//声音动画
    public LinearLayout startRecordLayout;//开始录音视图布局
    public ConstraintLayout recordingLayout;//录音视图
    /**
     * Counts whole timer ticks, not elapsed time. It is zeroed by startRecording and reset, and
     * the 5-second minimum is checked against it.
     */
    public int recordSeconds = DEFAULT_FLAG;// 录音秒数
    /**
     * Not null once a finished recording is held. The adjust button and getRecordState both branch
     * on it first.
     */
    public File audioFile = null; //音频文件
    /**
     * Set true by startRecording and false only by reset. release reads it to decide whether to
     * stop the recorder.
     */
    public Boolean isRecording = false;//音频录制状态
    public RecordController recorder = null;
    public MediaPlayer mediaPlayer;
    public PageViewModel viewModel;

    public Activity hostActivity;// 主页Activity
    public PopPermissionTipWindow permissionTip;//权限提醒窗口
    /**
     * Flipped after every playback tap on the adjust button. While it is true, the next tap
     * pauses.
     */
    public Boolean isPaused = false;//是否正在播放
    public AudioReportCallback reportCallback = null;
    /**
     * reset casts this to BlessVoiceDialog.RecordListener.
     */
    public ButtonListener buttonListener;

    public AudioRecordView(Context context) {
        super(context);
        initViews(context);
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Captured once at construction. It is used for the permission check, the popups, the
        // toasts and the recording directory.
        hostActivity = AppContext.getCurrentActivity();
        // Attached directly to this view, so the findViewById calls below search the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.fragment_audio_record_layout, this, true);
        //开始录音布局
        startRecordLayout = findViewById(R.id.ll_start_record);
        //正在录音布局
        recordingLayout = findViewById(R.id.cl_sound_recording);
        //时间文本视图
        timeText = findViewById(R.id.tv_record_time);
        //调整视图
        adjustButton = findViewById(R.id.img_adjustment_video);
        //声音动画
        waveAnimation = findViewById(R.id.lottie_sound_wave);
        //提示文本视图
        tipText = findViewById(R.id.tv_record_tip_text);
        //重新录音文本视图
        reRecordText = findViewById(R.id.tv_re_record);


        //设置点击监听器
        startRecordLayout.setOnClickListener(this);
        adjustButton.setOnClickListener(this);
        reRecordText.setOnClickListener(this);

        setupRecorder();
        BaseBindActivity<?> activity = (BaseBindActivity<?>) AppContext.getCurrentActivity();
        // Scoped to the activity, so it returns the same PageViewModel instance that other code
        // gets from that activity.
        ViewModelProvider viewModelProvider = new ViewModelProvider(activity, new ViewModelFactory());
        viewModel = viewModelProvider.get(PageViewModel.class);
        // Both observers follow the activity's lifecycle, not this view's, so they stay registered
        // after the view is detached.
        DispatchingObserver downloadProgressObserver = new DispatchingObserver(this, 2);
        viewModel.loading.observe(activity, downloadProgressObserver);
        LiveDataObserver coverAudioObserver = new LiveDataObserver(this, 4);
        viewModel.coverData.observe(activity, coverAudioObserver);
    }

    public final void setupRecorder() {

        String audioSaveFolder = "ai_audio";
        // 音频录制保存目录（文件夹）
        String dirPath = FileUtils.getQuatetorDir(hostActivity, audioSaveFolder) + File.separator;
        File dirFile = new File(dirPath);
        // The recording folder is wiped every time a view is set up, which deletes clips left from
        // earlier instances.
        FileUtils.deleteRecursively(dirFile);

        // The recorder and RecordService.recordConfig are shared singletons. Every change below
        // also applies to any other user of the recorder.
        RecordController instance = RecordController.getInstance();
        this.recorder = instance;
        recorder.appContext = AppContext.context.getApplication();
        AudioFlags.enabled = true;
        RecordConfig sampleRateConfig = RecordService.recordConfig;
        // 16000 Hz sample rate.
        sampleRateConfig.sampleRate = 16000;// 音频采样率
        RecordController.setRecordListener(sampleRateConfig);
        RecordConfig encodingConfig = RecordService.recordConfig;
        encodingConfig.encodingConfig = 2;
        RecordController.setRecordListener(encodingConfig);
        if (Build.VERSION.SDK_INT >= 29) {
            RecordService.recordConfig.audioSource = 0;
        }
        // 输出格式，仅在空闲状态下修改
        if (RecorderController.getInstance().state == RecorderController.RecordState.IDLE) {
            RecordService.recordConfig.format = RecordConfig.RecordFormat.WAV;
        }
        // New recordings go into the folder that was just emptied.
        RecordService.recordConfig.recordDir = dirPath;
        AudioRecordListener audioRecordListener = new AudioRecordListener(this);
        // These assignments replace whatever listeners were set before, so only the most recently
        // set-up view receives recorder callbacks.
        RecorderController.getInstance().recordListener = audioRecordListener;
        StateCallback statusChangeListener = new StateCallback(10);
        RecorderController.getInstance().stateListener = statusChangeListener;
        RecordEventHandler durationListener = new RecordEventHandler(20, this);
        RecorderController.getInstance().soundSizeListener = durationListener;
        SwitchDispatcher dBChangeListener = new SwitchDispatcher(8);
        RecorderController.getInstance().decibelListener = dBChangeListener;// 录音分贝大小监听器
    }

    @Override
    public final void onClick(View v) {
        if (v == startRecordLayout) {
            int permissionResult = hostActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            //没有权限
            if (permissionResult == PackageManager.PERMISSION_DENIED) {
                // Before a denial has been stored, it shows the explanation popup and requests the
                // permission with code 1001. After that, it opens a settings dialog.
                if (!SpConfig.isStorePermissionRecordDenied()) {
                    permissionTip = new PopPermissionTipWindow(hostActivity, "“AI视频绘图写作精灵” 想访问您的麦克风权限来录制您的声音，如果您不允许，将无法录制拜年祝福");
                    permissionTip.showPopupWindow();
                    Activity mainActivity = hostActivity;
                    int requestCode = 1001;
                    ActivityCompat.requestPermissions(mainActivity, PermissionUtils.RECORD_AUDIO_PERMISSIONS, requestCode);
                } else {
                    PermissionSettingDialog dialogPermission = new PermissionSettingDialog(hostActivity);
                    dialogPermission.clickListener = new ItemClickListener2(1001, 2, dialogPermission, hostActivity);
                    //语音录制功能需要录制声音的权限
                    dialogPermission.message = "请开启手麦克风权限，为您提供录音功能";
                    dialogPermission.show();
                }
            } else {
                startRecording();
            }
        } else if (v == adjustButton) {
            //调整按钮
            if (audioFile == null) {//结束录音
                // Because recordSeconds counts ticks, a stop tap at 4.9 seconds still reads 4 and
                // is refused with a toast.
                if (recordSeconds < 5) {
                    Toast.makeText(hostActivity, "请录制大于5秒的音频", Toast.LENGTH_SHORT).show();
                    return;
                }
                recorder.stopRecording();
                waveAnimation.pauseAnimation();
                // Clearing every message stops the 1001 timer, so the time text freezes at the
                // stop point.
                uiHandler.removeCallbacksAndMessages(null);
            } else {//转变播放状态
                if (isPaused) {//播放中
                    mediaPlayer.pause();
                    waveAnimation.pauseAnimation();
                    adjustButton.setImageResource(R.mipmap.record_initiate_btn);
                } else {
                    mediaPlayer.start();
                    waveAnimation.playAnimation();
                    adjustButton.setImageResource(R.mipmap.record_initiate_btn_radio);
                    // Starts the 1002 progress loop. Pausing ends the loop without removing
                    // messages, because it only reschedules while the player is playing.
                    uiHandler.sendEmptyMessageDelayed(1002, 500);
                }
                isPaused = !isPaused;
            }

        } else if (v == reRecordText) {//重新录制文本
            //正在播放时不允许重新录制
            if (mediaPlayer != null && mediaPlayer.getCurrentPosition() >= 0 && mediaPlayer.isPlaying()) {
                Toast.makeText(hostActivity, "正在播放,无法重新录音", Toast.LENGTH_SHORT).show();
                return;
            } else {
                reset();
            }
        }
    }

    //UI更新中心
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //修改时间文本
                case 1001:
                    //修改时间文本
                    recordSeconds++;
                    // Ticks 1 to 9 show "00:0N/00:10" and schedule the next tick. The tenth tick
                    // shows "00:10/00:10" and stops the recorder without rescheduling, which caps
                    // a clip at 10 ticks.
                    if (recordSeconds < 10) {
                        timeText.setText(TextBuilder.of("00:0").append(recordSeconds).append("/00:10").toString());
                        uiHandler.sendEmptyMessageDelayed(1001, 1000);
                    } else {
                        timeText.setText(TextBuilder.of("00:").append(recordSeconds).append("/00:10").toString());
                        recorder.stopRecording();
                    }
                    break;
                // 音频播放进度
                case 1002:
                    // Reschedules only while the player is playing, so the loop ends by itself on
                    // pause or completion.
                    if (mediaPlayer != null && mediaPlayer.getCurrentPosition() >= 0) {
                        if (mediaPlayer.isPlaying()) {
                            timeText.setText(NetworkUtils.formatTime(mediaPlayer.getCurrentPosition()) + "/" + NetworkUtils.formatTime(mediaPlayer.getDuration()));
                            uiHandler.sendEmptyMessageDelayed(1002, 500);
                        }
                    }
                    break;
            }
        }
    };

    //开始录音
    public final void startRecording() {
        // startRecordLayout is not hidden here. Only the recording layout is made visible.
        recordingLayout.setVisibility(VISIBLE);
        //开始录音
        recordSeconds = 0;
        recorder.startRecording();//开始录制
        isRecording = true;
        uiHandler.sendEmptyMessageDelayed(1001, 1000);
    }


    // 停止录制或播放
    public final void reset() {
        audioFile = null;
        recordSeconds = 0;
        isRecording = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Restarts the wave animation if it is not running, so the idle screen always shows it
        // moving.
        if (!waveAnimation.isAnimating()){
            waveAnimation.playAnimation();
        }
        startRecordLayout.setVisibility(VISIBLE);
        reRecordText.setVisibility(GONE);
        tipText.setVisibility(VISIBLE);
        recordingLayout.setVisibility(GONE);
        adjustButton.setImageResource(R.mipmap.record_stop_btn);
        timeText.setText("00:00/00:10");
        // Clears any pending 1001 or 1002 ticks so that an old loop cannot update the reset time
        // text.
        uiHandler.removeCallbacksAndMessages(null);
        if (buttonListener!=null){
            // buttonListener must be a BlessVoiceDialog.RecordListener. Any other implementation
            // throws ClassCastException here.
            BlessVoiceDialog.RecordListener listener = (BlessVoiceDialog.RecordListener) buttonListener;
            // Posts a UiTaskRunnable built with 4 and false to the dialog's main handler.
            listener.dialog.mainHandler.post(new UiTaskRunnable(listener, 4, false));
        }

    }

    /** Stops a running recording and frees the player when the dialog closes. */
    public void release() {
        // Messages are cleared first so that no tick arrives after the recorder is stopped.
        uiHandler.removeCallbacksAndMessages(null);
        if (isRecording) {
            recorder.stopRecording();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    // 获得当前语音录制状态
    public int getRecordState() {
        // 完成
        if (audioFile != null) {
            return 1;
        }
        // 录制中
        if (isRecording) {
            return 2;
        }
        //正在播放
        if (mediaPlayer != null && mediaPlayer.getCurrentPosition() >= 0 &&
                mediaPlayer.isPlaying()) {
            return 3;
        }
        // 未开始录制
        return 4;
    }

    // 上报录制好的音频
    public void setAudioReport(AudioReportCallback reportCallback) {
        // The callback is stored even when there is nothing to upload. The request is sent only
        // when audioFile is set.
        this.reportCallback = reportCallback;
        if (audioFile != null) {
            PageViewModel pageViewModel = viewModel;
            String filePath = audioFile.getAbsolutePath();
            // loading becomes true before the request is queued. CoverCallback receives the view
            // model to handle the response.
            pageViewModel.loading.setValue(true);
            String acsParam = android.support.v4.media.AppHelper.acsParam(AppContext.context);
            String appCode = "quatetor";
            File file = new File(filePath);
            String MEDIA_TYPE = "multipart/form-data";
            RequestBody requestFile = RequestBody.create(file, MediaType.parse(MEDIA_TYPE));
            // Sends three form parts: acsparam, appCode and audioFile, the last one keeping the
            // file's own name.
            MultipartBody multipartBody = new MultipartBody.Builder().addFormDataPart("acsparam", acsParam).addFormDataPart("appCode", appCode)
                    .addFormDataPart("audioFile", file.getName(), requestFile).build();
            DataService.postEnqueue("https://service.example/papp/ai_greet/report_self_audio", multipartBody, new CoverCallback(pageViewModel));
        }
    }

    public void setOnButtonListener(ButtonListener listener) {
        buttonListener = listener;
    }

    /**
     * Has no members. reset requires the actual instance to be a BlessVoiceDialog.RecordListener.
     */
    public interface ButtonListener {
    }

    public interface AudioReportCallback {

    }
}
