/*
 * Parses the emitted JSON into a history ListDTO and stores it as selectedHistory. It applies the
 * history at once only when configResult is already present.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;

import app.json.JsonParser;
public final class HistoryDtoObserver implements Observer<String> {
    public final ImgVideoSingleFragment f;

    public HistoryDtoObserver(ImgVideoSingleFragment imgVideoSingleFragment) {
        this.f = imgVideoSingleFragment;
    }

    @Override
    public void onChanged(String str) {
        ImgVideoSingleFragment imgVideoSingleFragment = this.f;
        // A payload that parses to null clears any earlier selected history.
        imgVideoSingleFragment.selectedHistory = new JsonParser().fromJson(AiImgVideoHistoryEntity.ListDTO.class, str);
        // History is applied only when the config has also loaded. Otherwise it is only stored.
        if (!(this.f.selectedHistory == null || this.f.configResult == null)) {
            this.f.applyHistory();
        }
    }
}
