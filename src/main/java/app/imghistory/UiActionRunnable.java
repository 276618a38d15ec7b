/*
 * Runs one UI action selected by code on the target, which must have the type that code expects.
 * Code 1 plays the visible videos, 3 shows the network-reminder popup, and 2 reveals the
 * download-failed view. Code 0 rewinds and pauses the player and brings back its controls, and any
 * other code clears reportLiveData.
 */
package app.imghistory;

import android.view.View;
import com.belmevel.baselib.R;
import com.belmevel.baselib.pop.PopNetworkRemind;
import com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity;
import com.belmevel.libpicdance.ui.AiZaltaRelMoreTemplateActivity;
import com.belmevel.libpicdance.ui.AiZaltaRelPlayActivity;
import com.lorvozo.libaippt.ui.AiPowerPointAnswerActivity;

import razerdp.basepopup.BasePopupWindow;

import app.lorrotor.AiTaskType;
import app.quatetor.network.AiPptViewModel;
import app.ppt.callbacks.AiPowerPointNetworkRemindListener;

import xyz.doikki.videoplayer.player.VideoView;

public final class UiActionRunnable implements Runnable {
    public final Object target;
    public final int code;

    public UiActionRunnable(int i, Object triple) {
        this.code = i;
        this.target = triple;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 1:
                AiZaltaRelMoreTemplateActivity activity = (AiZaltaRelMoreTemplateActivity) this.target;
                activity.playVisibleVideos();
                return;
            case 3:
                AiPowerPointAnswerActivity activity2 = (AiPowerPointAnswerActivity) this.target;
                AiTaskType nonLogin = AiTaskType.BaiduChat;
                BasePopupWindow window = activity2.networkRemind;
                // A reminder that is already open is left as it is, so repeated triggers never
                // stack popups; a missing one is created once and then reused.
                if (window != null && window.isShowing()) {
                    return;
                }
                if (activity2.networkRemind == null) {
                    activity2.networkRemind = new PopNetworkRemind(activity2);
                }
                PopNetworkRemind remind = activity2.networkRemind;
                // The listener is rebuilt on every show with a fixed AiTaskType constant.
                remind.callback = new AiPowerPointNetworkRemindListener(activity2, nonLogin);
                remind.showPopupWindow();
                return;
            case 2:
                ((AiZaltaRelPlayActivity) this.target).downloadFailedView.setVisibility(View.VISIBLE);
                return;
            case 0:
                AiImgVideoPlayActivity activity3 = (AiImgVideoPlayActivity) this.target;
                boolean show = false;
                // Resets playback to the start. The play icon is restored, and the progress and
                // auto-hide callbacks are removed so they no longer move the seek bar or hide the
                // controls. The video is sought to 0 and paused, and the seek bar is zeroed.
                activity3.resumeButton.setImageResource(R.mipmap.fullscreen_video_play);
                activity3.uiHandler.removeCallbacks(activity3.progressUpdateTask);
                activity3.uiHandler.removeCallbacks(activity3.hideControlsTask);
                ((VideoView) activity3.binding.mediaView).seekTo(0L);
                ((VideoView) activity3.binding.mediaView).pause();
                activity3.seekBar.setCurrentTimeAndProgress(0L);
                BasePopupWindow morePopup = activity3.dialog;
                // When the more popup was open, this tap only dismisses it and passes false to
                // showControlsAnimated. Otherwise true is passed. Either way showControlsAnimated runs only when
                // the toolbars are hidden.
                if (morePopup != null && morePopup.isShowing()) {
                    activity3.dialog.dismiss();
                } else {
                    show = true;
                }
                if (!activity3.controlsVisible) {
                    activity3.showControlsAnimated(show);
                }
                return;
            default:
                // A failed report clears the report result.
                ((AiPptViewModel) this.target).reportLiveData.setValue(null);

        }
    }
}
