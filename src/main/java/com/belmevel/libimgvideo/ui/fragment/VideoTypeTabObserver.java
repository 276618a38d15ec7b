/*
 * Routes a history entry to its tab in AiImgVideoOuterFragment. The JSON is parsed into a ListDTO,
 * and its videoType of 1, 2 or 3 selects the tab at index type minus one. The raw string is then
 * set on that tab's LiveData: stateTextQ, R or S.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;

import app.json.JsonParser;
public final class VideoTypeTabObserver implements Observer<String> {
    public final AiImgVideoOuterFragment f;

    public VideoTypeTabObserver(AiImgVideoOuterFragment aiImgVideoOuterFragment) {
        this.f = aiImgVideoOuterFragment;
    }

    @Override
    public void onChanged(String str) {
        AiImgVideoHistoryEntity.ListDTO listDTO = new JsonParser().fromJson(AiImgVideoHistoryEntity.ListDTO.class, str);
        // A null parse result, or a videoType outside 1 to 3, selects nothing and posts nothing.
        if (listDTO != null) {
            // select the tab of the history's video type and pass the history on to it
            int i = listDTO.videoType;
            if (i == 1) {
                TabLayout.Tab tab = ((TabLayout) this.f.binding.viewOne).getTabAt(0);
                // A null tab skips both select and setValue.
                if (tab != null) {
                    tab.select();
                    this.f.viewModel.stateTextQ.setValue(str);
                }
            }
            if (listDTO.videoType == 2) {
                TabLayout.Tab tab = ((TabLayout) this.f.binding.viewOne).getTabAt(1);
                if (tab != null) {
                    tab.select();
                    this.f.viewModel.stateTextR.setValue(str);
                }
            }
            if (listDTO.videoType == 3) {
                TabLayout.Tab tab = ((TabLayout) this.f.binding.viewOne).getTabAt(2);
                if (tab != null) {
                    tab.select();
                    this.f.viewModel.stateTextS.setValue(str);
                }
            }
        }
    }
}
