/*
 * Restyles the custom views of the "same idea" tabs as the selection changes and moves the
 * viewPager to the selected tab. Together with PageChangeCallback, this keeps the tab index and
 * the page index the same.
 */
package app.imghistory;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmevel.libimgvideo.R;
import com.belmevel.libimgvideo.ui.AiImgVideoSameIdeaActivity;
import com.google.android.material.tabs.TabLayout;

/** Label tabs of the "same idea" screen: the selected one is highlighted and its page shown. */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final AiImgVideoSameIdeaActivity activity;

    public TabSelectedListener(AiImgVideoSameIdeaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab without a custom view is skipped entirely, so it is neither restyled nor does it
        // change the page.
        if (tab == null || tab.getCustomView() == null) return;
        ((RelativeLayout) tab.getCustomView().findViewById(R.id.rl_tab_m)).setBackgroundResource(R.drawable.shape_corner_464646_solid_11dp);
        ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_name)).setTextColor(activity.getColor(R.color.color_F6F6F6));
        // When viewPager is null only the restyling above happens, and the page stays as it was.
        if (activity.viewPager != null) {
            activity.viewPager.setCurrentItem(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Removes the highlight background and greys the name, undoing what onTabSelected set.
        if (tab.getCustomView() == null) return;
        ((RelativeLayout) tab.getCustomView().findViewById(R.id.rl_tab_m)).setBackground(null);
        ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_name)).setTextColor(activity.getColor(R.color.color_gray_999999));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
