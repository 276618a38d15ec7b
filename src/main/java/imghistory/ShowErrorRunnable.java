package imghistory;

import android.view.View;

import com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity;

/** Shows the download-failed page (with its retry) in place of the video. */
public final class ShowErrorRunnable implements Runnable {
    public final AiImgVideoPlayActivity activity;

    public ShowErrorRunnable(AiImgVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
        activity.binding.contentPanel.setVisibility(View.VISIBLE);
    }
}
