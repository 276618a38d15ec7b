package com.belmevel.quatetor.pop;

import android.media.MediaPlayer;
import android.view.View;

/** The preview of PopFrameCreateDynamicDescribe is ready: its loading view gives way to it. */
public final class DynamicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PopFrameCreateDynamicDescribe pop;

    public DynamicPreparedListener(PopFrameCreateDynamicDescribe pop) {
        this.pop = pop;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        pop.videoGroup.setVisibility(View.GONE);
    }
}
