/*
 * Lets the user pick a video for the free mode and turns the length of its audio into points. A
 * tap on the upload area checks media permission, then opens the settings page, the system photo
 * picker, a permission request or SelectVideoActivity. onMediaSelected, the LocalMediaCallback
 * method, shows loading and hands the resolved path to the embedded CalnoVikModePlayWidget. That
 * widget calls back into initViews and updatePoints. updatePoints stores the points on the saved
 * self mode and pushes them to CalnoVikMakeActivity on its UI thread.
 */
package com.privatro.libaipicsing.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.j_2;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.aipic.PermissionResultCallback;
import app.dispatch.ActivityHolder;
import app.dispatch.ViewActionRunnable;
import app.guide.AiFuncUtils;
import app.viewholder.CalnoVikViewHolder;

import com.privatro.libaipicsing.ActionRunnable;
import com.privatro.libaipicsing.CalnoVikMakeActivity;
import com.privatro.libaipicsing.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.entities.CalnoVikSelfMode;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.ui.SelectVideoActivity;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.widgets.QuateTorCircleBallLoadWidget;

import app.core.AppContext;

import app.media.LocalMediaCallback;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * 制作页-自由模式-上传控件
 */
public class CalnoVikModeUploadWidget extends FrameLayout implements View.OnClickListener, CalnoVikModePlayWidget.AudioExecuteListener, LocalMediaCallback {
    public CalnoVikViewHolder binding;
    public View uploadBackground;
    public Group loadGroup;
    public Group uploadGroup;
    /**
     * The play widget found in this widget's own layout; the constructor sets its listener to this
     * widget.
     */
    public CalnoVikModePlayWidget playWidget;
    public ActivityResultLauncher<String[]> permissionLauncher;
    public ActivityResultLauncher<PickVisualMediaRequest> videoPickerLauncher;
    /**
     * Points for the current track, pointsPerUnit times whole seconds. It is left unchanged while
     * no points callback is set.
     */
    public int modePoints;
    public int pointsPerUnit;
    /**
     * The activity that was current at construction; it is used for the result launchers, for
     * loading and for permission prompts.
     */
    public final BaseBindActivity<?> activity;
    /**
     * updatePoints casts this to CalnoVikMakeActivity, so that is the type it must have.
     */
    public CustomModePointCallback pointsCallback;

    /**
     * Declares no methods; updatePoints reaches the registered object only through a cast.
     */
    public interface CustomModePointCallback {}

    public CalnoVikModeUploadWidget(Context context) {
        this(context, null);
    }

    public CalnoVikModeUploadWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalnoVikModeUploadWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context checkedContext = (Context) AiFuncUtils.weakContext(context);
        // The widget must be built while a BaseBindActivity is the current activity, or this cast
        // throws.
        activity = (BaseBindActivity<?>) AppContext.getCurrentActivity();

