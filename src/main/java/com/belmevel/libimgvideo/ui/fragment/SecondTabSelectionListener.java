/*
 * Moves the underline and the text color between inner tabs as the selection changes, mirroring
 * SecondTabConfigurator's initial styling.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.libimgvideo.R;

public final class SecondTabSelectionListener implements TabLayout.OnTabSelectedListener {

    public final AiImgVideoOuterFragment fragment;

    public SecondTabSelectionListener(AiImgVideoOuterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Assumes SecondTabConfigurator gave this tab a custom view.
        View view = tab.getCustomView();

        View view2 = view.findViewById(R.id.v_line);
        TextView textView = (TextView) view.findViewById(R.id.tv_tab_name);
        view2.setVisibility(View.VISIBLE);
        textView.setTextColor(this.fragment.activity.getColor(R.color.color_gray_F6F6F6));
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();

        View view2 = view.findViewById(R.id.v_line);
        TextView textView = (TextView) view.findViewById(R.id.tv_tab_name);
        // The line is made invisible instead of removed, so the tab keeps its size.
        view2.setVisibility(View.INVISIBLE);
        textView.setTextColor(this.fragment.activity.getColor(R.color.color_gray_999999));
    }
}
