/*
 * Keeps the tab strip in step with swipes in the history pager. It shows the tutorial button only
 * when the page is an AiImgVideoHistoryFragment.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.imghistory.AiImgVideoHistoryFragment;

/**
 * 页面切换监听
 */
public final class HistoryPagerPageListener extends ViewPager2.OnPageChangeCallback {
    public final QuateTorHistoryPagerActivity activity;

    public HistoryPagerPageListener(QuateTorHistoryPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The true argument makes the tab indicator move along with the selection.
        activity.tabLayout.selectTab(activity.tabLayout.getTabAt(position), true);
        Fragment fragment = activity.pagerAdapter.getFragment(position);
        if (fragment instanceof AiImgVideoHistoryFragment) {
            // If that fragment is neither added nor visible, the button keeps its previous state.
            // Any other page, or a missing fragment, hides the button.
            if (fragment.isAdded() || fragment.isVisible()) {
                activity.tutorialButton.setVisibility(View.VISIBLE);
            }
        } else {
            activity.tutorialButton.setVisibility(View.GONE);
        }
    }
}
