/*
 * Callback for preparing a track before playback, behaving like MusicPlayCallback but posting
 * PlayFailedToastAlt on failure. Success plays the entity's local file with the fragment as
 * listener.
 */
package com.belmevel.libaimusic.ui.fragment;

import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.libaimusic.mgr.MusicProgressManage;

import app.core.AppContext;

public final class MusicPlayCallbackAlt implements MusicProgressManage.ProgressCallback {

    public final MusicHistoryFragment owner;
    /**
     * Used as the music id for both findMusicById and playAudioFromPath.
     */
    public final int position;
    public final AudioRecordUtils audioUtils;

    public MusicPlayCallbackAlt(MusicHistoryFragment owner, int position, AudioRecordUtils audioUtils) {
        this.owner = owner;
        this.position = position;
        this.audioUtils = audioUtils;
    }

    @Override
    public void onFailure() {
        owner.fragmentViewModel.setLoading(false);
        AppContext.getCurrentActivity().runOnUiThread(new PlayFailedToastAlt());
    }

    @Override
    public void onSuccess() {
        BeltaRaListEntity entity = MusicProgressManage.findMusicById(position);
        if (null == entity) {
            // With no entity, playback never starts and no prepared callback will clear loading,
            // so it is cleared here.
            owner.fragmentViewModel.setLoading(false);
            return;
        }

        audioUtils.playAudioFromPath(position, entity.localAudioUrl, owner);
    }
}
