/*
 * Sends a history record, received as a JSON string, to the matching outer tab of
 * AiImgVideoBFragment. The record is parsed only to read videoType, and the raw string is posted
 * to the shared ViewModel. Types 1, 2 and 3 select tab 0 and post to stateTextP, while type 4
 * selects tab 1 and posts to stateTextT. A null parse result or any other type changes nothing.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;

import jsonmapper.JsonMapper;
/**
 * 视频历史记录 Observer，按 videoType 将记录分发到对应 Tab。
 */
public final class VideoHistoryObserver implements Observer<String> {

    public final AiImgVideoBFragment fragment;

    public VideoHistoryObserver(AiImgVideoBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String response) {
        AiImgVideoBFragment f = fragment;
        AiImgVideoHistoryEntity.ListDTO bean =
                new JsonMapper().parseAs(AiImgVideoHistoryEntity.ListDTO.class, response);
        if (bean == null) return;
        if (bean.videoType == 1) {
            // Selecting the tab and posting the value happen together, and only if the tab exists;
            // with no tab at that index, nothing is posted.
            TabLayout.Tab tabAt = f.binding.outerTabLayout.getTabAt(0);
            if (tabAt != null) {
                tabAt.select();
                f.sharedViewModel.stateTextP.setValue(response);
            }
        }
        if (bean.videoType == 2) {
            TabLayout.Tab tabAt = f.binding.outerTabLayout.getTabAt(0);
            if (tabAt != null) {
                tabAt.select();
                f.sharedViewModel.stateTextP.setValue(response);
            }
        }
        if (bean.videoType == 3) {
            TabLayout.Tab tabAt = f.binding.outerTabLayout.getTabAt(0);
            if (tabAt != null) {
                tabAt.select();
                f.sharedViewModel.stateTextP.setValue(response);
            }
        }
        if (bean.videoType == 4) {
            TabLayout.Tab tabAt = f.binding.outerTabLayout.getTabAt(1);
            if (tabAt != null) {
                tabAt.select();
                f.sharedViewModel.stateTextT.setValue(response);
            }
        }
    }
}
