/*
 * Holds a case number and a target object, and when run applies that case's fixed effect to the
 * target: toasts, a popup dismissal, view visibility changes, a camera preview restart or a video
 * player reset. Each case casts the target once and returns, so no case falls through into
 * another. Instances are handed around as plain Runnables, for example as a future listener in
 * CaptureSessionFunction.
 */
package app.dispatch;

import android.view.View;
import android.widget.Toast;

import com.privatro.libaiperson.DallaVoMakeActivity;
import com.privatro.libaiperson.RecordMeiyanVideoActivity;
import com.privatro.libaiperson.ui.DallaVoPlayActivity;
import com.privatro.libaipicsing.ui.CalnoVikPlayActivity;
import com.privatro.libaipicsing.widgets.CalnoVikModeUploadWidget;
import com.belmevel.quatetor.pop.PersonSelectCallback;
import com.belmevel.quatetor.pop.PopCountLimitRemind;
import com.belmevel.quatetor.ui.AiInspirationBannerVideoV2Activity;
import com.belmevel.quatetor.ui.AiPicDetailActivity;
import com.belmevel.quatetor.ui.MivoViaPlayActivity;
import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.entities.QueryModifyScheduleResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;

import app.core.AppContext;
import app.util.ListUtils;


import razerdp.basepopup.BasePopupWindow;

/**
 * Runs one of many small UI or cleanup actions chosen by caseId. The target must have the type
 * that case casts to, or a ClassCastException is thrown. Any unlisted id falls to the default
 * branch and needs an MivoViaScheduleActivity target.
 */
public final class ViewActionRunnable implements Runnable {

    /**
     * Selects the branch in run; the listed cases are 17 to 28, and every other value is handled
     * by the default branch.
     */
    public final int caseId;
    /**
     * Cast at run time to the type the chosen case expects; nothing here checks it for null.
     */
    public final Object target;

