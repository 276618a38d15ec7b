/*
 * Parses a history item from JSON into DoubleImgVideoFragment and fills the form from it only once
 * both that item and the fragment's videoConfig exist.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import app.json.JsonParser;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;

public final class HistoryResultObserver implements Observer<String> {
    public final DoubleImgVideoFragment owner;

    public HistoryResultObserver(DoubleImgVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(String json) {
        owner.historyItem = new JsonParser().fromJson(AiImgVideoHistoryEntity.ListDTO.class, json);
        // A null parse result, or a config that has not been loaded yet, leaves the form
        // untouched.
        if (owner.historyItem != null && owner.videoConfig != null) {
            owner.fillFromHistory();
        }
    }
}
