/*
 * Runs one of several UI and media actions on a pair of objects, chosen by kind, so one Runnable
 * type serves all of them. Case 22 extracts audio from a video on a worker pool. Case 23 switches
 * an upload widget to its loading view and starts processing. Case 24 gives an emotion list to the
 * voice popup, and cases 25 and 26 stamp a fixed duration on schedule objects. Case 27 handles a
 * video-making error, case 28 sizes the video view and hands the rest to the UI thread, and the
 * default selects the AI video tab. Because first and second are cast per case, a wrong pairing
 * fails with ClassCastException.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;


import com.privatro.libaipicsing.widgets.CalnoVikModePlayWidget;
import com.privatro.libaipicsing.widgets.CalnoVikModeUploadWidget;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.BgmVoicePresenter;
import com.belmevel.quatetor.pop.PopVoiceConfigure;
import com.belmevel.quatetor.ui.AiFuncTestVideoScheduleActivity;
import com.belmevel.quatetor.ui.AiMixVideoScheduleActivity;
import com.belmevel.quatetor.ui.AiScriptAnswerActivity;
import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.MakeVideoCallback;
import com.belmevel.quatetor.ui.fragments.InspirationFragment2;
import com.belmevel.baselib.entities.VideoScheduleBean;
import com.belmevel.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.belmevel.baselib.manager.AudioExtractTask;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.NetworkUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.base.BaseFragment;
import app.core.AppContext;
import app.lorrotor.HomeTab;
import app.aipic.AudioSelectListener;
import app.time.DurationLogger;
import messaging.MessageRunnable;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the case in run; 22 to 28 have their own case and every other value goes to default.
     */
    public final int kind;
    /**
     * Target of the action, cast per case to a widget, presenter, activity or callback.
     */
    public final Object first;
    /**
     * Argument for the action, cast per case to a path, list, schedule object, error text or
     * fragment.
     */
    public final Object second;

    /**
     * The argument order is first, kind, second, which differs from the field order.
     */
    public MultiTaskRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // A kind without a case of its own falls to default, which casts first to MainActivity.
        switch (this.kind) {
            case 22: {
                CalnoVikModePlayWidget playWidget = (CalnoVikModePlayWidget)this.first;
                String videoPath = (String)this.second;
                // getClass() throws NullPointerException on a null widget, so a missing widget
                // fails here before any pool is touched.
                playWidget.getClass();
                VideoManager videoManager = VideoManager.getInstance();
                // The listener receives the extracted file's path; on failure below it is given an
                // empty string instead.
                AudioSelectListener listener = new AudioSelectListener(playWidget);
                videoManager.getClass();
                // The output goes to the fixed name extract_audio.mp3 under the download_resources
                // directory, so each extraction writes the same file.
                String audioPath = FileUtils.getQuatetorDir(AppContext.context, "download_resources").concat(File.separator)
                        .concat("extract_audio.mp3");
                // The current activity is captured once and used both by the task and for error
                // reporting.
                Activity activity = AppContext.getCurrentActivity();

                try {
                    // shutdownNow on the two other pools tries to stop their running tasks and
                    // drops their queued ones before extraction starts.
                    ExecutorService primaryExecutor = videoManager.ioExecutor;
                    if (primaryExecutor != null) {
                        primaryExecutor.shutdownNow();
                    }
                    ExecutorService secondaryExecutor = videoManager.cachedPool;
                    if (secondaryExecutor != null) {
                        secondaryExecutor.shutdownNow();
                    }
                    ExecutorService extractExecutor = videoManager.workerExecutor;
                    // The worker pool is replaced with a new five-thread pool when it is missing,
                    // shut down or terminated; a live pool is reused.
                    if (extractExecutor == null || extractExecutor.isShutdown() || videoManager.workerExecutor.isTerminated()) {
                        ExecutorService currentExecutor = videoManager.workerExecutor;
                        if (currentExecutor != null) {
                            currentExecutor.isShutdown();
                            videoManager.workerExecutor.isTerminated();
                        }
                        videoManager.workerExecutor = Executors.newScheduledThreadPool(5);
                    }
                    // Submission returns at once; AudioExtractTask runs on the pool and is given
                    // the listener to report to.
                    videoManager.workerExecutor.submit(new AudioExtractTask(videoManager, audioPath, videoPath, activity, listener));
                    return;
                } catch (Exception e) {
                    listener.onFileWritten("");
                    UserManage.reportLogWithParam(activity, "extract_audio_time_use",
                            "&extractState=catch_zip_error&error=" + e.getMessage());
                    throw new RuntimeException(e);
                }
            }
            case 23: {
                CalnoVikModeUploadWidget uploadWidget = (CalnoVikModeUploadWidget)this.first;
                String path = (String)this.second;
                // The loading group is shown and the upload group hidden before the play widget
                // starts processing the given path.
                uploadWidget.loadGroup.setVisibility(View.VISIBLE);
                uploadWidget.uploadGroup.setVisibility(View.GONE);
                uploadWidget.playWidget.processVideo(path);
                return;
            }
            case 24: {
                BgmVoicePresenter presenter = (BgmVoicePresenter)this.first;
                List list = (List)this.second;
                PopVoiceConfigure voiceConfigure = presenter.voiceConfigure;
                // When the popup does not exist yet, the list is not kept anywhere.
                if (voiceConfigure != null) {
                    voiceConfigure.setEmotionList(list);
                }

                return;
            }
            case 25: {
                AiFuncTestVideoScheduleActivity updater = (AiFuncTestVideoScheduleActivity)this.first;
                VideoScheduleBean videoInfo = (VideoScheduleBean)this.second;
                updater.getClass();
                // format receives 136000 while the bean's duration becomes the string "136", a
                // factor of 1000 apart.
                String durationText = DurationLogger.format(136000L);
                updater.statusText.setText(durationText);
                videoInfo.duration = String.valueOf(136L);
                // The callback runs after the bean is updated, so it sees the new duration.
                updater.onProgressChanged(videoInfo);
                return;
            }
            case 26: {
                AiMixVideoScheduleActivity updater = (AiMixVideoScheduleActivity)this.first;
                MixVideoScheduleEntity videoScheduleBean = (MixVideoScheduleEntity)this.second;
                updater.getClass();
                String durationText = DurationLogger.format(136000L);
                updater.statusText.setText(durationText);
                // Works as in case 25, but this entity stores the duration as the int 136 and the
                // update goes to onScheduleUpdate.
                videoScheduleBean.duration = (int)136L;
                updater.onScheduleUpdate(videoScheduleBean);
                return;
            }
            case 27: {
                MakeVideoCallback callback = (MakeVideoCallback)this.first;
                String errorMsg = (String)this.second;
                // Acts as a null check on the callback before its activity is used.
                callback.getClass();
                // Error text that contains the not-enough-points tip opens the pay popup for the
                // AI video tab and reports the error. Any other text, including empty, is shown as
                // a short toast.
                if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains(UserManage.notEnoughPointsTip)) {
                    AiScriptAnswerActivity activity = callback.activity;
                    WeakReference<Context> weakReference = new WeakReference<>(activity);
                    Context context = weakReference.get();
                    FuncUsePermHelper.showPayPopup(HomeTab.AI_VIDEO.id);
                    UserManage.reportRequestErrorWithExtra("pointsNotEnough", "点数不足", "&way=video");
                } else {
                    Toast.makeText(callback.activity, errorMsg, Toast.LENGTH_SHORT).show();
                }

                return;
            }
            case 28: {
                MivoViaScheduleActivity activity = (MivoViaScheduleActivity)this.first;
                VideoScheduleBean schedule = (VideoScheduleBean)this.second;
                int flag = MivoViaScheduleActivity.DEFAULT_FLAG;
                activity.getClass();
                String videoUrl;
                // Debug-channel builds take the URL from the schedule object; all others look up
                // the task by the activity's taskId.
                if (UserManage.isDebugChannel()) {
                    videoUrl = schedule.videoUrl;
                } else {
                    videoUrl = UserManage.getTaskEntity(activity.taskId).getVideoPathUrl();
                }

                String videoSize = schedule.videoSize;
                int videoWidth;
                int videoHeight;
                // Without a size string, the dimensions come from the first frame. URLs starting
                // with "http" (https included) load it remotely and other paths read it locally.
                // If no frame comes back, 1440 by 1080 is used.
                if (TextUtils.isEmpty(videoSize)) {
                    VideoManager videoManager = VideoManager.getInstance();
                    Bitmap bitmap;
                    if (videoUrl.startsWith("http")) {
                        bitmap = videoManager.loadFirstFrame(videoUrl);
                    } else {
                        bitmap = videoManager.getFirstFrame(videoUrl);
                    }
                    if (bitmap == null) {
                        videoWidth = 1440;
                        videoHeight = 1080;
                    } else {
                        videoWidth = bitmap.getWidth();
                        videoHeight = bitmap.getHeight();
                    }
                } else {
                    // A size such as "720*1280" is split on a literal asterisk, escaped because
                    // split takes a regex, and parsed as width then height.
                    String[] sizeParts = videoSize.split("\\*");
                    videoWidth = NetworkUtils.parseInt(sizeParts[0]);
                    videoHeight = NetworkUtils.parseInt(sizeParts[1]);
                }

                // Float division keeps the fraction: 1440/1080 gives about 1.333, and 720/1280
                // gives 0.5625.
                float ratio = (float)videoWidth / videoHeight;
                ViewGroup.LayoutParams layoutParams = activity.videoView.getLayoutParams();
                int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
                int maxHeight = (int)activity.getResources().getDimension(R.dimen.dp_270);
                int layoutWidth = -1;
                int layoutHeight;
                // For landscape, width stays -1 (MATCH_PARENT) and the height is screen width over
                // ratio; 1080 px at 1.333 gives 810. A ratio of 1 or less uses -1 for the height
                // and dp_270 times the ratio for the width.
                if (ratio > 1.0F) {
                    layoutHeight = (int)(widthPixels / ratio);
                } else {
                    layoutWidth = (int)(maxHeight * ratio);
                    layoutHeight = -1;
                }

                // The values are written into the view's own LayoutParams object.
                layoutParams.width = layoutWidth;
                layoutParams.height = layoutHeight;
                // runOnUiThread runs the rest, with the schedule and the resolved URL, right away
                // on the UI thread or posts it there from any other thread.
                activity.runOnUiThread(new MessageRunnable(activity, schedule, videoUrl, 4));
                return;
            }
            default: {
                MainActivity mainActivity = (MainActivity)this.first;
                BaseFragment fragment = (BaseFragment)this.second;
                boolean guideFlow = MainActivity.isGuideFlow;
                mainActivity.getClass();
                // An InspirationFragment2 leaves the current tab; any other fragment switches to
                // the AI video tab.
                if (!(fragment instanceof InspirationFragment2)) {
                    mainActivity.mainTabLayout.selectTabById(HomeTab.AI_VIDEO.id);
                }

                return;
            }
        }
    }
}