    public ViewActionRunnable(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 17:
                BaseBindActivity makeActivity = (DallaVoMakeActivity) this.target;
                // The toast uses the activity's view context, and its message reports a network
                // error.
                Toast.makeText(makeActivity.getViewContext(), "网络异常 请检查网络后重试", Toast.LENGTH_SHORT).show();
                return;
            case 18:
                final RecordMeiyanVideoActivity recordActivity = (RecordMeiyanVideoActivity) this.target;
                // The first run creates the controller and sets its owner. Later runs reuse it,
                // point it at the current camera and queue a RestartPreviewTask on its GL thread. Both
                // paths then set the screen size and 7 fps before starting.
                if (recordActivity.cameraController == null) {
                    recordActivity.cameraController = new camera.CameraPreview(recordActivity.camera, recordActivity.glContext);
                    recordActivity.cameraController.owner = recordActivity;
                } else {
                    recordActivity.cameraController.camera = recordActivity.camera;
                    recordActivity.cameraController.glContext.runOnGlThread(new camera.RestartPreviewTask(recordActivity.cameraController));
                }
                recordActivity.cameraController.setPreviewSize(NetworkUtils.screenWidth(recordActivity), NetworkUtils.screenHeight(recordActivity));
                recordActivity.cameraController.setFps(7);
                recordActivity.cameraController.startPreview();
                return;
            case 19:
                final DallaVoPlayActivity playActivity = (DallaVoPlayActivity) this.target;
                playActivity.shareLayout.setVisibility(View.GONE);
                playActivity.saveLayout.setVisibility(View.GONE);
                return;
            case 20:
                CalnoVikPlayActivity singPlayActivity = (CalnoVikPlayActivity) this.target;
                // fastProgressContainer may be null, in which case the hide is skipped instead of
                // throwing.
                if (singPlayActivity.fastProgressContainer != null) {
                    singPlayActivity.fastProgressContainer.setVisibility(View.GONE);
                }

                return;
            case 21:
                CalnoVikModeUploadWidget uploadWidget = (CalnoVikModeUploadWidget) this.target;
                // Moves the widget from its playing and loading state to its upload state: the
                // play widget and loading group are hidden and the upload group is shown.
                uploadWidget.playWidget.setVisibility(View.GONE);
                uploadWidget.loadGroup.setVisibility(View.GONE);
                uploadWidget.uploadGroup.setVisibility(View.VISIBLE);
                return;
            case 22:
                final QueryModifyScheduleResult scheduleResult = (QueryModifyScheduleResult) this.target;
                // Compares class names of the current activity: when AiChangeBoardListActivityV2
                // is in front the failure is shown as a toast, otherwise the first image's id is
                // saved to preferences.
                if (AppContext.getCurrentActivity().getClass().getName().equals(AiChangeBoardListActivityV2.class.getName())) {
                    ListUtils.showToast("动态画面生成失败，请稍后重试", Toast.LENGTH_SHORT);
                } else {
                    // Assumes imgList has at least one entry; an empty list throws
                    // IndexOutOfBoundsException here.
                    int id = scheduleResult.imgList.get(0).id;
                    String failedId = String.valueOf(id);
                    // commit writes synchronously on the calling thread and returns whether it
                    // succeeded, unlike apply.
                    SpConfig.getPrefs().edit().putString("fen_jing_video_change_fail", failedId).commit();
                }
                return;
            case 23:
                BasePopupWindow popup = (PopCountLimitRemind) this.target;
                int limitState = PopCountLimitRemind.DEFAULT_STATE;
                popup.dismiss();
                return;
            case 24:
                PersonSelectCallback callback = (PersonSelectCallback)this.target;
                // Ends the loading state of the callback's person view: the loading view is hidden
                // and the list is shown.
                callback.person.loadingView.setVisibility(View.GONE);
                callback.person.personList.setVisibility(View.VISIBLE);
                return;
            case 25:
                AiInspirationBannerVideoV2Activity bannerActivity = (AiInspirationBannerVideoV2Activity)this.target;
                int bannerState = AiInspirationBannerVideoV2Activity.DEFAULT_VALUE;
                Toast.makeText(bannerActivity, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
                return;
            case 26:
                // Any Activity works as the target here; the toast says the record was deleted.
                Toast.makeText((android.app.Activity) this.target, "记录已删除", Toast.LENGTH_SHORT).show();
                return;
            case 27:
                AiPicDetailActivity detailActivity = (AiPicDetailActivity) this.target;
                int detailState = AiPicDetailActivity.DEFAULT_INT;
                // Loading is hidden even when the activity is finishing; the success toast and
                // pager set-up run only while it is still alive.
                detailActivity.hideLoading();
                if (!detailActivity.isFinishing()) {
                    Toast.makeText(detailActivity, "图片生成成功", Toast.LENGTH_SHORT).show();
                    detailActivity.initPicturePager();
                }

                return;
            case 28:
                MivoViaPlayActivity videoActivity = (MivoViaPlayActivity) this.target;
                int videoState = MivoViaPlayActivity.DEFAULT_ZERO;
                // Both pending handler callbacks are removed first, so progress updates and the
                // auto-hide of the controls stop before the playback state is reset.
                videoActivity.playPauseButton.setImageResource(2131755161);
                videoActivity.handler.removeCallbacks(videoActivity.progressRunnable);

                videoActivity.handler.removeCallbacks(videoActivity.hideControlsRunnable);
                videoActivity.isPlaying = false;
                // Controls are shown only if hidden, then the video and the seek bar rewind to
                // zero so the next play starts from the beginning.
                if (!videoActivity.controlsVisible) {
                    videoActivity.showControls();
                }
                videoActivity.videoView.seekTo(0);
                videoActivity.seekBar.setCurrentTimeAndProgress(0L);
                return;
            default:
                // Hides the lottie animation, download progress and tip, shows the video,
                // placeholder group and clip view, disables the mask and the back button, and
                // resets the time text to 00:00.
                MivoViaScheduleActivity view = (MivoViaScheduleActivity) this.target;
                view.binding.lottieView.setVisibility(View.GONE);
                view.binding.tvDownloadProgress.setVisibility(View.GONE);
                view.videoView.setVisibility(View.VISIBLE);
                view.tipLayout.setVisibility(View.GONE);
                view.generatingMask.setEnabled(false);
                view.generatingMask.setEnabled(false);
                view.timeText.setText("00:00");
                view.backButton.setEnabled(false);
                view.placeholderGroup.setVisibility(View.VISIBLE);
                view.loadClipView.setVisibility(View.VISIBLE);
        }
    }

}
