/*
 * Builds the custom view for each outer tab as TabLayoutMediator requests it. Position 0 starts
 * with the selected look, a rounded dark background and light text; other positions get no
 * background and gray text. These are the same styles OuterTabSelectionListener applies, so the
 * first tab looks selected before any selection event happens.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belmevel.libimgvideo.R;

import java.util.ArrayList;
import java.util.List;

public final class OuterTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final AiImgVideoBFragment fragment;
    public final List titles;

    public OuterTabConfigurator(AiImgVideoBFragment fragment, ArrayList titles) {
        this.fragment = fragment;
        this.titles = titles;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // The tab layout is passed as parent only for layout params; attachToRoot is false because
        // setCustomView attaches the view.
        View tabView = LayoutInflater.from(fragment.context).inflate(R.layout.layout_ai_img_video_tab_outer_item, fragment.binding.outerTabLayout, false);
        TextView textView = (TextView) tabView.findViewById(R.id.tv_tab_name);
        RelativeLayout relativeLayout = tabView.findViewById(R.id.rl_tab_m);
        if (position == 0) {
            relativeLayout.setBackground(fragment.activity.getDrawable(R.drawable.shape_corner_464646_solid_11dp));
            textView.setTextColor(fragment.activity.getColor(R.color.color_F6F6F6));
        } else {
            relativeLayout.setBackground(null);
            textView.setTextColor(fragment.activity.getColor(R.color.color_gray_999999));
        }

        // titles needs an entry for every adapter position, otherwise get throws
        // IndexOutOfBoundsException.
        textView.setText((CharSequence) titles.get(position));

        tab.setCustomView(tabView);
    }
}
