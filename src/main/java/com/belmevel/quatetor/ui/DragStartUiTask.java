package com.belmevel.quatetor.ui;

import android.view.View;
import com.belmevel.baselib.ui.VideoPlayActivity;

/**
 * Player steps run on the UI thread; case 14: a seek drag began, the fast-progress panel shows.
 */
public final class DragStartUiTask implements Runnable {
    public final int type;
    public final VideoPlayActivity activity;

    public DragStartUiTask(int type, VideoPlayActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (type == 14 && activity.fastProgressContainer != null) {
            activity.fastProgressContainer.setVisibility(View.VISIBLE);
        }
    }
}
