package com.belmevel.quatetor.ui.fragments;

import android.view.View;
import com.belmevel.baselib.ui.VideoPlayActivity;

/**
 * Player steps run on the UI thread; case 12: the video could not be loaded, the error page shows.
 */
public final class DownloadFailedUiTask implements Runnable {
    public final int type;
    public final VideoPlayActivity activity;

    public DownloadFailedUiTask(int type, VideoPlayActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (type == 12) {
            activity.playButton.setVisibility(View.GONE);
            activity.downloadFailedView.setVisibility(View.VISIBLE);
        }
    }
}
