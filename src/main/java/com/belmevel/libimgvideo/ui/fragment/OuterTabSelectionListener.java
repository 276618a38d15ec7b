/*
 * Restyles outer tab views when the selection changes, using the drawable and colors that
 * OuterTabConfigurator sets up.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.libimgvideo.R;

public final class OuterTabSelectionListener implements TabLayout.OnTabSelectedListener {

    public final AiImgVideoBFragment fragment;

    public OuterTabSelectionListener(AiImgVideoBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Relies on every tab having a custom view from OuterTabConfigurator; without one,
        // getCustomView returns null and this line throws.
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_name);
        RelativeLayout relativeLayout = (RelativeLayout) tab.getCustomView().findViewById(R.id.rl_tab_m);
        // The selected tab gets the rounded dark background and the light text color.
        relativeLayout.setBackground(this.fragment.activity.getDrawable(R.drawable.shape_corner_464646_solid_11dp));
        textView.setTextColor(this.fragment.activity.getColor(R.color.color_F6F6F6));
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_name);
        RelativeLayout relativeLayout = (RelativeLayout) tab.getCustomView().findViewById(R.id.rl_tab_m);
        // Clearing the background and switching to gray reverts the tab to the unselected look
        // defined in the configurator.
        relativeLayout.setBackground(null);
        textView.setTextColor(this.fragment.activity.getColor(R.color.color_gray_999999));
    }
}
