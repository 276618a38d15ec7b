/*
 * Handles tab changes on the mix-video style widget. The selected tab's position indexes into
 * tabList, and the chosen entry is written back into the widget. The widget's list content and tab
 * styling are then updated to match.
 */
package com.belmevel.quatetor.widgets;

import android.view.View;
import com.google.android.material.tabs.TabLayout;
import com.belmevel.baselib.entities.aimixvideo.AiMixVideoTabEntity;

import java.util.List;

import listeners.TabSelectedAdapter;

public final class MixStyleTabListener extends TabSelectedAdapter {
    public final QuateTorMixVideoStyleWidget widget;
    public final List tabList;

    public MixStyleTabListener(QuateTorMixVideoStyleWidget widget, List tabList) {
        super();
        this.widget = widget;
        this.tabList = tabList;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // The position is used directly as an index, so tabList must be in the same order as the
        // TabLayout's tabs.
        widget.tabEntity = (AiMixVideoTabEntity) tabList.get(position);
        if ("随机".equals(widget.tabEntity.tagNote)) {
            widget.resetLoadingState();
        } else {
            List<AiMixVideoTabEntity.SubTagListDTO> subTagList = widget.tabEntity.subTagList;
            widget.recyclerView.setVisibility(View.VISIBLE);
            widget.binding.innerBinding.getRoot().setVisibility(View.GONE);
            // Selects the first sub-tag by default; an empty subTagList throws here.
            widget.selectedSubTag = widget.tabEntity.subTagList.get(0);
            widget.subTagAdapter.setData(subTagList);
        }
        // Runs in both branches, after tabEntity (and, outside the "随机" case, selectedSubTag) has
        // been set.
        widget.getMixStyleTagArr();
        QuateTorMixVideoStyleWidget.updateTabStyle(widget, true, tab);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        QuateTorMixVideoStyleWidget.updateTabStyle(widget, false, tab);
    }
}
