package com.belmevel.quatetor.ui;

import android.view.View;
import com.belmevel.baselib.R;
import com.belmevel.baselib.ui.VideoPlayActivity;

/**
 * Player steps run on the UI thread; case 20: playback ended, the play button shows "play" again.
 */
public final class CompletionUiTask implements Runnable {
    public final int type;
    public final VideoPlayActivity activity;

    public CompletionUiTask(int type, VideoPlayActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (type == 20) {
            activity.playing = false;
            activity.playButton.setVisibility(View.VISIBLE);
            activity.playButton.setImageResource(R.mipmap.fullscreen_video_play);
        }
    }
}
