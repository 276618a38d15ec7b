/*
 * Drives a camera screen that records a short talking video while a script scrolls past as a
 * prompt. inflateContentView binds the layout, initViews wires the listeners and feeds the script
 * from OralTextViewModel into the list, and initData asks for camera and microphone access before
 * binding a CameraX preview and video use case. A tap on the record button runs a three-second
 * countdown through handler message 1001, which then starts capture. The recorder's Start event
 * begins the per-second timer, message 1002, which offers a stop button after 20 seconds and stops
 * on its own after 60. The finished file is trimmed by VideoManager and its path handed to
 * DallaVoCorrectActivity.
 */
package com.privatro.libaiperson;

import app.dallavo.RecordVideoCheckedListener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TypewriterAdapter;

import com.google.common.util.concurrent.ListenableFuture;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopPermissionTipWindow;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;

import cb.PptImageDetailBinding;

import app.aitext.OralTextViewModel;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;

import app.lifecycle.ViewModelFactory;

public class RecordVideoActivity extends BaseBindActivity<BasePresenter> {

    public PptImageDetailBinding binding;
    public OralTextViewModel viewModel;
    public TypewriterAdapter tipAdapter;

    public static final int DEFAULT_STATE = 0;
    /**
     * Recreated on every camera bind, so a camera flip replaces it; startRecording does nothing
     * while it is still null, which lasts until the first bind has finished.
     */
    public VideoCapture<Recorder> videoCapture;
    /**
     * Non-null while a take is being captured; startRecording treats it as a toggle, closing it
     * when set and starting a new take when null, and onPause reads it to decide whether to stop.
     */
    public Recording recording;

    public String saveDir;
    /**
     * Set only when the recorder reports a successful Finalize, which comes after the take is
     * closed, so the next-step button does nothing until then; the view reset and re-record clear
     * it.
     */
    public File videoFile;

