package com.belmevel.quatetor.ui;

import android.content.res.ColorStateList;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.historystate.HistorySortEntity;
import com.belmevel.baselib.utils.SpConfig;

import listeners.TabSelectedAdapter;

/**
 * Keeps the pager, the saved page id and the tab styling in step with the tab the user picks.
 */
public final class HistoryTabSelectedListener2 extends TabSelectedAdapter {
    public final QuateTorHistoryPagerActivityV2 activity;
    public HistoryTabSelectedListener2(QuateTorHistoryPagerActivityV2 activity) {
        this.activity = activity;
    }
    
@Override
public final void onTabSelected(TabLayout.Tab tab) {
        // Edit mode is turned off on every tab change, so editing never spans two pages.
        if (activity.editMode) activity.setEditMode(false);
        activity.currentTab = tab.d;
        // The id is saved only when the adapter has an id at this index. Otherwise the last saved
        // id stays.
        if (activity.pagerAdapter.pagerIds != null && activity.pagerAdapter.pagerIds.size() > activity.currentTab) {
            SpConfig.setLastHistoryPagerId((Integer) activity.pagerAdapter.pagerIds.get(activity.currentTab));
        }
        activity.viewPager.setCurrentItem(activity.currentTab);
        // sortEntities needs an entry for every tab index, or this lookup throws.
        HistorySortEntity selectSort = activity.sortEntities.get(activity.currentTab);
        if (selectSort.getIsSuccess()) {
            QuateTorHistoryPagerActivityV2.reportAppFunRead(activity, selectSort.funId, selectSort.isTip);
        }
        int index = activity.currentTab;
        TextView tvTab = (TextView) tab.e.findViewById(R.id.tv_tab);
        tvTab.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.white)));
        tvTab.setTextColor(activity.getColor(R.color.comm_skin_tab_icon_selected_textcolor));
        // Runs 100 ms after the selection.
        activity.mainHandler.postDelayed(new androidx.appcompat.widget.w0_2(24, this), 100);
    }
    
@Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        TextView tvTab = tab.e.findViewById(R.id.tv_tab);
        tvTab.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.transparent)));
        tvTab.setTextColor(activity.getColor(R.color.comm_skin_tab_text_unselected));
    }
}
