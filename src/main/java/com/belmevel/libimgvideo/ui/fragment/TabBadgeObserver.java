/*
 * Routes an inspiration detail to the matching tab of AiImgVideoOuterFragment. The function name
 * maps to video type 1, 2 or 3. The tab at index type minus one is selected, and then the raw
 * string is set on that tab's LiveData: stateTextV, W or X.
 */
package com.belmevel.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.baselib.entities.AiInspirationDetailEntity;

import app.json.JsonParser;
public final class TabBadgeObserver implements Observer<String> {
    public final AiImgVideoOuterFragment f;

    public TabBadgeObserver(AiImgVideoOuterFragment aiImgVideoOuterFragment) {
        this.f = aiImgVideoOuterFragment;
    }

    @Override
    public void onChanged(String str) {
        AiInspirationDetailEntity.ResultBean resultBean = new JsonParser().fromJson(AiInspirationDetailEntity.ResultBean.class, str);
        if (resultBean != null) {
            int i = 1;
            if (resultBean.getFunctionName().equals("双图模式")) {
                i = 2;
            } else if (resultBean.getFunctionName().equals("三图模式")) {
                i = 3;
            }
            // select the tab of the inspiration's video type and pass the inspiration on to it
            if (i == 1 && !resultBean.getThreeImgPhonePath().isEmpty()) {
                TabLayout.Tab tab = ((TabLayout) this.f.binding.viewOne).getTabAt(0);
                if (tab != null) {
                    // A null tab at the index skips both the selection and the post.
                    tab.select();
                    this.f.viewModel.stateTextV.setValue(str);
                }
            }
            if (i == 2 && resultBean.getThreeImgPhonePath().size() == 2) {
                TabLayout.Tab tab = ((TabLayout) this.f.binding.viewOne).getTabAt(1);
                if (tab != null) {
                    tab.select();
                    this.f.viewModel.stateTextW.setValue(str);
                }
            }
            if (i == 3 && resultBean.getThreeImgPhonePath().size() >= 2) {
                TabLayout.Tab tab = ((TabLayout) this.f.binding.viewOne).getTabAt(2);
                if (tab != null) {
                    tab.select();
                    this.f.viewModel.stateTextX.setValue(str);
                }
            }
        }
    }
}