    public boolean useFrontCamera = false;
    public FunnelEventReporter analytics;
    /**
     * Seconds shown by the recording timer; message 1002 displays the value and then increments
     * it.
     */
    public int recordedSeconds = 0;
    /**
     * Seconds left in the pre-record countdown; message 1001 counts it down 3, 2, 1, 0, and it is
     * set back to 3 once recording starts.
     */
    public int countdownSeconds = 3;
    /**
     * Kept so onRequestPermissionsResult can dismiss the explanation popup shown alongside the
     * system permission request.
     */
    public PopPermissionTipWindow permissionTipWindow;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_record_video, null, false);
        // 逐个查找布局中的控件，缺失任何一个都抛出异常
        int id;
        // Each lookup stores its resource id before searching, so when a view is absent the
        // labeled block is left with id still naming that view and the exception message reports
        // its resource name; only when every listed view is found is the binding built and the
        // root returned.
        missingId:
        {
            id = R.id.buttonOverRecord;
            TextView buttonOverRecord = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (buttonOverRecord == null) {
                break missingId;
            }
            id = R.id.buttonRecord;
            TextView buttonRecord = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (buttonRecord == null) {
                break missingId;
            }
            id = R.id.cb_open_special_effects;
            CheckBox cbOpenSpecialEffects = (CheckBox) ViewFinder.findChildViewById(id, rootView);
            if (cbOpenSpecialEffects == null) {
                break missingId;
            }
            id = R.id.cl_content_layout;
            ConstraintLayout clContentLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (clContentLayout == null) {
                break missingId;
            }
            id = R.id.cl_hide_content_layout;
            LinearLayoutCompat clHideContentLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
            if (clHideContentLayout == null) {
                break missingId;
            }
            id = R.id.cl_unfold_content_layout;
            LinearLayoutCompat clUnfoldContentLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
            if (clUnfoldContentLayout == null) {
                break missingId;
            }
            id = R.id.img_finsih;
            ImageView imgFinsih = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgFinsih == null) {
                break missingId;
            }
            id = R.id.img_flip_camera;
            ImageView imgFlipCamera = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgFlipCamera == null) {
                break missingId;
            }
            id = R.id.img_special_effects;
            ImageView imgSpecialEffects = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgSpecialEffects == null) {
                break missingId;
            }
            id = R.id.img_special_effects1_bg;
            ImageView imgSpecialEffects1Bg = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgSpecialEffects1Bg == null) {
                break missingId;
            }
            id = R.id.img_special_effects2_bg;
            ImageView imgSpecialEffects2Bg = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgSpecialEffects2Bg == null) {
                break missingId;
            }
            id = R.id.ll_record_end_layout;
            LinearLayoutCompat llRecordEndLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
            if (llRecordEndLayout == null) {
                break missingId;
            }
            id = R.id.ll_record_time;
            LinearLayoutCompat llRecordTime = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
            if (llRecordTime == null) {
                break missingId;
            }
            id = R.id.previewView;
            PreviewView previewView = (PreviewView) ViewFinder.findChildViewById(id, rootView);
            if (previewView == null) {
                break missingId;
            }
            id = R.id.rv_tip_list;
            RecyclerView rvTipList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (rvTipList == null) {
                break missingId;
            }
            id = R.id.tv_count_down;
            TextView tvCountDown = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvCountDown == null) {
                break missingId;
            }
            id = R.id.tv_normal_record;
            TextView tvNormalRecord = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvNormalRecord == null) {
                break missingId;
            }
            id = R.id.tv_re_record;
            TextView tvReRecord = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvReRecord == null) {
                break missingId;
            }
            id = R.id.tv_record_next;
            TextView tvRecordNext = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvRecordNext == null) {
                break missingId;
            }
            id = R.id.tv_record_time_show;
            TextView tvRecordTimeShow = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvRecordTimeShow == null) {
                break missingId;
            }
            id = R.id.tv_record_tip;
            TextView tvRecordTip = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvRecordTip == null) {
                break missingId;
            }
            id = R.id.view_status_bar;
            View viewStatusBar = ViewFinder.findChildViewById(id, rootView);
            if (viewStatusBar == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, so the layout's top element must be one.
            binding = new PptImageDetailBinding((ConstraintLayout) rootView, buttonOverRecord, buttonRecord,
                    cbOpenSpecialEffects, clContentLayout, clHideContentLayout, clUnfoldContentLayout, imgFinsih,
                    imgFlipCamera, imgSpecialEffects, imgSpecialEffects1Bg, imgSpecialEffects2Bg, llRecordEndLayout,
                    llRecordTime, previewView, rvTipList, tvCountDown, tvNormalRecord, tvReRecord, tvRecordNext,
                    tvRecordTimeShow, tvRecordTip, viewStatusBar);
            return rootView;
        }
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initData() {
        // Loading stays up until the camera provider listener in checkPermissionsAndStartCamera
        // calls hideLoading after binding; the script request runs alongside, and its text arrives
        // through the LiveData observer set up in initViews.
        showLoading();
        viewModel.fetchOralText();
        checkPermissionsAndStartCamera(); // 检查权限并处理
    }

    @Override
    public final void releaseData() {
        // Closing the active take ends capture when the screen is released; the field is cleared
        // so no later call closes it a second time.
        if (recording != null) {
            recording.close();
            recording = null;
        }
    }

    @SuppressLint("MissingPermission")
    public final void startRecording() {
        // Nothing happens before the camera has been bound, since videoCapture is created only in
        // the provider listener.
        if (videoCapture == null) return;

        // A live take makes this call a stop: closing it ends capture, and the Finalize event
        // arrives later on the main executor.
        if (recording != null) {
            recording.close();
            recording = null;
        } else {

            // Before each new take the whole output directory is emptied, so earlier raw and
            // trimmed files in it are removed and only the current take's file remains.
            saveDir = FileUtils.getQuatetorDir(this, "ai_koubo");
            FileUtils.deleteRecursively(new File(saveDir + File.separator));

            // The local file is named by the current time in milliseconds; it shadows the field,
            // which receives it only once the take is finalized without error.
            File videoFile = new File(saveDir + File.separator + System.currentTimeMillis() + ".mp4");
            FileOutputOptions outputOptions = new FileOutputOptions.Builder(videoFile).build();

            // Events are delivered on the main executor, so the callback runs on the same thread
            // as the handler and the click code.
            recording = videoCapture.getOutput()
                    .prepareRecording(this, outputOptions)
                    .withAudioEnabled()
                    .start(ContextCompat.getMainExecutor(this), videoRecordEvent -> {
                        if (videoRecordEvent instanceof VideoRecordEvent.Start) {
                            // Starting the timer on the recorder's Start event rather than on the
                            // tap keeps the shown time aligned with actual capture.
                            handler.sendEmptyMessage(1002);
                        } else if (videoRecordEvent instanceof VideoRecordEvent.Finalize) {
                            VideoRecordEvent.Finalize finalize = (VideoRecordEvent.Finalize) videoRecordEvent;
                            // On error the field keeps its previous value, which after a reset is
                            // null, so the next step stays inert.
                            if (finalize.hasError()) {
                                Log.e("===", "Video capture failed: " + finalize.getError());
                            } else {
                                Log.i("===", "Video capture succeeded: " + finalize.getOutputResults().getOutputUri());
                                this.videoFile = videoFile;
                            }
                        }
                    });
        }
    }

    public final void updateRecordingViews(boolean isRecording) {
        // Passing true enters the countdown state: the countdown and its label appear while the
        // flip, hide-script and record controls go away; the end-of-take panel is hidden in both
        // cases.
        binding.tvCountDown.setVisibility(isRecording ? View.VISIBLE : View.GONE);
        binding.tvNormalRecord.setVisibility(isRecording ? View.VISIBLE : View.GONE);
        binding.imgFlipCamera.setVisibility(isRecording ? View.GONE : View.VISIBLE);
        binding.clHideContentLayout.setVisibility(isRecording ? View.GONE : View.VISIBLE);
        binding.buttonRecord.setVisibility(isRecording ? View.GONE : View.VISIBLE);
        binding.llRecordEndLayout.setVisibility(View.GONE);
        // Leaving the recording state also zeroes the timer, drops the last take and scrolls the
        // script back to its top.
        if (!isRecording) {
            recordedSeconds = 0;
            videoFile = null; // 清除上一个字段
            binding.tvRecordTimeShow.setText(NetworkUtils.formatSeconds(recordedSeconds));
            binding.rvTipList.scrollToPosition(0);
        }
    }

    /**
     * 检查相机和麦克风权限，已授予时启动 CameraX 预览
     */
    public final void checkPermissionsAndStartCamera() {
        // Both camera and microphone must be granted; missing either one takes the request path.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            // Once an earlier request was refused, the flag set in onRequestPermissionsResult
            // sends the user to system settings instead, and that result comes back through
            // onActivityResult under the same code 1003.
            if (!SpConfig.isStorePermissionRecordDenied()) {
                permissionTipWindow = new PopPermissionTipWindow(this,
                        "“AI视频绘图写作精灵” 想访问您的相机，麦克风权限来录制您的形象视频，如果您不允许，将无法拍摄形象");
                permissionTipWindow.showPopupWindow();
                ActivityCompat.requestPermissions(
                        this,
                        PermissionUtils.cameraAndAudioPermissions,
                        1003
                );
            } else {
                PermissionUtils.showPermissionSettingsDialog(this, 1003, "请开启手机摄像头和麦克风权限，为您提供录像功能");
            }
        } else {
            // 权限已授予，直接启动相机
            ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
            // The listener runs on the main thread once the provider is ready. A new Preview and
            // VideoCapture are built on every call, and unbindAll drops the previous use cases
            // first, which is how a camera flip takes effect.
            cameraProviderFuture.addListener(() -> {
                try {
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                    Preview preview = new Preview.Builder().build();
                    preview.setSurfaceProvider(binding.previewView.getSurfaceProvider());
                    Recorder recorder = new Recorder.Builder().build();
                    videoCapture = VideoCapture.withOutput(recorder);
                    // useFrontCamera starts false, so the first bind uses the back camera and each
                    // flip switches to the other one.
                    CameraSelector cameraSelector = useFrontCamera
                            ? CameraSelector.DEFAULT_FRONT_CAMERA
                            : CameraSelector.DEFAULT_BACK_CAMERA;
                    cameraProvider.unbindAll();
                    cameraProvider.bindToLifecycle(RecordVideoActivity.this, cameraSelector, preview, videoCapture);
                } catch (ExecutionException | InterruptedException e) {
                    Log.e("===", "Camera init failed", e);
                }
                // hideLoading runs whether binding succeeded or failed, ending the spinner started
                // in initData.
                hideLoading();
            }, ContextCompat.getMainExecutor(this));
        }
    }

    @SuppressLint("SetTextI18n")
    public final Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case 1001: // 倒计时
                // The value is shown before it is decremented: starting from 3 the label reads 3,
                // 2, 1, 0 one second apart, and on the tick that shows 0 the counter becomes -1
                // and recording starts, about three seconds after the tap.
                binding.tvCountDown.setText(countdownSeconds + "");
                countdownSeconds--;
                if (countdownSeconds < 0) {
                    binding.tvCountDown.setVisibility(View.GONE);
                    binding.tvNormalRecord.setVisibility(View.GONE);
                    // No take is live here, so startRecording starts a new one; the script then
                    // scrolls by its full scroll range less dp_110 over 20 seconds at constant
                    // speed, the same 20 seconds after which the stop button appears.
                    startRecording();

                    // 开始滚动
                    binding.rvTipList.smoothScrollBy(0, binding.rvTipList.computeVerticalScrollRange() - getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_110), new LinearInterpolator(), 1000 * 20);
                    countdownSeconds = 3;
                } else {
                    RecordVideoActivity.this.handler.sendEmptyMessageDelayed(1001, 1000);
                }
                break;
            case 1002: // 录制计时
                // The value is shown and then incremented: the tick showing 20 leaves the counter
                // at 21, which reveals the stop button, and the tick showing 60 leaves it at 61,
                // which stops the take by clicking that button and schedules no further tick, so a
                // take lasts about 60 seconds at most.
                binding.tvRecordTimeShow.setText(NetworkUtils.formatSeconds(recordedSeconds));
                recordedSeconds++;
                if (recordedSeconds > 20) {
                    binding.buttonOverRecord.setVisibility(View.VISIBLE);
                }
                if (recordedSeconds > 60) {
                    binding.buttonOverRecord.performClick();
                } else {
                    RecordVideoActivity.this.handler.sendEmptyMessageDelayed(1002, 1000);
                }
                break;
        }
        return false;
    });

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.buttonRecord) {
            analytics.reportEvent(5, FunnelEventReporter.RECORD_VIDEO_PAGE);
            // Value -1 is PERMISSION_DENIED; if either permission is still missing, the tap reruns
            // the permission flow instead of recording.
            if (checkSelfPermission(Manifest.permission.CAMERA) == -1 || checkSelfPermission(Manifest.permission.RECORD_AUDIO) == -1) {
                checkPermissionsAndStartCamera();
            } else if (FuncUsePermHelper.showFuncPermPopup(() -> {
                updateRecordingViews(true);
                handler.sendEmptyMessage(1001);
            })) {

            } else {
                updateRecordingViews(true);
                handler.sendEmptyMessage(1001);
            }
        } else if (v == binding.buttonOverRecord) {
            analytics.reportEvent(6, FunnelEventReporter.RECORD_VIDEO_PAGE);
            // With a take live, startRecording closes it; the timer message is then removed so the
            // shown time freezes, and the end panel offers re-record or next. onPause and the
            // 60-second limit reach here through performClick.
            startRecording();
            handler.removeMessages(1002);
            binding.buttonOverRecord.setVisibility(View.GONE);
            binding.llRecordEndLayout.setVisibility(View.VISIBLE);
        } else if (v == binding.imgFinsih) {
            finish();
        } else if (v == binding.imgFlipCamera) {
            // The flip button is hidden by updateRecordingViews(true), so this rebind happens
            // before a take begins.
            useFrontCamera = !useFrontCamera;
            checkPermissionsAndStartCamera();
        } else if (v == binding.clHideContentLayout) {
            // Hiding the script uses INVISIBLE, so the content area keeps its space while the
            // unfold control appears.
            binding.clContentLayout.setVisibility(View.INVISIBLE);
            binding.clUnfoldContentLayout.setVisibility(View.VISIBLE);
        } else if (v == binding.clUnfoldContentLayout) {
            binding.clContentLayout.setVisibility(View.VISIBLE);
            binding.clUnfoldContentLayout.setVisibility(View.GONE);
        } else if (v == binding.tvReRecord) {
            // Re-record zeroes the timer, drops the finished file and rewinds the script, then
            // starts a fresh countdown; the earlier raw file is deleted when startRecording
            // empties the directory.
            recordedSeconds = 0;
            videoFile = null;
            binding.tvRecordTimeShow.setText(NetworkUtils.formatSeconds(recordedSeconds));
            binding.rvTipList.scrollToPosition(0);
            updateRecordingViews(true);
            handler.sendEmptyMessage(1001);

        } else if (v == binding.tvRecordNext) {
            analytics.reportEvent(7, FunnelEventReporter.RECORD_VIDEO_PAGE);
            // Nothing happens until the Finalize callback has stored the take, so a tap right
            // after stopping may do nothing.
            if (videoFile == null) return;
            showLoading();
            saveDir = FileUtils.getQuatetorDir(this, "ai_koubo");
            // The trimmed copy gets its own timestamped name in the same directory as the source.
            String videoPath = saveDir + File.separator + System.currentTimeMillis() + ".mp4";
            // The trim result is posted to the handler, so the view and activity work run on the
            // main thread; the field then points at the trimmed file before DallaVoCorrectActivity
            // opens with its path.
            VideoManager.getInstance().cutVideo(videoFile.getAbsolutePath(), videoPath, filePath -> handler.post(() -> {
                hideLoading();
                videoFile = new File(filePath);
                com.privatro.libaiperson.ui.DallaVoCorrectActivity.start(videoFile.getAbsolutePath(), false, false);

            }));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1003 arrives here from the settings-dialog path; returning from settings with both
        // permissions granted binds the camera, and otherwise nothing happens.
        if (requestCode == 1003) {
            if ((checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                    ((checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED))) {
                // 权限已授予，直接启动相机
                checkPermissionsAndStartCamera();
            }
        }
    }

    @Override
    public final void initViews() {

        // The status bar is made transparent and the spacer view is sized to its height, so
        // content starts below it.
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);
        int height = StatusBarUtils.getStatusBarHeight(this);
        binding.viewStatusBar.getLayoutParams().height = height;

        analytics = FunnelEventReporter.getInstance();
        analytics.reportEvent(4, FunnelEventReporter.RECORD_VIDEO_PAGE);

        ViewModelFactory factory = new ViewModelFactory();
        viewModel = new ViewModelProvider(this, factory).get(OralTextViewModel.class);
        viewModel.textLiveData.observe(this, result -> {

            // Each line of the fetched script becomes one list item; a trailing newline adds no
            // empty item, since split drops trailing empty strings.
            tipAdapter.setData(Arrays.asList(result.split("\n")));

        });

        binding.rvTipList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The observer above reads this field when it fires, so the adapter must exist by the time
        // the script arrives.
        tipAdapter = new TypewriterAdapter(this);
        binding.rvTipList.setAdapter(tipAdapter);


        binding.imgFinsih.setOnClickListener(this);
        binding.imgFlipCamera.setOnClickListener(this);
        binding.buttonRecord.setOnClickListener(this);
        binding.clHideContentLayout.setOnClickListener(this);
        binding.clUnfoldContentLayout.setOnClickListener(this);
        binding.buttonOverRecord.setOnClickListener(this);
        binding.tvReRecord.setOnClickListener(this);
        binding.tvRecordNext.setOnClickListener(this);
        saveDir = FileUtils.getQuatetorDir(this, "ai_koubo");

        // The listener is attached before setChecked(true), so it also receives the initial
        // checked state.
        binding.cbOpenSpecialEffects.setOnCheckedChangeListener(new RecordVideoCheckedListener(this));
        String filterEffect = FileUtils.getQuatetorDir(this, "ai_koubo_pic") + File.separator + "effict_happynewyear.png";
        // The effect toggle is offered, and turned on, only when the effect image is already on
        // disk and UserManage.isShowGreet() holds; otherwise both its image and checkbox are
        // removed.
        if (new File(filterEffect).exists() && UserManage.isShowGreet()) {
            binding.imgSpecialEffects.setVisibility(View.VISIBLE);
            binding.cbOpenSpecialEffects.setVisibility(View.VISIBLE);
            binding.cbOpenSpecialEffects.setChecked(true);
        } else {
            binding.imgSpecialEffects.setVisibility(View.GONE);
            binding.cbOpenSpecialEffects.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A running countdown is held here and goes on in onResume, so no take starts in the
        // background or after the screen is gone.
        handler.removeMessages(1001);
        // A take still live when the screen pauses is stopped through the same path as the stop
        // button, so the end panel is showing on return.
        if (recording != null) {
            binding.buttonOverRecord.performClick();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // tvCountDown shows only while a countdown runs.
        if (binding.tvCountDown.getVisibility() == View.VISIBLE) {
            // countdownSeconds keeps its value across the pause, so the countdown continues from
            // where it stopped rather than from 3.
            handler.sendEmptyMessage(1001);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The explanation popup shown with the request is closed whatever the outcome.
        if (permissionTipWindow != null) {
            permissionTipWindow.dismiss();
        }

        if (requestCode == 1003) {
            if ((checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                    ((checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED))) {
                checkPermissionsAndStartCamera();
            } else {
                // A refusal is remembered, so the next check skips the system prompt and opens the
                // settings dialog instead.
                SpConfig.markStorePermissionRecordDenied();
            }
        }
    }
}
