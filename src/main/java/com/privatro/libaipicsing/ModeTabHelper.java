package com.privatro.libaipicsing;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * The make screen's mode tabs: tab 0 shows the template list, tab 1 the upload of an own song
 * (custom mode), whose points come from the upload widget.
 */
public final class ModeTabHelper implements TabLayout.OnTabSelectedListener {
    public final CalnoVikMakeActivity activity;

    public ModeTabHelper(CalnoVikMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            activity.filterSameList(-1);
            return;
        }
        activity.isSelfMode = true;
        activity.binding.nestedScrollView.setVisibility(View.GONE);
        activity.binding.containerUploadModule.setVisibility(View.VISIBLE);
        activity.updatePoints(activity.binding.aiModeUpload.modePoints);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
