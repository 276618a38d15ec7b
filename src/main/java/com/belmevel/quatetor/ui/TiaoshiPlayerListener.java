package com.belmevel.quatetor.ui;

import android.view.View;

import androidx.media3.common.Player;

/** Preview player of the tiaoshi banner screen: READY hides the cover, ENDED loops while muted, else stops. */
public final class TiaoshiPlayerListener implements Player.Listener {
    public final AiInspirationTiaoshiBannerVideoActivity activity;

    public TiaoshiPlayerListener(AiInspirationTiaoshiBannerVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY) {
            activity.binding.ivCover.setVisibility(View.GONE);
        } else if (state == Player.STATE_ENDED) {
            if (activity.muted) {
                activity.player.seekTo(0);
                activity.player.play();
            } else {
                activity.player.stop();
            }
        }
    }
}
