package com.belmevel.quatetor.pop;

import android.media.MediaPlayer;
import android.view.View;

/** The preview of PopAdjustPicDescribe is ready: its loading view gives way to it. */
public final class AdjustPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PopAdjustPicDescribe pop;

    public AdjustPreparedListener(PopAdjustPicDescribe pop) {
        this.pop = pop;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        pop.videoGroup.setVisibility(View.GONE);
    }
}
