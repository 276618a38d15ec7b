/*
 * Reacts to history tab changes. It leaves edit mode, records the new position and its fragment
 * id, moves the ViewPager2, may call readAppFun for the tab's entry, styles the tab label and, 100
 * ms later, scrolls the strip so the tab is centered. When a tab loses selection, its label goes
 * back to the unselected colors.
 */
package com.belmevel.quatetor.ui;

import android.content.res.ColorStateList;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.historystate.HistorySortEntity;
import com.belmevel.baselib.utils.SpConfig;

import listeners.TabSelectedAdapter;

public final class HistoryTabSelectedListener2 extends TabSelectedAdapter {
    public final QuateTorHistoryPagerActivityV2 activity;
    public HistoryTabSelectedListener2(QuateTorHistoryPagerActivityV2 activity) {
        this.activity = activity;
    }
    
@Override
public final void onTabSelected(TabLayout.Tab tab) {
        // Edit mode is switched off before currentTab changes, so it ends against the tab that was
        // being edited.
        if (activity.editMode) activity.setEditMode(false);
        activity.currentTab = tab.getPosition();
        // The last-page id is saved only when fragmentIds has an entry at this position.
        if (activity.pagerAdapter.fragmentIds != null && activity.pagerAdapter.fragmentIds.size() > activity.currentTab) {
            SpConfig.setLastHistoryPagerId(activity.pagerAdapter.fragmentIds.get(activity.currentTab));
        }
        activity.viewPager.setCurrentItem(activity.currentTab);
        // sortEntities is indexed by tab position and must hold an entry for every tab.
        HistorySortEntity selectSort = activity.sortEntities.get(activity.currentTab);
        if (selectSort.getIsSuccess()) {
            // readAppFun runs only for entries whose getIsSuccess is true, and receives that
            // entry's funId and isTip.
            QuateTorHistoryPagerActivityV2.readAppFun(activity, selectSort.funId, selectSort.isTip);
        }
        int index = activity.currentTab;
        // Every tab is expected to have a custom view that contains tv_tab.
        TextView tvTab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
        tvTab.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.white)));
        tvTab.setTextColor(activity.getColor(R.color.comm_skin_tab_icon_selected_textcolor));
        // 100 ms after the selection the strip scrolls so the selected tab sits in the middle.
        activity.mainHandler.postDelayed(() -> {
            // currentTab is read when the delayed task runs, so after a quick second selection the
            // newer tab is the one centered.
            TabLayout.Tab selected = activity.tabLayout.getTabAt(activity.currentTab);
            if (selected != null) {
                // Example: a tab with left 300 and right 500 in a strip 400 wide has its center at
                // 400; subtracting half the width gives a scroll x of 200, which puts that center
                // in the middle. The dp_8 dimension is cast to int before it is halved.
                int offset = (selected.view.getLeft() + selected.view.getRight() - activity.tabLayout.getMeasuredWidth()) / 2;
                activity.tabLayout.smoothScrollTo(offset - (int) activity.getResources().getDimension(R.dimen.dp_8) / 2, 0);
            }
        }, 100);
    }
    
@Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        TextView tvTab = tab.getCustomView().findViewById(R.id.tv_tab);
        tvTab.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.transparent)));
        tvTab.setTextColor(activity.getColor(R.color.comm_skin_tab_text_unselected));
    }
}
