/*
 * Another completion listener switched by kind. Kinds 0 and 1 schedule a delayed task on a
 * schedule activity's handler and stop its periodic runnable. Kind 2 resets a music player screen
 * to its start state. Any other kind clears the playing flags of the selected music category in an
 * image-to-video music popup. target is cast according to kind, so the constructor's pair must
 * match.
 */
package com.belmevel.quatetor.ui;

import android.media.MediaPlayer;

import com.belmevel.baselib.R;
import com.belmevel.libaimusic.ui.BeltaRaInspirationActivity;
import com.belmevel.libimgvideo.entities.VideoMusicBean;
import com.belmevel.libimgvideo.pop.PopImgToVideoMusicBg;

import app.mivovia.ManagedMediaPlayer;
import app.dispatch.CallbackDispatcher;
import imgvideo.adapter.MusicTypeAdapter;

public final class MediaCompletionHandler implements MediaPlayer.OnCompletionListener {
    public final int kind;

    public final Object target;

    public MediaCompletionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int index = 0;
        switch (kind) {
            case 0:
                AiFuncTestVideoScheduleActivity activity =
                        ((AiFuncTestVideoScheduleActivity) target);
                // The delayed task runs 500 ms after completion, while progressTicker is removed
                // at once so periodic updates stop at the end.
                activity.handler.postDelayed(new androidx.activity.j_2(17, activity), 500L);
                activity.handler.removeCallbacks(activity.progressTicker);
                break;
            case 1:
                MivoViaScheduleActivity activity2 = ((MivoViaScheduleActivity) target);
                // Same pattern for MivoViaScheduleActivity, stopping refreshTask instead.
                activity2.handler.postDelayed(new androidx.activity.j_2(23, activity2), 500L);
                activity2.handler.removeCallbacks(activity2.refreshTask);
                break;
            case 2:
                BeltaRaInspirationActivity activity3 = (BeltaRaInspirationActivity) target;
                // progressUpdater is removed before the seek bar and time are set to 0, and the
                // button gets the replay icon, so the screen shows a reset state.
                activity3.rotateAnimator.end();
                activity3.handler.removeCallbacks(activity3.progressUpdater);
                activity3.binding.seekBar.setProgress(0);
                activity3.binding.tvCurrentTime.setText(activity3.formatTime(0));
                activity3.binding.btnPlayPause.setImageResource(R.mipmap.movin_replay_sc);
                break;
            default:
                // Runs only when the player has a listener; that listener is cast to
                // CallbackDispatcher, whose target must be the PopImgToVideoMusicBg.
                ManagedMediaPlayer.PlayerListener listener = ((ManagedMediaPlayer) target).listener;
                if (listener != null) {
                    MusicTypeAdapter musicAdapter =
                            ((PopImgToVideoMusicBg) ((CallbackDispatcher) listener).target).musicAdapter;
                    VideoMusicBean.ResultBean dataBean = (VideoMusicBean.ResultBean) musicAdapter.getItems().get(musicAdapter.selectedTypeIndex);
                    // Every track in the selected category is marked not playing, then only that
                    // category's row is refreshed.
                    for (; index < dataBean.getMusicList().size(); index++) {
                        dataBean.getMusicList().get(index)
                                .setPlaying(Boolean.FALSE);
                    }
                    musicAdapter.notifyItemChanged(musicAdapter.selectedTypeIndex);
                }
                break;
        }
    }
}
