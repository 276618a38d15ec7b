/*
 * Builds each inner tab's custom view, with a name and an underline. Position 0 starts with the
 * underline visible and light text; other positions hide the underline and use gray text. This
 * matches SecondTabSelectionListener's styles, so the first tab appears selected at the start.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belmevel.libimgvideo.R;

import java.util.ArrayList;
import java.util.List;

public final class SecondTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final AiImgVideoOuterFragment fragment;

    public final List titles;

    public SecondTabConfigurator(AiImgVideoOuterFragment fragment, ArrayList titles) {
        this.fragment = fragment;
        this.titles = titles;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        View tabView = LayoutInflater.from(fragment.context).inflate(R.layout.layout_ai_img_video_second_tab_item, (TabLayout) fragment.binding.viewOne, false);
        TextView textView = (TextView) tabView.findViewById(R.id.tv_tab_name);
        View view = tabView.findViewById(R.id.v_line);
        if (position == 0) {
            view.setVisibility(View.VISIBLE);
            textView.setTextColor(fragment.activity.getColor(R.color.color_gray_F6F6F6));
        } else {
            // INVISIBLE, rather than GONE, keeps the underline's space, so tab sizes do not shift
            // when the selection moves.
            view.setVisibility(View.INVISIBLE);
            textView.setTextColor(fragment.activity.getColor(R.color.color_gray_999999));
        }

        // titles needs an entry for every position the mediator asks for.
        textView.setText((CharSequence) titles.get(position));

        tab.setCustomView(tabView);
    }
}
