/*
 * Hosts one video slot for a function-test screen: a preview player, a clear button and a pick
 * button, all inflated from quatetor_func_test_upload_view. One of setupAnimVideo,
 * loadVideoForIndex or selectVideo must run first. Each one sets funcTestType or pendingIndex,
 * registers a new launcher that hands an OK result to a background task, and restores any path
 * already stored in the user bean. funcTestType, uploadTag and pendingIndex together choose which
 * field or map entry of UserManage.getUserBean() is read on restore and on tap, written by the
 * show methods and blanked by clearVideo. Showing a video hides the pick button and reveals the
 * clear button, and clearing reverses that.
 */
package com.belmevel.quatetor.widgets;

import androidx.core.util.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.personalcenter.handlers.UploadDownloadTask;

import app.ui.binding.FourViewBinding;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.test.PopTestVideoShow;
import com.belmevel.quatetor.ui.test.LoopingPlayerListener;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.widgets.QuateTorVideoView;

import app.core.AppContext;

import task.VideoImportTask;

import java.util.HashMap;
import java.util.concurrent.Executors;

import androidx.activity.result.contract.ActivityResultContracts;

import messaging.MessageRunnable;

public class QuateTorFuncTestVideoUploadView extends FrameLayout implements View.OnClickListener {

    /**
     * Fallback for the uploadTag attribute when the layout does not set it, so an untagged view
     * uses key 0.
     */
    public static final int DEFAULT_VALUE = 0;
    public final Context context;
    public ImageView clearButton, pickButton;
    public QuateTorVideoView videoView;
    public ActivityResultLauncher<Intent> launcher;
    /**
     * funcTestType selects the stored slot used by the show, clear and tap paths; uploadTag is the
     * key into animVideoFuncTestPathMap for type 5000.
     */
    public int funcTestType, uploadTag;

    public void setFuncTestType(int funcTestType) {
        this.funcTestType = funcTestType;
    }

    public void setUploadTag(int uploadTag) {
        this.uploadTag = uploadTag;
    }

    /**
     * Key into the example-video maps for types 2000 and 6000. loadVideoForIndex sets it, and
     * clearVideo and the tap handler reuse it; it stays 0 until loadVideoForIndex runs.
     */
    public int pendingIndex;
    public FourViewBinding binding;

    public QuateTorFuncTestVideoUploadView(Context context) {
        this(context, null);
    }

    public QuateTorFuncTestVideoUploadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Forces type 5000 so later clear and tap calls use animVideoFuncTestPathMap under uploadTag.
     * Set uploadTag before calling, because it is read here for the restore.
     */
    public final void setupAnimVideo() {
        funcTestType = 5000;
        BaseBindActivity baseActivity = (BaseBindActivity) AppContext.getCurrentActivity();

        // Registering replaces any earlier launcher, so the pick button always launches the one
        // registered last. Only RESULT_OK results go on, so a cancelled picker does nothing, and
        // each accepted result is submitted to a newly created cached thread pool.
        launcher = (ActivityResultLauncher<Intent>) baseActivity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback() {

                    @Override
                    public final void onActivityResult(Object output) {
                        ActivityResult result = (ActivityResult) output;
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Executors.newCachedThreadPool().submit(
                                    new MessageRunnable(QuateTorFuncTestVideoUploadView.this, result, baseActivity, 7));
                        }
                    }
                });

        // Restore step: an empty or missing stored path leaves the view in its picker state;
        // otherwise showVideo replays the path and writes the same value back.
        String path = UserManage.getUserBean().animVideoFuncTestPathMap.get(uploadTag);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        showVideo(path);
    }

    /**
     * Shared display step. A null first frame only skips the cover, and playback still starts. An
     * empty path returns before any UI or stored state changes.
     */
    public final void showVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        Bitmap bitmap = VideoManager.getInstance().getFirstFrame(path);
        if (bitmap != null) {
            videoView.loadCover(bitmap);
        }
        videoView.playSilently(path);
        clearButton.setVisibility(VISIBLE);
        pickButton.setVisibility(GONE);

        // Stored under uploadTag, e.g. tag 2 and path p put 2 -> p, replacing any earlier value
        // for that tag.
        UserManage.getUserBean().animVideoFuncTestPathMap.put(uploadTag, path);
        UserManage.saveUserBean();
    }

    /**
     * Records index in pendingIndex before registering, so clearVideo and a later tap act on the
     * same map entry. Only types 2000 and 6000 restore anything; for other types only the launcher
     * is registered. Example: type 2000 with index 3 reads dallaVoExampleVideoPathMap.get(3) and,
     * if that is non-empty, passes it to showExampleVideo(3, path).
     */
    public final void loadVideoForIndex(final int index) {
        pendingIndex = index;
        BaseBindActivity baseActivity = (BaseBindActivity) AppContext.getCurrentActivity();

        launcher = (ActivityResultLauncher<Intent>) baseActivity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback() {

                    @Override
                    public final void onActivityResult(Object output) {
                        ActivityResult result = (ActivityResult) output;
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Executors.newCachedThreadPool().submit(
                                    new VideoImportTask(QuateTorFuncTestVideoUploadView.this, result, baseActivity, index, 2));
                        }
                    }
                });

        String path;

        if (funcTestType == 2000) {
            path = UserManage.getUserBean().dallaVoExampleVideoPathMap.get(index);
            if (TextUtils.isEmpty(path)) {
                return;
            }

            showExampleVideo(index, path);
        } else if (funcTestType == 6000) {
            path = UserManage.getUserBean().aiImgVideoModelVideoMap.get(index);
            if (TextUtils.isEmpty(path)) {
                return;
            }

            showExampleVideo(index, path);
        }
    }

    /**
     * funcTestType is set to type before the restore switch, so the switch always takes the branch
     * for type.
     */
    public final void selectVideo(final int type, final VideoSelectCallback callback) {
        funcTestType = type;
        BaseBindActivity baseActivity = (BaseBindActivity) AppContext.getCurrentActivity();

        // The accepted result goes to UploadDownloadTask together with the caller's callback and
        // type, so the callback is held only by this launcher.
        launcher = (ActivityResultLauncher<Intent>) baseActivity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback() {

                    @Override
                    public final void onActivityResult(Object output) {
                        ActivityResult result = (ActivityResult) output;
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Executors.newCachedThreadPool().submit(
                                    new UploadDownloadTask(QuateTorFuncTestVideoUploadView.this, result, callback, baseActivity, type));
                        }
                    }
                });

        // Each branch passes the stored value back through showAndSaveVideo, which ignores empty
        // paths; type 3000 reads aiFuncTestResultVideoMap under key 3000 itself. A type outside
        // these eight, such as 2000, restores nothing here.
        if (funcTestType == 1001) {
            showAndSaveVideo(type, UserManage.getUserBean().aiExchangeFuncTestVideoPath);
        } else if (funcTestType == 1002) {
            showAndSaveVideo(type, UserManage.getUserBean().dallaVoFuncTestVideoPath);
        } else if (funcTestType == 1004) {
            showAndSaveVideo(type, UserManage.getUserBean().dallaVoFuncTestCharVideoPath);
        } else if (funcTestType == 1003) {
            showAndSaveVideo(type, UserManage.getUserBean().aiZaltaRelFuncTestVideoPath);
        } else if (funcTestType == 1005) {
            showAndSaveVideo(type, UserManage.getUserBean().lorbeVikFuncTestVideoPath);
        } else if (funcTestType == 3000) {
            showAndSaveVideo(type, UserManage.getUserBean().aiFuncTestResultVideoMap.get(type));
        } else if (funcTestType == 4100) {
            showAndSaveVideo(type, UserManage.getUserBean().calnoVikFuncTestModeVideoPath);
        } else if (funcTestType == 4000) {
            showAndSaveVideo(type, UserManage.getUserBean().calnoVikFuncTestVideoPath);
        }
    }

    /**
     * Same display steps as showVideo, but the path is written under index to the map that matches
     * funcTestType. For any type other than 2000 or 6000 the UI still updates and saveUserBean
     * still runs, with no map changed.
     */
    public final void showExampleVideo(int index, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        Bitmap bitmap = VideoManager.getInstance().getFirstFrame(path);
        if (bitmap != null) {
            videoView.loadCover(bitmap);
        }
        videoView.playSilently(path);
        clearButton.setVisibility(VISIBLE);
        pickButton.setVisibility(GONE);

        if (funcTestType == 2000) {
            UserManage.getUserBean().dallaVoExampleVideoPathMap.put(index, path);
        } else if (funcTestType == 6000) {
            UserManage.getUserBean().aiImgVideoModelVideoMap.put(index, path);
        }
        UserManage.saveUserBean();
    }

    /**
     * Writes path into the bean slot chosen by type, which need not equal funcTestType. An
     * unmatched type still plays the video and calls saveUserBean, but stores nothing.
     */
    public final void showAndSaveVideo(int type, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        Bitmap bitmap = VideoManager.getInstance().getFirstFrame(path);
        if (bitmap != null) {
            videoView.loadCover(bitmap);
        }
        videoView.playSilently(path);
        clearButton.setVisibility(VISIBLE);
        pickButton.setVisibility(GONE);


        if (type == 1001) {
            UserManage.getUserBean().aiExchangeFuncTestVideoPath = path;
        } else if (type == 1002) {
            UserManage.getUserBean().dallaVoFuncTestVideoPath = path;
        } else if (type == 1004) {
            UserManage.getUserBean().dallaVoFuncTestCharVideoPath = path;
        } else if (type == 1003) {
            UserManage.getUserBean().aiZaltaRelFuncTestVideoPath = path;
        } else if (type == 1005) {
            UserManage.getUserBean().lorbeVikFuncTestVideoPath = path;
        } else if (type == 3000) {
            UserManage.getUserBean().aiFuncTestResultVideoMap.put(type, path);
        } else if (type == 4100) {
            UserManage.getUserBean().calnoVikFuncTestModeVideoPath = path;
        } else if (type == 4000) {
            UserManage.getUserBean().calnoVikFuncTestVideoPath = path;
        }


        UserManage.saveUserBean();
    }

    /**
     * Resets the player and buttons, then blanks the stored slot for the current funcTestType.
     * Plain fields and the 3000 and 5000 entries are set to "", while 2000 and 6000 remove the
     * pendingIndex entry.
     */
    public final void clearVideo() {
        // The UI is reset before the branch, so the player and buttons revert even when
        // funcTestType matches no stored slot.
        videoView.reset();
        clearButton.setVisibility(GONE);
        pickButton.setVisibility(VISIBLE);

        if (funcTestType == 1001) {
            UserManage.getUserBean().aiExchangeFuncTestVideoPath = "";
        } else if (funcTestType == 1002) {
            UserManage.getUserBean().dallaVoFuncTestVideoPath = "";
        } else if (funcTestType == 1004) {
            UserManage.getUserBean().dallaVoFuncTestCharVideoPath = "";
        } else if (funcTestType == 1003) {
            UserManage.getUserBean().aiZaltaRelFuncTestVideoPath = "";
        } else if (funcTestType == 1005) {
            UserManage.getUserBean().lorbeVikFuncTestVideoPath = "";
        } else if (funcTestType == 3000) {
            UserManage.getUserBean().aiFuncTestResultVideoMap.put(funcTestType, "");
        } else if (funcTestType == 4100) {
            UserManage.getUserBean().calnoVikFuncTestModeVideoPath = "";
        } else if (funcTestType == 4000) {
            UserManage.getUserBean().calnoVikFuncTestVideoPath = "";
        } else if (funcTestType == 5000) {
            UserManage.getUserBean().animVideoFuncTestPathMap.put(uploadTag, "");
        } else if (funcTestType == 2000) {
            UserManage.getUserBean().dallaVoExampleVideoPathMap.remove(Integer.valueOf(pendingIndex));
        } else if (funcTestType == 6000) {
            UserManage.getUserBean().aiImgVideoModelVideoMap.remove(Integer.valueOf(pendingIndex));
        }
        UserManage.saveUserBean();
    }

    @Override
    public final void onClick(View v) {
        // Three click targets share this listener: the clear button, the pick button and the inner
        // player view of videoView.
        if (v == clearButton) {
            clearVideo();
        } else if (v == pickButton) {
            // setDataAndType sets both the data and the type at once. The launcher used is
            // whichever one the last setup method registered, so the pick button depends on one of
            // those methods having run.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            launcher.launch(intent);
        } else if (v == videoView.getVideoView()) {
            // Starts from the 1001 field, which also serves any type not listed below. The
            // map-backed types read by pendingIndex, by uploadTag or by key 3000, and a missing
            // entry yields null.
            String videoPath = UserManage.getUserBean().aiExchangeFuncTestVideoPath;
            if (funcTestType == 1002) {
                videoPath = UserManage.getUserBean().dallaVoFuncTestVideoPath;
            } else if (funcTestType == 1004) {
                videoPath = UserManage.getUserBean().dallaVoFuncTestCharVideoPath;
            } else if (funcTestType == 1003) {
                videoPath = UserManage.getUserBean().aiZaltaRelFuncTestVideoPath;
            } else if (funcTestType == 2000) {
                videoPath = UserManage.getUserBean().dallaVoExampleVideoPathMap.get(pendingIndex);
            } else if (funcTestType == 1005) {
                videoPath = UserManage.getUserBean().lorbeVikFuncTestVideoPath;
            } else if (funcTestType == 3000) {
                videoPath = UserManage.getUserBean().aiFuncTestResultVideoMap.get(funcTestType);
            } else if (funcTestType == 4100) {
                videoPath = UserManage.getUserBean().calnoVikFuncTestModeVideoPath;
            } else if (funcTestType == 4000) {
                videoPath = UserManage.getUserBean().calnoVikFuncTestVideoPath;
            } else if (funcTestType == 5000) {
                videoPath = UserManage.getUserBean().animVideoFuncTestPathMap.get(uploadTag);
            } else if (funcTestType == 6000) {
                videoPath = UserManage.getUserBean().aiImgVideoModelVideoMap.get(pendingIndex);
            }

            // The chosen path plays in a new PopTestVideoShow popup, separate from the inline
            // preview, with LoopingPlayerListener as its completion listener.
            PopTestVideoShow show = new PopTestVideoShow(context);
            show.videoView.setVideoPath(videoPath);
            show.videoView.setOnCompletionListener(new LoopingPlayerListener());
            show.videoView.start();
            show.showPopupWindow();
        }
    }

    public QuateTorFuncTestVideoUploadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = Preconditions.checkNotNull(context);

        // Reads the first attribute of the view's styleable array into uploadTag, falling back to
        // DEFAULT_VALUE, and recycles the TypedArray right after.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QuateTorFuncTestVideoUploadView);
        uploadTag = a.getInt(0, DEFAULT_VALUE);
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View quatetorFuncTestUploadView;
        // Inflated with attachToRoot false; the root is added through the binding only after every
        // required child has been found.
        quatetorFuncTestUploadView = inflater.inflate(R.layout.quatetor_func_test_upload_view, this, false);

        // id always holds the resource being looked up, so when a lookup returns null the
        // exception names that exact missing view.
        int id = R.id.avv_func_test;
        QuateTorVideoView avvFuncTest = (QuateTorVideoView) ViewFinder.findChildViewById(R.id.avv_func_test, quatetorFuncTestUploadView);
        if (avvFuncTest != null) {
            id = R.id.iv_func_test_video_clear;
            ImageView ivFuncTestVideoClear = (ImageView) ViewFinder.findChildViewById(R.id.iv_func_test_video_clear, quatetorFuncTestUploadView);
            if (ivFuncTestVideoClear != null) {
                id = R.id.iv_func_test_video_upload;
                ImageView ivFuncTestVideoUpload = (ImageView) ViewFinder.findChildViewById(R.id.iv_func_test_video_upload, quatetorFuncTestUploadView);
                if (ivFuncTestVideoUpload != null) {
                    FourViewBinding binding = new FourViewBinding((ConstraintLayout) quatetorFuncTestUploadView, avvFuncTest, ivFuncTestVideoClear, ivFuncTestVideoUpload, 1);
                    this.binding = binding;
                    videoView = avvFuncTest;
                    pickButton = ivFuncTestVideoUpload;
                    clearButton = ivFuncTestVideoClear;
                    ivFuncTestVideoUpload.setOnClickListener(this);
                    clearButton.setOnClickListener(this);
                    // The listener goes on the inner player view returned by getVideoView, because
                    // that is the view onClick compares against.
                    videoView.getVideoView().setOnClickListener(this);
                    addView(binding.selectRoot());
                    return;
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(quatetorFuncTestUploadView.getResources().getResourceName(id)));
    }

    public interface VideoSelectCallback {
        void onVideoSelected(String path);
    }

    /**
     * clearVideo runs first and acts on the current funcTestType. The whole anim map is then
     * replaced with an empty HashMap and saved again, dropping the entry of every tag.
     */
    public final void resetAnimVideo() {
        clearVideo();

        UserManage.getUserBean().animVideoFuncTestPathMap = new HashMap<>();
        UserManage.saveUserBean();
    }

}
