/*
 * Runs a recording screen: it shows a script, counts down, records camera and microphone into an
 * MP4 of up to about a minute, and passes the file to VideoManager.cutVideo. initViews wires the
 * click listeners, the tip list and one GlContext, which the preview and the encoder share. The
 * preview's surfaceCreated callback calls startCapture, which opens the camera on a worker thread
 * and starts an AudioCapture read thread. The record button sends message 1001 to handler; after
 * the countdown it probes the AVC encoder, builds an Mp4Writer with audio and video MediaCodecs,
 * and starts the 1002 seconds timer and the 1003 script highlight loop. The stop button, onPause
 * and the 60-second limit all go through the stop button's click path into stopRecording, while
 * releaseData and surfaceDestroyed tear the devices down.
 */
package com.privatro.libaiperson;

import app.adapter.TypewriterAdapter;
import app.dallavo.AppUtils;
import app.dallavo.InitRunnable;
import app.dallavo.LiveDataObserver;
import app.dallavo.MeiyanCheckedListener;
import app.aitext.OralTextViewModel;
import camera.CameraListener;
import camera.CameraPreview;
import camera.CameraStopRunnable;
import capture.AudioCapture;
import capture.AudioListener;
import capture.AudioReadThread;
import capture.BeautyEffectController;
import capture.RendererReleaseRunnable;
import app.click.ClickGuard;
import databinding.ActivityRecordMeiyanVideoBinding;
import app.dispatch.ActivityHolder;
import dispatch.CutResultRunnable;
import encoder.AudioEncodeThread;
import encoder.EncodeSurfaceInitRunnable;
import encoder.EncodeSurfaceReleaseRunnable;
import encoder.EncoderConfig;
import encoder.Mp4Writer;
import encoder.VideoEncodeThread;
import gles.GlContext;
import gles.ImageConstants;
import app.lifecycle.ViewModelFactory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.j_2;
import androidx.activity.m_2;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privatro.libaiperson.record.AYPreviewView;
import com.privatro.libaiperson.widgets.CustomSeekBar;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.pop.PopPermissionTipWindow;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReadWriteLock;

import razerdp.basepopup.BasePopupWindow;

/**
 * Registered as the preview holder's callback in initViews and as audioCapture.listener in
 * startCapture; every click goes to onClick, which compares the view against binding fields.
 */
public class RecordMeiyanVideoActivity extends BaseBindActivity<BasePresenter> implements SurfaceHolder.Callback, AudioListener, CameraListener {
    /**
     * Assigned only in inflateContentView; every other method reads views from it.
     */
    public ActivityRecordMeiyanVideoBinding binding;
    /**
     * Set by stopRecording to videoPath, or to null when the muxer fails to stop. Cleared by
     * setRecordingUi(false) and the re-record button. The next button refuses to continue when it
     * is null or the file does not exist.
     */
    public File recordedFile;
    /**
     * Cleared by releaseCamera together with camera, and releaseCamera dereferences it whenever
     * camera is non-null, so the two are set and cleared as a pair.
     */
    public CameraPreview cameraController;

    /**
     * Incremented once per 1002 message. Above 20 it reveals the stop button, and above 60 it
     * triggers the stop.
     */
    public int elapsedSeconds = 0;
    public GlContext glContext;
    /**
     * Non-null from the encoder setup in the 1001 countdown until stopRecording finishes. onPause
     * treats a non-null value as a recording in progress.
     */
    public Mp4Writer recorder;
    public OralTextViewModel viewModel;
    public TypewriterAdapter tipAdapter;
    public FunnelEventReporter tracker;
    public BeautyEffectController renderer;
    /**
     * Recomputed before each recording and each cut. The 1001 path passes this directory to
     * FileUtils.deleteRecursively before choosing a new file inside it.
     */
    public String outputDir;

    public Camera camera;
    /**
     * Created by startCapture only when audioCapture is null, and released by releaseCamera. Its
     * channel count also sets the AAC encoder format in the 1001 path.
     */
    public AudioRecord audioRecord;
    public AudioCapture audioCapture;
    /**
     * The value the 1001 countdown shows next; it is reset to 3 once the countdown ends.
     */
    public int countdown = 3;
    /**
     * The flip button compares this with 1 and with 0 to decide which camera task to run.
     */
    public int cameraFacing = 1;
    public boolean backCamera = false;
    /**
     * Set from whether the video codec started. stopRecording does nothing unless this flag or
     * audioEncoding is true, so the stop path clears both only after calling it.
     */
    public boolean videoEncoding = false;
    public boolean audioEncoding = false;
    public PopPermissionTipWindow permissionTipWindow;
    /**
     * Clock base for the 1003 highlight loop. The loop advances only while this is above zero, so
     * the stop path's reset to 0 makes any 1003 message still queued do nothing.
     */
    public long recordStartTime = 0;
    public long progressStartTime = 0;
    /**
     * Counts 1003 messages; the first one re-bases progressStartTime to the current time.
     */
    public int tickCount = 0;
    public static final int defaultPosition = 0;

    public int progressPhase = 0;
    /**
     * Path of the MP4 being written; stopRecording turns it into recordedFile.
     */
    public String videoPath;
    public app.filter.FilterRenderer filterRenderer;


