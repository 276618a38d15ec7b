package com.belmevel.quatetor.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.belmevel.quatetor.R;

/**
 * A tab video of VipPayActivityV2 is ready: its player is kept for the mute button and follows the
 * mute state, and the cover goes 400 ms later.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VipPayActivityV2 activity;
    public final int index;

    public VideoPreparedListener(VipPayActivityV2 activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.mMediaPlayer = mp;
        activity.mHandler.postDelayed(() -> activity.binding.ivCover.setVisibility(View.GONE), 400L);
        if (activity.mIsMuted) {
            mp.setVolume(0f, 0f);
            activity.mMuteButton.setImageResource(R.drawable.btn_static);
        }
    }
}
