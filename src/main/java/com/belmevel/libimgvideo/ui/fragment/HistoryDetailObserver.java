package com.belmevel.libimgvideo.ui.fragment;

import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;

import jsonmapper.JsonMapper;
import androidx.lifecycle.Observer;

/**
 * Parses a history entry from JSON and shows it.
 */
public final class HistoryDetailObserver implements Observer {
    public final AiImgVideoFragment owner;

    public HistoryDetailObserver(AiImgVideoFragment aiImgVideoFragment) {
        this.owner = aiImgVideoFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        AiImgVideoFragment aiImgVideoFragment = this.owner;
        int i = AiImgVideoFragment.DEFAULT_MODE;
        aiImgVideoFragment.getClass();
        // The parsed detail is stored even before the config has loaded. It is shown only when parsing
        // succeeds and the config exists.
        if ((aiImgVideoFragment.historyItem = new JsonMapper().fromJson(AiImgVideoHistoryEntity.ListDTO.class, str)) != null
                && aiImgVideoFragment.configResult != null) {
            aiImgVideoFragment.restoreHistory();
        }
    }
}
