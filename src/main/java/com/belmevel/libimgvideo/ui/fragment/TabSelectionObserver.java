/*
 * Passes an event on to whichever tab AiImgVideoOuterFragment has selected, by setting an empty
 * string on stateTextI, J or K for tab 0, 1 or 2.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectionObserver implements Observer<String> {
    public final AiImgVideoOuterFragment f;

    public TabSelectionObserver(AiImgVideoOuterFragment aiImgVideoOuterFragment) {
        this.f = aiImgVideoOuterFragment;
    }

    @Override
    public void onChanged(String str) {
        // forward the event to the page of the selected tab
        int selectedTabPosition = ((TabLayout) this.f.binding.viewOne).getSelectedTabPosition();
        // The incoming string is ignored. With no tab selected, which gives position -1, nothing
        // is posted.
        if (selectedTabPosition == 0) {
            this.f.viewModel.stateTextI.setValue("");
        } else if (selectedTabPosition == 1) {
            this.f.viewModel.stateTextJ.setValue("");
        } else if (selectedTabPosition == 2) {
            this.f.viewModel.stateTextK.setValue("");
        }
    }
}
