/*
 * Lets the user record a prompt text with MediaRecorder into an app-private m4a file, play it back
 * with MediaPlayer, and upload it as a multipart form. initData requests the text, and initViews
 * hooks the view model's LiveData to observers and the buttons to onClick. The fields recorder,
 * player, isPlaying and audioFile hold the state that the ticker, the buttons and upload all
 * check. A non-null recorder means a recording is running. audioFile keeps the last take unless
 * its stop failed. releaseData stops the ticker and frees both media objects.
 */
package com.belmevel.libaibless.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.libaibless.R;
import com.belmevel.libaibless.entities.AudioRecordTextEntity;
import com.belmevel.quatetor.ui.CaseDispatchObserver;
import com.belmevel.quatetor.ui.DispatchingObserver;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import app.ai.listeners.PreparedListener;
import app.dallavo.LiveDataObserver;
import com.belmevel.libaimusic.viewmodel.ViewModelFactory;
import app.lorbevik.listener.MediaCompletionListener;
import app.lorbevik.listener.PermissionGrantedCallback;
import app.lorbevik.listener.SeekBarListener;
import app.viewmodel.DetailCallback;
import app.viewmodel.PageViewModel;
import app.viewmodel.TitleCallback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Records the user reading a given text, plays it back, and uploads it as the user's own voice.
 * The text arrives in viewModel.resultData, the upload answer in titleData (UploadResultTask).
 */
public class SoundRecordActivity extends BaseBindActivity<BasePresenter> {
    public static final int DEFAULT_STATE = 0;
    private static final int PERMISSION_REQUEST = 1001;

    public Binding binding;
    public PageViewModel viewModel;
    /**
     * This handler runs on the main looper, and releaseData clears every post pending on it.
     */
    public final Handler timerHandler = new Handler(Looper.getMainLooper());
    public MediaPlayer player;
    public Boolean isPlaying = Boolean.FALSE;
    public AudioRecordTextEntity recordText;
    public MediaRecorder recorder;
    public File audioFile;
    public long recordStart;

