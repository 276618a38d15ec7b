/*
 * Routes an inspiration item to one of AiImgVideoOuterFragment's three tabs by its videoType. Type
 * 1 goes to tab 0 and listF, type 2 to tab 1 and listG, and type 3 to tab 2 and listH. Any other
 * type is ignored.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;

public final class InspirationDispatchObserver implements Observer {

    public final AiImgVideoOuterFragment fragment;

    public InspirationDispatchObserver(AiImgVideoOuterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object p0) {
        AiImgVideoOuterFragment fragment = this.fragment;
        InspirationListDTO inspirationItem = (InspirationListDTO) p0;

        int tag = AiImgVideoOuterFragment.DEFAULT_TAB;
        // select the tab matching the video type and hand the item over to it
        if (inspirationItem.videoType == 1) {
            // If the tab at that index does not exist, the item is dropped and neither the
            // selection nor the LiveData changes.
            TabLayout.Tab tab = ((TabLayout) fragment.binding.viewOne).getTabAt(0);
            if (tab != null) {
                // The tab is selected before the item is posted, so the tab's page is current when
                // the LiveData notifies it.
                tab.select();
                fragment.viewModel.listF.setValue(inspirationItem);
            }
        }
        if (inspirationItem.videoType == 2) {
            TabLayout.Tab tab = ((TabLayout) fragment.binding.viewOne).getTabAt(1);
            if (tab != null) {
                tab.select();
                fragment.viewModel.listG.setValue(inspirationItem);
            }
        }
        if (inspirationItem.videoType == 3) {
            TabLayout.Tab tab = ((TabLayout) fragment.binding.viewOne).getTabAt(2);
            if (tab != null) {
                tab.select();
                fragment.viewModel.listH.setValue(inspirationItem);
            }
        }
    }
}