        // Inflated with attachToRoot set to false, and added with addView only once all eight
        // required children have been found.
        View inflatedView = LayoutInflater.from(checkedContext).inflate(R.layout.layout_ai_pic_sing_mode_upload, this, false);
        int id = R.id.ai_load;
        QuateTorCircleBallLoadWidget circleBallLoadWidget = (QuateTorCircleBallLoadWidget) ViewFinder.findChildView(id, inflatedView);
        if (circleBallLoadWidget != null) {
            id = R.id.ai_mode_play;
            CalnoVikModePlayWidget aiModePlay = (CalnoVikModePlayWidget) ViewFinder.findChildView(id, inflatedView);
            if (aiModePlay != null) {
                id = R.id.container_data;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildView(id, inflatedView);
                if (constraintLayout != null) {
                    id = R.id.group_load;
                    Group groupLoad = (Group) ViewFinder.findChildView(id, inflatedView);
                    if (groupLoad != null) {
                        id = R.id.group_upload;
                        Group groupUpload = (Group) ViewFinder.findChildView(id, inflatedView);
                        if (groupUpload != null) {
                            id = R.id.tv_load;
                            TextView tvLoad = (TextView) ViewFinder.findChildView(id, inflatedView);
                            if (tvLoad != null) {
                                id = R.id.tv_upload;
                                TextView tvUpload = (TextView) ViewFinder.findChildView(id, inflatedView);
                                if (tvUpload != null) {
                                    id = R.id.view_upload_bg;
                                    View viewUpload = ViewFinder.findChildView(id, inflatedView);
                                    if (viewUpload != null) {
                                        binding = new CalnoVikViewHolder((ConstraintLayout) inflatedView, circleBallLoadWidget, aiModePlay, constraintLayout, groupLoad, groupUpload, tvLoad, tvUpload, viewUpload);
                                        uploadBackground = viewUpload;
                                        loadGroup = groupLoad;
                                        uploadGroup = groupUpload;
                                        playWidget = aiModePlay;
                                        // The play widget casts this listener back to
                                        // CalnoVikModeUploadWidget, so this registration is what
                                        // its callbacks rely on.
                                        playWidget.setOnAudioExecuteListener(this);
                                        uploadBackground.setOnClickListener(this);

                                        ActivityResultContracts.RequestMultiplePermissions permissionContract = new ActivityResultContracts.RequestMultiplePermissions();
                                        PermissionResultCallback permissionCallback = new PermissionResultCallback(this);
                                        // AndroidX requires registerForActivityResult to run
                                        // before the activity reaches STARTED. This widget
                                        // therefore has to be constructed while the activity is
                                        // being created, for example when its layout is inflated.
                                        permissionLauncher = activity.registerForActivityResult(permissionContract, permissionCallback);
                                        ActivityResultContracts.PickVisualMedia videoPickContract = new ActivityResultContracts.PickVisualMedia();
                                        ActivityHolder videoPickerCallback = new ActivityHolder(10, this);
                                        videoPickerLauncher = activity.registerForActivityResult(videoPickContract, videoPickerCallback);

                                        addView(binding.getRootLayout());

                                        // Runs the same reset that the play widget triggers on
                                        // cancel and on silent videos.
                                        initViews();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; at this point id is that missing view's id.
        String resourceName = inflatedView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Only posts work to the play widget and to this view, so the reset happens on later UI
     * messages rather than during this call.
     */
    public final void initViews() {
        playWidget.post(new ViewActionRunnable(21, this));
        post(new j_2(15, this));
    }

    public String getAudioPath() {
        return playWidget.getAudioFilePath();
    }

    public int getModePoints() {
        return modePoints;
    }

    public void setModePoints(int modePoints) {
        this.modePoints = modePoints;
    }

    @Override
    public final void onMediaSelected(LocalPictureVideoResult localVideoResult, String source) {
        // The path is resolved here, and showing loading and processing happen later through post.
        // The play widget hides the loading once the audio loads or when the video has no sound.
        String filePathByUri = FileUtils.getFilePathByUri(localVideoResult.uri);

        post(() -> {
            activity.showLoading();
            playWidget.processVideo(filePathByUri);
        });
    }

    /**
     * Returns at once, leaving modePoints as it was, when no points callback is set. Otherwise it
     * saves the new total on the self mode and reports it to the activity.
     */
    public final void updatePoints(int duration) {
        //计算积分
        if (pointsCallback == null) {
            return;
        }
        // 每秒积分 × 时长
        modePoints = pointsPerUnit * duration;
        CalnoVikSelfMode ralriTraSelfMode = UserManage.getRalriTraSelfMode();
        // Zero points, as after a cancel or a silent video, drops the saved self mode entirely
        // instead of storing 0 on it.
        if (modePoints == 0) {
            ralriTraSelfMode = null;
        } else if (ralriTraSelfMode != null) {
            ralriTraSelfMode.points = modePoints;
        }
        UserManage.setRalriTraSelfMode(ralriTraSelfMode);
        // The callback must be an CalnoVikMakeActivity. The update goes through runOnUiThread, so
        // callers need not be on the UI thread.
        CalnoVikMakeActivity makeActivity = (CalnoVikMakeActivity) pointsCallback;
        makeActivity.runOnUiThread(new ActionRunnable(modePoints, makeActivity, 0));
    }

    @Override
    public final void onClick(View v) {
        if (v == uploadBackground) {
            // Only states 1, 2 and 3 are handled; any other value leaves the click without effect.
            int permissionStatus = PermissionUtils.getPermissionState(activity);
            switch (permissionStatus) {
                case 3:
                    // For state 3, a stored denial opens the settings page with request code 1002
                    // instead of asking again.
                    if (SpConfig.isStorePermissionDenied()) {
                        PermissionUtils.showPermissionSettings(activity, 1002, activity.getString(com.belmevel.baselib.R.string.string_request_album_read_permission));
                    } else {
                        // Where the system photo picker is available it is launched restricted to
                        // videos, which needs no storage permission. Otherwise the media
                        // permissions are requested through permissionLauncher.
                        if (PermissionUtils.canUsePhotoPicker()) {
                            ActivityResultContracts.PickVisualMedia.VideoOnly mediaType = ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE;
                            videoPickerLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(mediaType).build());
                        } else {
                            UserManage.requestPermissions(activity, permissionLauncher, activity.getString(com.belmevel.baselib.R.string.string_request_album_read_permission), PermissionUtils.getMediaPermissions());
                        }
                    }
                    break;
                case 1:
                case 2:
                    Activity currentActivity = AppContext.getCurrentActivity();
                    // Stores this widget in the static callback field before the activity starts,
                    // so that onMediaSelected can receive the pick.
                    SelectVideoActivity.localMediaCallback = this;
                    Intent intent = new Intent(currentActivity, SelectVideoActivity.class);
                    intent.putExtra("sec_duration", 0);
                    currentActivity.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Must be set before updatePoints can do anything; until then it returns without computing
     * points.
     */
    public void setOnCustomModePointCallback(CustomModePointCallback callback) {
        this.pointsCallback = callback;
    }
}