    /** Ticks the recording time and the playback position. */
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                // Elapsed whole seconds are shown as mm:ss, so 125 seconds gives 02:05.
                long seconds = (System.currentTimeMillis() - recordStart) / 1000;
                binding.tvRecordTime.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
            }
            if (player != null && isPlaying) {
                binding.seekBar.setProgress(player.getCurrentPosition());
            }
            // The ticker reposts itself every 200 ms only while recording or playing; once both
            // have stopped, this run is the last.
            if (recorder != null || isPlaying) {
                timerHandler.postDelayed(this, 200L);
            }
        }
    };

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View inflateContentView() {
        binding = new Binding(LayoutInflater.from(this).inflate(R.layout.activity_sound_record, null, false));
        return binding.root;
    }

    @Override
    public void initViews() {
        binding.imgBack.setOnClickListener(this);
        binding.tvRecordNow.setOnClickListener(this);
        binding.btnPlayRecord.setOnClickListener(this);
        binding.tvUpload.setOnClickListener(this);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(PageViewModel.class);
        viewModel.resultData.observe(this, new DispatchingObserver(this, 1));
        viewModel.titleData.observe(this, new LiveDataObserver(this, 3));
        viewModel.loading.observe(this, new CaseDispatchObserver(3, this));
    }

    @Override
    public void initData() {
        viewModel.loading.setValue(true);
        FormBody body = new FormBody.Builder().add("acsparam", android.support.v4.media.AppHelper.acsParam(this))
                .add("appCode", "quatetor").build();
        DataService.postEnqueue("https://service.example/papp/gettimbretext", body, new DetailCallback(viewModel));
    }

    @Override
    public void onClick(View v) {
        if (v == binding.imgBack) {
            finish();
        } else if (v == binding.tvRecordNow) {
            // The same button stops a running recording. Otherwise recording starts unless
            // showFuncPermPopup returns true, in which case PermissionGrantedCallback receives
            // this activity instead.
            if (recorder != null) {
                stopRecording();
            } else if (!FuncUsePermHelper.showFuncPermPopup(new PermissionGrantedCallback(this))) {
                startRecording();
            }
        } else if (v == binding.btnPlayRecord) {
            togglePlay();
        } else if (v == binding.tvUpload) {
            upload();
        }
    }

    /** Starts a new recording (asks for the microphone first); a running playback stops. */
    public final void startRecording() {
        // Without RECORD_AUDIO this call only asks for it, and onRequestPermissionsResult calls
        // startRecording again once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST);
            return;
        }
        // Playback of the earlier take is released, and the play button and seek bar are reset,
        // before the new take begins.
        releasePlayer();
        File dir = new File(getFilesDir(), "ai_audio");
        dir.mkdirs();
        // The timestamped name gives each take its own file, and older takes are not deleted here.
        File file = new File(dir, "record_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(16000);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            Toast.makeText(this, "录音失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The fields are set only after start succeeds, so a non-null recorder always means a
        // running recording.
        recorder = mediaRecorder;
        audioFile = file;
        recordStart = System.currentTimeMillis();
        binding.tvRecordNow.setText("停止录音");
        timerHandler.post(ticker);
    }

    public final void stopRecording() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any sound came in: nothing usable was recorded
            audioFile = null;
        }
        // The recorder is released and cleared whatever stop did, so the next tap starts a fresh
        // recording.
        recorder.release();
        recorder = null;
        binding.tvRecordNow.setText("重新录音");
        // Playback is prepared only for a take that stopped without error.
        if (audioFile != null) {
            preparePlayer();
        }
    }

    public final void preparePlayer() {
        // prepareAsync returns at once, and the prepared and completion events go to listeners
        // built with this activity.
        player = new MediaPlayer();
        player.setOnPreparedListener(new PreparedListener(this, 1));
        player.setOnCompletionListener(new MediaCompletionListener(0, this));
        try {
            player.setDataSource(audioFile.getAbsolutePath());
            player.prepareAsync();
        } catch (IOException e) {
            // When the data source fails, the player is dropped, so togglePlay then tells the user
            // to record first.
            releasePlayer();
        }
    }

    public final void togglePlay() {
        if (player == null) {
            // A null player means there is no finished take yet, or its player could not be set
            // up.
            Toast.makeText(this, "请先录制声音", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isPlaying) {
            player.pause();
            isPlaying = Boolean.FALSE;
            binding.btnPlayRecord.setImageResource(R.mipmap.movin_replay_start);
        } else {
            player.start();
            isPlaying = Boolean.TRUE;
            binding.btnPlayRecord.setImageResource(R.mipmap.movin_replay_zt);
            // The ticker is posted again on play because it stops reposting while paused.
            timerHandler.post(ticker);
        }
    }

    public final void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Play state, icon and seek bar are reset even when there was no player.
        isPlaying = Boolean.FALSE;
        binding.btnPlayRecord.setImageResource(R.mipmap.movin_replay_start);
        binding.seekBar.setProgress(0);
    }

    /** Sends the recording as multipart audioFile; the answer goes to titleData. */
    public final void upload() {
        // Upload is refused while recording, and when no usable take exists.
        if (recorder != null || audioFile == null) {
            Toast.makeText(this, "请先完成录音", Toast.LENGTH_SHORT).show();
            return;
        }
        viewModel.loading.setValue(true);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("acsparam", android.support.v4.media.AppHelper.acsParam(this))
                .addFormDataPart("appCode", "quatetor")
                .addFormDataPart("audioFile", audioFile.getName(), RequestBody.create(audioFile, MediaType.parse("audio/mp4")))
                .build();
        DataService.postEnqueue("https://service.example/papp/ai_greet/report_self_audio", body, new TitleCallback(viewModel));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code is handled; if permission is granted, startRecording is retried
        // and now passes its check.
        if (requestCode == PERMISSION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        } else if (requestCode == PERMISSION_REQUEST) {
            Toast.makeText(this, "需要麦克风权限才能录音", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void releaseData() {
        // Passing null removes every pending post, which also stops the ticker.
        timerHandler.removeCallbacksAndMessages(null);
        // Both media objects are released and nulled, so nothing later can use them.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** The views of activity_sound_record. */
    public static final class Binding {
        public final View root;
        public final ImageView imgBack;
        public final TextView tvRecordText;
        public final TextView tvRecordTime;
        public final TextView tvRecordNow;
        public final ImageView btnPlayRecord;
        public final SeekBar seekBar;
        public final TextView tvUpload;

        public Binding(View root) {
            // Each view is looked up once by id from the inflated root; an id that is not found
            // leaves its field null.
            this.root = root;
            imgBack = root.findViewById(R.id.img_back);
            tvRecordText = root.findViewById(R.id.tv_record_text);
            tvRecordTime = root.findViewById(R.id.tv_record_time);
            tvRecordNow = root.findViewById(R.id.tv_record_now);
            btnPlayRecord = root.findViewById(R.id.btn_play_record);
            seekBar = root.findViewById(R.id.seek_bar);
            tvUpload = root.findViewById(R.id.tv_upload);
        }
    }
}
