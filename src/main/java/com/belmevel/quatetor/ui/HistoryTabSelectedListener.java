/*
 * Keeps the history pager and its tab strip in step on QuateTorHistoryPagerActivity. Selecting a
 * tab leaves edit mode, stores the position in currentPosition, saves the page id for that
 * position through SpConfig and moves the pager to it. Both callbacks restyle the label in the
 * tab's custom view, and selection also posts a follow-up task to mainHandler.
 */
package com.belmevel.quatetor.ui;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.SpConfig;

import listeners.TabSelectedAdapter;

import java.util.ArrayList;

/**
 * Tab selection listener; switches the pager page and restyles the selected
 * and unselected tab labels.
 */
public final class HistoryTabSelectedListener extends TabSelectedAdapter {
    public final QuateTorHistoryPagerActivity activity;

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        QuateTorHistoryPagerActivity quatetorHistoryPagerActivity = this.activity;
        if (quatetorHistoryPagerActivity.isEditMode) {
            quatetorHistoryPagerActivity.setEditMode(false);
        }
        // currentPosition has to be set first, because the id lookup and setCurrentItem below both
        // read it.
        quatetorHistoryPagerActivity.currentPosition = tab.getPosition();
        ArrayList pageIds = quatetorHistoryPagerActivity.pagerAdapter.fragmentIds;
        // The size check skips saving when fragmentIds is null or too short, e.g. position 3 with
        // only 3 ids saves nothing.
        if (pageIds != null && pageIds.size() > quatetorHistoryPagerActivity.currentPosition) {
            SpConfig.setLastHistoryPagerId(quatetorHistoryPagerActivity.pagerAdapter.fragmentIds.get(quatetorHistoryPagerActivity.currentPosition));
        }
        // In the debug channel the pager jumps straight to the page; otherwise setCurrentItem uses
        // its default smooth scroll.
        if (UserManage.isDebugChannel()) {
            quatetorHistoryPagerActivity.viewPager.setCurrentItem(quatetorHistoryPagerActivity.currentPosition, false);
        } else {
            quatetorHistoryPagerActivity.viewPager.setCurrentItem(quatetorHistoryPagerActivity.currentPosition);
        }
        int num = quatetorHistoryPagerActivity.currentPosition;
        View customView = tab.getCustomView();
        // Each tab must have a custom view containing this label, or this lookup fails.
        TextView textView = (TextView) customView.findViewById(2131364565);
        textView.setBackgroundTintList(ColorStateList.valueOf(quatetorHistoryPagerActivity.getColor(2131099787)));
        textView.setTextColor(quatetorHistoryPagerActivity.getColor(2131100038));
        // The posted task runs on the main thread 100 ms after the selection.
        quatetorHistoryPagerActivity.mainHandler.postDelayed(new androidx.activity.d_2(16, this), 100L);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        TextView textView = (TextView) customView.findViewById(2131364565);
        // Unselected tabs get the other tint and text colour pair, undoing the selected style.
        textView.setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(2131099754)));
        textView.setTextColor(this.activity.getColor(2131099901));
    }

    public HistoryTabSelectedListener(QuateTorHistoryPagerActivity activity) {
        this.activity = activity;
    }

}