    public static void start2(Activity activity) {
        AppUtils.startActivity(activity, RecordMeiyanVideoActivity.class);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    // Inflates the layout and looks up every required child view; a missing one fails with its resource name.
    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_record_meiyan_video, null, false);
        int id;
        missingView:
        {
            id = R.id.buttonOverRecord;
            TextView buttonOverRecord = (TextView) ViewFinder.findChildViewById(id, view);
            if (buttonOverRecord == null) {
                break missingView;
            }
            id = R.id.buttonRecord;
            TextView buttonRecord = (TextView) ViewFinder.findChildViewById(id, view);
            if (buttonRecord == null) {
                break missingView;
            }
            id = R.id.cb_open_special_effects;
            CheckBox cbOpenSpecialEffects = (CheckBox) ViewFinder.findChildViewById(id, view);
            if (cbOpenSpecialEffects == null) {
                break missingView;
            }
            id = R.id.cl_content_layout;
            ConstraintLayout clContentLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (clContentLayout == null) {
                break missingView;
            }
            id = R.id.cl_hide_content_layout;
            LinearLayoutCompat clHideContentLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(id, view);
            if (clHideContentLayout == null) {
                break missingView;
            }
            id = R.id.cl_unfold_content_layout;
            LinearLayoutCompat clUnfoldContentLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(id, view);
            if (clUnfoldContentLayout == null) {
                break missingView;
            }
            id = R.id.img_finsih;
            ImageView imgFinsih = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgFinsih == null) {
                break missingView;
            }
            id = R.id.img_flip_camera;
            ImageView imgFlipCamera = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgFlipCamera == null) {
                break missingView;
            }
            id = R.id.img_special_effects;
            ImageView imgSpecialEffects = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgSpecialEffects == null) {
                break missingView;
            }
            id = R.id.img_special_effects1_bg;
            ImageView imgSpecialEffects1Bg = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgSpecialEffects1Bg == null) {
                break missingView;
            }
            id = R.id.img_special_effects2_bg;
            ImageView imgSpecialEffects2Bg = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgSpecialEffects2Bg == null) {
                break missingView;
            }
            id = R.id.ll_record_end_layout;
            LinearLayoutCompat llRecordEndLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(id, view);
            if (llRecordEndLayout == null) {
                break missingView;
            }
            // ll_record_time, tv_record_tip and tv_record_tipV2 are only checked for presence; the
            // binding constructor has no parameter for them.
            id = R.id.ll_record_time;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break missingView;
            }
            id = R.id.preview;
            AYPreviewView preview = (AYPreviewView) ViewFinder.findChildViewById(id, view);
            if (preview == null) {
                break missingView;
            }
            id = R.id.progressBar;
            CustomSeekBar progressBar = (CustomSeekBar) ViewFinder.findChildViewById(id, view);
            if (progressBar == null) {
                break missingView;
            }
            id = R.id.rv_tip_list;
            RecyclerView rvTipList = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (rvTipList == null) {
                break missingView;
            }
            id = R.id.tv_count_down;
            TextView tvCountDown = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvCountDown == null) {
                break missingView;
            }
            id = R.id.tv_normal_record;
            TextView tvNormalRecord = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvNormalRecord == null) {
                break missingView;
            }
            id = R.id.tv_re_record;
            TextView tvReRecord = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvReRecord == null) {
                break missingView;
            }
            id = R.id.tv_record_next;
            TextView tvRecordNext = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvRecordNext == null) {
                break missingView;
            }
            id = R.id.tv_record_time_show;
            TextView tvRecordTimeShow = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvRecordTimeShow == null) {
                break missingView;
            }
            id = R.id.tv_record_tip;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break missingView;
            }
            id = R.id.tv_record_tipV2;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break missingView;
            }
            id = R.id.view_status_bar;
            View viewStatusBar = ViewFinder.findChildViewById(id, view);
            if (viewStatusBar == null) {
                break missingView;
            }
            // The inflated root itself must be a ConstraintLayout, or this cast throws.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new ActivityRecordMeiyanVideoBinding(root, buttonOverRecord, buttonRecord, cbOpenSpecialEffects,
                    clContentLayout, clHideContentLayout, clUnfoldContentLayout, imgFinsih, imgFlipCamera,
                    imgSpecialEffects, imgSpecialEffects1Bg, imgSpecialEffects2Bg, llRecordEndLayout, preview,
                    progressBar, rvTipList, tvCountDown, tvNormalRecord, tvReRecord,
                    tvRecordNext, tvRecordTimeShow, viewStatusBar);
            return root;
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initData() {
        // Starts the script fetch; the text arrives through viewModel.textLiveData, which
        // initViews observes.
        showLoading();
        viewModel.fetchOralText();
    }

    /**
     * Tears down the camera first, then the microphone, each guarded by its own null check. Both
     * releaseData and surfaceDestroyed call this, and a second call does nothing.
     */
    public final void releaseCamera() {
        if (camera != null) {
            Log.d("VideoCaptureActivity", "关闭相机");
            CameraPreview controller = cameraController;
            // The lock is taken and released here only when it is not already held. If it is
            // already locked, the stop steps run without touching it.
            boolean isLocked = controller.previewLock.isLocked();
            if (!isLocked) {
                controller.previewLock.lock();
            }

            // CameraStopRunnable is queued on the GL thread. Preview is then stopped directly on
            // this thread, and the stopped flag is set before the lock is dropped.
            controller.glContext.runOnGlThread(new CameraStopRunnable(controller));
            controller.camera.stopPreview();
            controller.stopped = true;

            if (!isLocked) {
                controller.previewLock.unlock();
            }
            cameraController = null;
            camera.release();
            camera = null;
        }
        if (audioRecord != null) {
            Log.d("VideoCaptureActivity", "关闭麦克风");
            AudioCapture audioCaptureThread = this.audioCapture;
            // The AudioRecord is stopped and the stopped flag set together while the capture's
            // lock is held.
            audioCaptureThread.lock.lock();
            audioCaptureThread.audioRecord.stop();
            audioCaptureThread.stopped = true;
            audioCaptureThread.lock.unlock();
            // Clearing audioCapture makes the next startCapture build a new AudioRecord instead of
            // restarting this released one.
            this.audioCapture = null;
            audioRecord.release();
            audioRecord = null;
        }
    }

    @Override
    public final void releaseData() {
        // Pending countdown, timer and highlight messages are dropped first so none fires during
        // teardown. The encoders are then closed before the camera and microphone.
        handler.removeCallbacksAndMessages(null);
        stopRecording();
        releaseCamera();
    }

    @Override
    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, 0, false);
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        // Sizes the status bar spacer view to the measured status bar height.
        binding.viewStatusBar.getLayoutParams().height = statusHeight;

        tracker = FunnelEventReporter.getInstance();
        // Funnel step 4 marks opening this screen; onClick reports 5 for record, 6 for stop and 7
        // for next.
        tracker.reportEvent(4, FunnelEventReporter.funnelId1702);
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(OralTextViewModel.class);
        viewModel.textLiveData.observe(this, new LiveDataObserver(this, 0));

        binding.rvTipList.setLayoutManager(new LinearLayoutManager(this));
        tipAdapter = new TypewriterAdapter(this);
        binding.rvTipList.setAdapter(tipAdapter);
        binding.rvTipList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // -1 is RecyclerView.NO_POSITION, which is what a view not bound to an adapter
                // position reports; no offset is added for it.
                if (position == -1) {
                    return;
                }
                // Every item except the first gets the dp_m_16 dimension as its top offset.
                if (position != 0) {
                    outRect.top = RecordMeiyanVideoActivity.this.getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_m_16);
                }
            }
        });

        binding.imgFinsih.setOnClickListener(this);
        binding.imgFlipCamera.setOnClickListener(this);
        binding.buttonRecord.setOnClickListener(this);
        binding.clHideContentLayout.setOnClickListener(this);
        binding.clUnfoldContentLayout.setOnClickListener(this);
        binding.buttonOverRecord.setOnClickListener(this);
        binding.tvReRecord.setOnClickListener(this);
        binding.tvRecordNext.setOnClickListener(this);

        outputDir = FileUtils.getQuatetorDir(this, "ai_koubo");
        // The listener is attached before the setChecked(true) call below, so that initial check
        // also reaches MeiyanCheckedListener if the box was unchecked.
        binding.cbOpenSpecialEffects.setOnCheckedChangeListener(new MeiyanCheckedListener(this));
        String str = FileUtils.getQuatetorDir(this, "ai_koubo_pic") + File.separator + "effict_happynewyear.png";
        // The effect image and checkbox appear, pre-checked, only when the image file exists in
        // ai_koubo_pic and UserManage.isShowGreet() is true; otherwise both are GONE.
        if (android.support.v4.media.AppHelper.fileExists(str) && UserManage.isShowGreet()) {
            binding.imgSpecialEffects.setVisibility(View.VISIBLE);
            binding.cbOpenSpecialEffects.setVisibility(View.VISIBLE);
            binding.cbOpenSpecialEffects.setChecked(true);
        } else {
            binding.imgSpecialEffects.setVisibility(View.GONE);
            binding.cbOpenSpecialEffects.setVisibility(View.GONE);
        }
        // This one GlContext backs the preview and is later assigned to the Mp4Writer in the 1001
        // path.
        GlContext context = new GlContext();
        this.glContext = context;
        context.init(new SurfaceTexture(0));

        binding.preview.setEglContext(this.glContext);
        binding.preview.setContentMode(ImageConstants.ContentMode.kAYGPUImageScaleAspectFill);
        // Registering this callback is what leads to startCapture, through surfaceCreated.
        binding.preview.getHolder().addCallback(this);

        binding.progressBar.setOnSeekChangeListener(new ActivityHolder(8, this));
    }

    /**
     * true switches to the countdown layout: the countdown labels are shown (0 is View.VISIBLE),
     * and the flip, hide-script, record button and progress bar are hidden (8 is View.GONE). false
     * reverses that and also resets the elapsed time, recordedFile, the time label and the script
     * scroll. The end layout is hidden in both cases.
     */
    public final void setRecordingUi(boolean isRecording) {
        int viewState = isRecording ? 0 : 8;
        binding.tvCountDown.setVisibility(viewState);
        binding.tvNormalRecord.setVisibility(viewState);
        binding.imgFlipCamera.setVisibility(isRecording ? 8 : 0);
        binding.clHideContentLayout.setVisibility(isRecording ? 8 : 0);
        binding.buttonRecord.setVisibility(isRecording ? 8 : 0);
        binding.progressBar.setVisibility(isRecording ? 8 : 0);
        binding.llRecordEndLayout.setVisibility(View.GONE);
        if (!isRecording) {
            elapsedSeconds = 0;
            recordedFile = null;
            binding.tvRecordTimeShow.setText(NetworkUtils.formatSeconds(0));
            binding.rvTipList.scrollToPosition(0);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A recording in progress is stopped through the stop button's click path, so leaving the
        // screen ends in the same state as a manual stop, with the end layout shown.
        if (recorder != null) {
            binding.buttonOverRecord.performClick();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Capture is restarted only while camera is still set. Without a surface, the callback is
        // added again so that surfaceCreated starts capture later.
        if (camera != null) {
            if (binding.preview.getHolder().getSurface() == null) {
                binding.preview.getHolder().addCallback(this);
            } else {
                startCapture();
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        ActivityRecordMeiyanVideoBinding binding = this.binding;

        if (view == binding.buttonRecord) {
            tracker.reportEvent(5, FunnelEventReporter.funnelId1702);
            // With either permission denied (-1), startCapture is called; it requests the
            // permissions instead of opening devices.
            if (checkSelfPermission("android.permission.CAMERA") == -1 || checkSelfPermission("android.permission.RECORD_AUDIO") == -1) {
                startCapture();
                return;
            }
            // When the helper returns true, this method returns without starting. The lambda holds
            // the same two start steps as the lines below.
            if (FuncUsePermHelper.showFuncPermPopup(() -> {
                setRecordingUi(true);
                this.handler.sendEmptyMessage(1001);
            })) {
                return;
            }
            setRecordingUi(true);
            // The first 1001 message is sent at once; the handler sends each later countdown step
            // itself.
            this.handler.sendEmptyMessage(1001);
        } else if (view == binding.buttonOverRecord) {
            tracker.reportEvent(6, FunnelEventReporter.funnelId1702);
            // The highlight loop is stopped, and its counters reset, before the encoders are
            // closed.
            this.handler.removeMessages(1003);
            this.tickCount = 0;
            this.progressStartTime = 0;
            this.progressPhase = 0;

            // stopRecording must run before the encoding flags are cleared below, because it does
            // nothing when both are false.
            stopRecording();

            this.videoEncoding = false;
            this.audioEncoding = false;
            // Stops the seconds timer.
            this.handler.removeMessages(1002);
            binding.buttonOverRecord.setVisibility(View.GONE);
            binding.llRecordEndLayout.setVisibility(View.VISIBLE);
        } else if (view == binding.imgFinsih) {
            finish();
        } else if (view == binding.imgFlipCamera) {
            // Repeated fast taps are ignored so that one camera switch is not queued several
            // times.
            if (ClickGuard.isFastClick(view)) {
                return;
            }
            if (checkSelfPermission("android.permission.CAMERA") == -1 || checkSelfPermission("android.permission.RECORD_AUDIO") == -1) {
                // After a recorded denial, the user is sent to settings instead of being asked
                // again. Both routes use request code 1003, which onRequestPermissionsResult and
                // onActivityResult handle.
                if (!SpConfig.isStorePermissionRecordDenied()) {
                    this.permissionTipWindow = new PopPermissionTipWindow(this, "“AI视频绘图写作精灵” 想访问您的相机，麦克风权限来录制您的形象视频，如果您不允许，将无法拍摄形象");
                    this.permissionTipWindow.showPopupWindow();
                    ActivityCompat.requestPermissions(this, PermissionUtils.CAMERA_AUDIO_PERMISSIONS, 1003);
                } else {
                    PermissionUtils.openSettingsWithTip(this, 1003, "请开启手机摄像头和麦克风权限，为您提供录像功能");
                }
            } else {
                int facing = this.cameraFacing;
                if (facing == 1) {
                    Log.d("VideoCaptureActivity", "switch camera to back");
                    // Each switch runs on a new single-thread executor off the UI thread.
                    // backCamera records which side was chosen; cameraFacing itself is not changed
                    // here.
                    Executors.newSingleThreadExecutor().execute(new m_2(10, this));
                    this.backCamera = true;
                } else if (facing == 0) {
                    Log.d("VideoCaptureActivity", "switch camera to front");
                    Executors.newSingleThreadExecutor().execute(new InitRunnable(this, 0));
                    this.backCamera = false;
                }
            }

        } else if (view == binding.clHideContentLayout) {
            binding.clContentLayout.setVisibility(View.INVISIBLE);
            binding.clUnfoldContentLayout.setVisibility(View.VISIBLE);

        } else if (view == binding.clUnfoldContentLayout) {
            binding.clContentLayout.setVisibility(View.VISIBLE);
            binding.clUnfoldContentLayout.setVisibility(View.GONE);
        } else if (view == binding.tvReRecord) {
            // Resets the same fields as setRecordingUi(false), clears the adapter's three
            // highlight indices to -1 and redraws it, then starts a new countdown.
            this.elapsedSeconds = 0;
            this.recordedFile = null;
            binding.tvRecordTimeShow.setText(NetworkUtils.formatSeconds(0));
            binding.rvTipList.scrollToPosition(0);
            TypewriterAdapter adapter = this.tipAdapter;
            adapter.highlightCharIndex = -1;
            adapter.lastCharIndex = -1;
            adapter.highlightLineIndex = -1;
            adapter.notifyDataSetChanged();
            setRecordingUi(true);
            this.handler.sendEmptyMessage(1001);
        } else if (view == binding.tvRecordNext) {
            // recordedFile is null after a failed muxer stop or when no recording finished.
            // exists() also catches a path whose file was never written.
            if (recordedFile == null || !recordedFile.exists()) {
                Toast.makeText(this, "录制失败", Toast.LENGTH_SHORT).show();
                setRecordingUi(false);
                return;
            }
            tracker.reportEvent(7, FunnelEventReporter.funnelId1702);
            showLoading();
            outputDir = FileUtils.getQuatetorDir(this, "ai_koubo");
            // The cut output is a new file in ai_koubo named by the current time in milliseconds.
            String str = System.currentTimeMillis() + ".mp4";
            String str2 = outputDir + File.separator + str;
            VideoManager.getInstance().cutVideo(recordedFile.getAbsolutePath(), str2, new FileUtils.OnFileWrittenListener() {
                @Override
                public final void onFileWritten(String file) {
                    // The result is posted through handler so that CutResultRunnable runs on
                    // handler's looper thread rather than on the thread that delivers the
                    // callback.
                    RecordMeiyanVideoActivity.this.handler.post(new CutResultRunnable(RecordMeiyanVideoActivity.this, 26, file));
                }
            });
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1003 also comes back here from the settings screen. If both permissions are
        // now granted (0), loading is shown and j_2 is posted one second later.
        if (requestCode == 1003 && checkSelfPermission("android.permission.CAMERA") == 0 && checkSelfPermission("android.permission.RECORD_AUDIO") == 0) {
            showLoading();
            this.handler.postDelayed(new j_2(12, this), 1000L);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The explanation popup shown alongside the system prompt is dismissed whatever the
        // outcome.
        BasePopupWindow basePopupWindow = this.permissionTipWindow;
        if (basePopupWindow != null) {
            basePopupWindow.dismiss();
        }
        if (requestCode == 1003) {
            if (checkSelfPermission("android.permission.CAMERA") == 0 && checkSelfPermission("android.permission.RECORD_AUDIO") == 0) {
                startCapture();
            } else {
                // The recorded denial makes the next attempt open settings instead of the system
                // prompt.
                SpConfig.markStorePermissionRecordDenied();
            }
        }
    }

    @SuppressLint("MissingPermission")
    public final void startCapture() {
        // Only a non-denied result for both permissions opens the devices; otherwise the code
        // below asks for them.
        if (checkSelfPermission("android.permission.CAMERA") != -1 && checkSelfPermission("android.permission.RECORD_AUDIO") != -1) {
            Log.d("VideoCaptureActivity", "打开前置相机");
            // The camera opens on a worker thread, and microphone setup continues here without
            // waiting for it.
            Executors.newSingleThreadExecutor().execute(new InitRunnable(this, 0));
            Log.d("VideoCaptureActivity", "打开麦克风");
            // The buffer is the minimum that AudioRecord reports for the same rate, channel and
            // encoding values used in the constructor below.
            int audioBufferSize = AudioRecord.getMinBufferSize(16000, 12, 2);
            // An existing AudioCapture is kept with its AudioRecord and only restarted below.
            if (audioCapture == null) {
                audioRecord = new AudioRecord(1, 16000, 12, 2, audioBufferSize);
                audioCapture = new AudioCapture(audioRecord, audioBufferSize);
                audioCapture.listener = this;
            }
            AudioCapture audioCaptureThread = audioCapture;
            // Every call restarts recording, clears stopped and starts a new AudioReadThread on
            // the current capture.
            audioCaptureThread.audioRecord.startRecording();
            audioCaptureThread.stopped = false;
            new AudioReadThread(audioCaptureThread).start();
            return;
        }

        if (!SpConfig.isStorePermissionRecordDenied()) {
            this.permissionTipWindow = new PopPermissionTipWindow(this, "“AI视频绘图写作精灵” 想访问您的相机，麦克风权限来录制您的形象视频，如果您不允许，将无法拍摄形象");
            this.permissionTipWindow.showPopupWindow();
            ActivityCompat.requestPermissions(this, PermissionUtils.CAMERA_AUDIO_PERMISSIONS, 1003);
        } else {
            PermissionUtils.openSettingsWithTip(this, 1003, "请开启手机摄像头和麦克风权限，为您提供录像功能");
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) { }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Both branches start capture; startCapture checks the permissions itself and prompts when
        // any is missing.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0 && ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == 0) {
            startCapture();
        } else {
            startCapture();
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Camera and microphone are released first. The renderer, if present, is released on its
        // own GL thread and then dropped.
        releaseCamera();
        BeautyEffectController effectController = this.renderer;
        if (effectController != null) {
            GlContext context = effectController.glContext;
            if (context != null) {
                context.runOnGlThread(new RendererReleaseRunnable(effectController));
            }
            this.renderer = null;
        }
    }

    /**
     * Built with only a callback, so it uses the looper of the thread that constructs the
     * activity. Message 1001 is a once-a-second countdown, 1002 a once-a-second recording timer,
     * and 1003 a script highlight loop that repeats every 20 ms.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int what = message.what;
            if (what == 1001) {
                // The value is shown before it is decremented. Starting at 3, the label reads 3,
                // 2, 1, 0 at one-second steps; only the message that shows 0 takes countdown to -1
                // and starts recording.
                binding.tvCountDown.setText(countdown + "");
                if (--countdown < 0) {
                    binding.tvCountDown.setVisibility(View.GONE);
                    binding.tvNormalRecord.setVisibility(View.GONE);
                    progressPhase = 0;
                    progressStartTime = SystemClock.elapsedRealtime();
                    // Highlighting and scrolling start even if the encoder checks below fail.
                    handler.sendEmptyMessage(1003);

                    EncoderConfig config = null;
                    // Walks the codecs in list order and stops at the first encoder whose
                    // supported types include video/avc; later encoders are never looked at.
                    int count = MediaCodecList.getCodecCount();
                    MediaCodecInfo codecInfo = null;
                    int i2 = 0;
                    while (true) {
                        if (i2 >= count) {
                            break;
                        }
                        MediaCodecInfo infoAt = MediaCodecList.getCodecInfoAt(i2);
                        if (!infoAt.isEncoder()) {
                            i2++;
                        } else {
                            String[] types = infoAt.getSupportedTypes();
                            int length = types.length;
                            int i3 = 0;
                            while (true) {
                                if (i3 >= length) {
                                    break;
                                }
                                if (!types[i3].equalsIgnoreCase("video/avc")) {
                                    i3++;
                                } else {
                                    codecInfo = infoAt;
                                    break;
                                }
                            }
                            if (codecInfo != null) {
                                break;
                            }
                            i2++;
                        }
                    }

                    if (codecInfo != null) {
                        MediaCodecInfo.CodecCapabilities caps = codecInfo.getCapabilitiesForType("video/avc");
                        if (caps != null) {
                            EncoderConfig avcSettings = new EncoderConfig();

                            // The highest level among all of the codec's profile/level pairs
                            // selects the settings.
                            int maxLevel = 0;
                            for (MediaCodecInfo.CodecProfileLevel pl : caps.profileLevels) {
                                if (pl.level > maxLevel) {
                                    maxLevel = pl.level;
                                }
                            }

                            // These smallest levels give no settings, so config stays null and
                            // recording is skipped.
                            if (maxLevel == 1 || maxLevel == 2 || maxLevel == 4 || maxLevel == 8 || maxLevel == 16 || maxLevel == 32) {
                                avcSettings = null;
                            } else {
                                int w, h, fps, bitrate;
                                // Example: maxLevel 512 gives 1280x720 at 30 fps and 14000000 bps,
                                // which passes all four checks below. 256 gives width 720 and
                                // fails the width check, and 1024 gives 60 fps and passes. Any
                                // level not listed falls to 1920x1080.
                                if (maxLevel == 64) {
                                    w = 352; h = 576; fps = 25; bitrate = 4000000;
                                } else if (maxLevel == 128) {
                                    w = 720; h = 480; fps = 15; bitrate = 4000000;
                                } else if (maxLevel == 256) {
                                    w = 720; h = 480; fps = 30; bitrate = 10000000;
                                } else if (maxLevel == 512) {
                                    w = 1280; h = 720; fps = 30; bitrate = 14000000;
                                } else if (maxLevel == 1024) {
                                    w = 1280; h = 720; fps = 60; bitrate = 20000000;
                                } else {
                                    w = 1920; h = 1080; fps = 30; bitrate = 20000000;
                                }
                                avcSettings.width = w;
                                avcSettings.height = h;
                                avcSettings.frameRate = fps;
                                avcSettings.bitRate = bitrate;
                                Log.i("AYGPUImage", "AVC Level 0x" + Integer.toHexString(maxLevel) + " bitrate " + bitrate + " fps " + avcSettings.frameRate + " w " + w + " h " + h);
                            }
                            config = avcSettings;
                        }
                    }

                    if (config == null) {
                        Log.d("VideoCaptureActivity", "不支持硬编码");
                    } else {
                        // The probed settings need width of at least 1280, height of at least 720,
                        // a bitrate of at least 4194304 and at least 30 fps. The first shortfall
                        // is only logged, and no recorder is created.
                        int outW = 1280;
                        int outH = 720;
                        if (outW > config.width) {
                            Log.d("VideoCaptureActivity", "不支持编码 视频宽度");
                        } else if (outH > config.height) {
                            Log.d("VideoCaptureActivity", "不支持硬编码 视频高度");
                        } else if (4194304 > config.bitRate) {
                            Log.d("VideoCaptureActivity", "不支持硬编码 视频码率");
                        } else if (30 > config.frameRate) {
                            Log.d("VideoCaptureActivity", "不支持硬编码 视频帧率");
                        } else {
                            outputDir = FileUtils.getQuatetorDir(RecordMeiyanVideoActivity.this, "ai_koubo");
                            FileUtils.deleteRecursively(new File(outputDir + File.separator));
                            videoPath = outputDir + File.separator + System.currentTimeMillis() + ".mp4";

                            // recorder is assigned before either codec exists. If both codecs then
                            // fail, stopRecording leaves it in place because both flags stay
                            // false.
                            Mp4Writer videoRecorder = new Mp4Writer(videoPath);
                            recorder = videoRecorder;
                            videoRecorder.glContext = glContext;
                            videoRecorder.contentMode = ImageConstants.ContentMode.kAYGPUImageScaleAspectFill;
                            videoRecorder.startTime = recordStartTime;

                            boolean audioReady = false;
                            // The audio encoder is AAC LC at 16000 Hz, with the microphone's
                            // channel count and bitrate 131072.
                            MediaFormat audioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", 16000, audioRecord.getChannelCount());
                            audioFormat.setInteger("aac-profile", MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                            audioFormat.setInteger("bitrate", 131072);

                            boolean audioCodecError = false;
                            try {
                                videoRecorder.audioCodec = MediaCodec.createEncoderByType("audio/mp4a-latm");
                                videoRecorder.audioCodec.configure(audioFormat, null, null, 1);
                            } catch (Throwable th) {
                                // On failure the codec is released and set to null, and
                                // audioEncoding ends up false; video setup still goes ahead.
                                audioCodecError = true;
                                Log.w("AYGPUImage", "audio mediaCodec create error: " + th);
                                if (videoRecorder.audioCodec != null) {
                                    videoRecorder.audioCodec.stop();
                                    videoRecorder.audioCodec.release();
                                    videoRecorder.audioCodec = null;
                                }
                            }

                            if (!audioCodecError) {
                                videoRecorder.audioCodec.start();
                                Log.d("AYGPUImage", "audio mediaCodec create success");
                                // Each codec that starts is handed to its own thread:
                                // AudioEncodeThread here, VideoEncodeThread below.
                                new AudioEncodeThread(videoRecorder).start();
                                audioReady = true;
                            }
                            audioEncoding = audioReady;

                            boolean videoReady = false;
                            int videoW = 720;
                            int videoH = 1280;
                            // The codec is configured at 1280x720, 4194304 bps and 30 fps with a
                            // one-second key frame interval. The recorder's outputWidth and
                            // outputHeight are set to 720 and 1280 below.
                            MediaFormat videoFormat = MediaFormat.createVideoFormat("video/avc", 1280, 720);
                            videoFormat.setInteger("color-format", 2130708361);
                            videoFormat.setInteger("bitrate", 4194304);
                            videoFormat.setInteger("frame-rate", 30);
                            videoFormat.setInteger("i-frame-interval", 1);

                            boolean videoCodecError = false;
                            try {
                                videoRecorder.videoCodec = MediaCodec.createEncoderByType("video/avc");
                                videoRecorder.videoCodec.configure(videoFormat, null, null, 1);
                            } catch (Throwable th2) {
                                videoCodecError = true;
                                Log.w("AYGPUImage", "video mediaCodec create error: " + th2);
                                if (videoRecorder.videoCodec != null) {
                                    videoRecorder.videoCodec.stop();
                                    videoRecorder.videoCodec.release();
                                    videoRecorder.videoCodec = null;
                                }
                            }

                            if (!videoCodecError) {
                                videoRecorder.outputWidth = videoW;
                                videoRecorder.outputHeight = videoH;
                                // The input surface is created after configure and before start,
                                // the order MediaCodec requires. EncodeSurfaceInitRunnable then
                                // runs on the shared GL thread.
                                videoRecorder.inputSurface = videoRecorder.videoCodec.createInputSurface();
                                videoRecorder.glContext.runOnGlThread(new EncodeSurfaceInitRunnable(videoRecorder));
                                videoRecorder.videoCodec.start();
                                Log.d("AYGPUImage", "video mediaCodec create success");
                                new VideoEncodeThread(videoRecorder).start();
                                videoReady = true;
                            }
                            videoEncoding = videoReady;

                            // The timer starts after setup whether or not either codec started.
                            handler.sendEmptyMessage(1002);
                        }
                    }

                    RecyclerView recyclerView = binding.rvTipList;
                    int scrollY = recyclerView.computeVerticalScrollRange();
                    int bottomPadding = RecordMeiyanVideoActivity.this.getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_110);
                    // The script list scrolls at constant speed over 20000 ms, by its total scroll
                    // range minus the dp_110 dimension.
                    recyclerView.smoothScrollBy(0, scrollY - bottomPadding, new LinearInterpolator(), 20000);
                    countdown = 3;
                } else {
                    handler.sendEmptyMessageDelayed(1001, 1000L);
                }
            } else if (what == 1002) {
                // The time is shown before the increment. The message showing 20 leaves
                // elapsedSeconds at 21 and reveals the stop button; the one showing 60 leaves 61,
                // clicks stop and schedules nothing further.
                binding.tvRecordTimeShow.setText(NetworkUtils.formatSeconds(elapsedSeconds));
                elapsedSeconds++;
                if (elapsedSeconds > 20) {
                    binding.buttonOverRecord.setVisibility(View.VISIBLE);
                }
                if (elapsedSeconds > 60) {
                    binding.buttonOverRecord.performClick();
                } else {
                    handler.sendEmptyMessageDelayed(1002, 1000L);
                }
            } else if (what == 1003) {
                tickCount++;
                // A zero start time, set by the stop path, makes a queued 1003 message update
                // nothing and schedule nothing.
                if (progressStartTime > 0) {
                    if (progressPhase == 0) {
                        if (tickCount == 1) {
                            progressStartTime = SystemClock.elapsedRealtime();
                        }
                        float progress = (float) (SystemClock.elapsedRealtime() - progressStartTime) / 4000.0f;
                        if (progress > 1.0f) {
                            progress = 1.0f;
                        }
                        int progressLength = (int) (progress * tipAdapter.getLineLength(progressPhase));
                        tipAdapter.highlightChar(0, progressLength);
                        if (progress < 1.0f) {
                            handler.sendEmptyMessageDelayed(1003, 20L);
                        } else {
                            progressPhase = 1;
                            // Once the line is full, the next phase's first tick comes 800 ms
                            // later, and d_2 is posted to run 5 ms before it.
                            handler.postDelayed(new androidx.activity.d_2(11, RecordMeiyanVideoActivity.this), 795L);
                            handler.sendEmptyMessageDelayed(1003, 800L);
                        }
                    } else if (progressPhase == 1) {
                        float progress2 = (float) (SystemClock.elapsedRealtime() - progressStartTime) / 5500.0f;
                        if (progress2 > 1.0f) {
                            progress2 = 1.0f;
                        }
                        int progressLength2 = (int) (progress2 * tipAdapter.getLineLength(progressPhase));
                        tipAdapter.highlightChar(1, progressLength2);
                        if (progress2 < 1.0f) {
                            handler.sendEmptyMessageDelayed(1003, 20L);
                        } else {
                            progressPhase = 2;
                            handler.postDelayed(new androidx.activity.d_2(11, RecordMeiyanVideoActivity.this), 795L);
                            handler.sendEmptyMessageDelayed(1003, 800L);
                        }
                    } else {
                        float progress3 = (float) (SystemClock.elapsedRealtime() - progressStartTime) / 8000.0f;
                        if (progress3 > 1.0f) {
                            progress3 = 1.0f;
                        }
                        int progressLength3 = (int) (progress3 * tipAdapter.getLineLength(progressPhase));
                        tipAdapter.highlightChar(2, progressLength3);
                        if (progress3 < 1.0f) {
                            handler.sendEmptyMessageDelayed(1003, 20L);
                        }
                    }
                }
            }
            // Returning false lets Handler go on to its own handleMessage, which does nothing by
            // default.
            return false;
        }
    });

    /**
     * Does nothing unless a recorder exists and at least one encoder started. Otherwise it clears
     * recorder and points recordedFile at videoPath, or clears it when the muxer failed to stop.
     */
    public final void stopRecording() {
        if (recorder != null) {
            Log.d("VideoCaptureActivity", "关闭编码器");
            if (videoEncoding || audioEncoding) {
                Mp4Writer videoRecorder = recorder;
                Log.d("AYGPUImage", "recordFinishLock lock");
                ((ReadWriteLock) videoRecorder.recordFinishLock).writeLock().lock();
                videoRecorder.recordFinished = true;
                ((ReadWriteLock) videoRecorder.recordFinishLock).writeLock().unlock();
                Log.d("AYGPUImage", "recordFinishLock unlock");

                // Encoder surface teardown is queued on the GL thread, while the codecs are
                // stopped and released directly here.
                if (videoRecorder.inputSurface != null) {
                    Log.d("AYGPUImage", "释放GLES");
                    videoRecorder.glContext.runOnGlThread(new EncodeSurfaceReleaseRunnable(videoRecorder));
                }

                Log.d("AYGPUImage", "释放MediaCodec");
                if (videoRecorder.videoCodec != null) {
                    videoRecorder.videoCodec.stop();
                    videoRecorder.videoCodec.release();
                }

                if (videoRecorder.audioCodec != null) {
                    videoRecorder.audioCodec.stop();
                    videoRecorder.audioCodec.release();
                }

                Log.d("AYGPUImage", "释放合成器");
                boolean muxerStopFailed = false;
                // The muxer's write lock is held until the muxer is stopped or found null. The
                // finally block both clears mediaMuxer and releases the lock, whether stop
                // succeeds or fails.
                Mp4Writer.AYMediaMuxer muxer = videoRecorder.muxer;
                ((ReadWriteLock) muxer.lock).writeLock().lock();

                MediaMuxer mediaMuxer = muxer.mediaMuxer;
                if (mediaMuxer == null) {
                    ((ReadWriteLock) muxer.lock).writeLock().unlock();
                } else {
                    try {
                        mediaMuxer.stop();
                        muxer.mediaMuxer.release();
                    } catch (IllegalStateException e) {
                        muxerStopFailed = true;
                        Log.d("AYGPUImage", "AYMediaMuxer 关闭失败");
                        e.printStackTrace();
                    } finally {
                        muxer.mediaMuxer = null;
                        ((ReadWriteLock) muxer.lock).writeLock().unlock();
                    }
                }
                Log.d("AYGPUImage", "释放完成");
                recorder = null;
                // If mediaMuxer was already null, the failure flag stays false and recordedFile
                // still points at videoPath; the next button's exists() check covers that case.
                recordedFile = muxerStopFailed ? null : new File(videoPath);
            }
        }
    }
}
