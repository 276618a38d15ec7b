/*
 * Keeps the tab strip in step with the history ViewPager2 and shows the tutorial button only for
 * the AiImgVideoHistoryFragment page. Selecting the tab by the same position keeps both views
 * pointing at one page.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.imghistory.AiImgVideoHistoryFragment;

public final class HistoryPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final QuateTorHistoryPagerActivityV2 activity;
    public HistoryPageChangeCallback(QuateTorHistoryPagerActivityV2 activity) {
        this.activity = activity;
    }
    
@Override
    public final void onPageSelected(int position) {
        activity.tabLayout.selectTab(activity.tabLayout.getTabAt(position), true);
        Fragment currentFragment = activity.pagerAdapter.getFragment(position);
        
        if (currentFragment == null) return;
        if (currentFragment instanceof AiImgVideoHistoryFragment) {
            // The button is shown when that fragment is added or visible. If it is neither, the
            // button is left as it was; every other fragment type hides it.
            if (currentFragment.isAdded() || currentFragment.isVisible()) {
                activity.tutorialButton.setVisibility(View.VISIBLE);
            }
        } else {
            activity.tutorialButton.setVisibility(View.GONE);
        }
    }
}
